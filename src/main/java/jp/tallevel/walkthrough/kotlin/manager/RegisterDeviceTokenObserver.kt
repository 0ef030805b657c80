/*
 * Handles the result of RegisterDeviceTokenManager's device-token registration. On success it
 * stores the sent parameters in DeviceRegisterManager's memory cache. An error is only logged.
 * Completion notifies the manager's listener.
 */
package jp.tallevel.walkthrough.kotlin.manager

import jp.tallevel.api.handler.kotlin.ApiResponseEmptyContentSimpleObserver
import jp.tallevel.api.repository.core.DeviceApi
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger

/**
 * Remembers the registered parameters so DeviceRegisterManager does not send them again; the
 * listener completes whether the registration succeeded or not.
 */
class RegisterDeviceTokenObserver(
    private val manager: RegisterDeviceTokenManager,
    private val parameters: DeviceApi.RegisterParameters
) : ApiResponseEmptyContentSimpleObserver(manager) {

    override fun onRequestSuccess() {
        DeviceRegisterManager.modifyMemoryCache(parameters)
    }

    override fun onRequestError(error: MGReError) {
        // The error is only logged here, as a warning.
        MGReLogger.w(error)
    }

    override fun onRequestComplete() {
        // The listener is told on completion, not on success.
        manager.listener.onComplete()
    }
}
