/*
 * Registers this device's push token with the server. registerDeviceToken fetches the Firebase
 * token on an IO thread, and back on the main thread it starts a register request, whose result
 * goes to RegisterDeviceTokenObserver. It also stores the token through BDashNotificationService.
 * If fetching the token fails, the listener gets onComplete directly.
 */
package jp.tallevel.walkthrough.kotlin.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.DeviceApi
import jp.tallevel.app.MyApplication
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.app.service.bdash.BDashNotificationService
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil

/**
 * deviceService defaults to one built by ApiServiceFactory, and a caller can pass its own
 * DeviceApi instead.
 */
class RegisterDeviceTokenManager(
    val listener: RegisterDeviceTokenListener,
    private val deviceService: DeviceApi = ApiServiceFactory.createServiceFor(DeviceApi::class.java)
) : ApiReceiver {
    override var loading: Boolean = false

    fun registerDeviceToken() {
        FirebaseMessagingUtil.tokenSingle
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    MGReLogger.w(it)
                    listener.onComplete()
                },
                onSuccess = {
                    registerDeviceToken(it)
                    BDashNotificationService.storeFCMToken(MyApplication.appContext, it)
                }
            )
    }

    private fun registerDeviceToken(token: String) {
        val registerParameter = DeviceRegisterManager.getRegisterParameter(token)

        deviceService.register(registerParameter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RegisterDeviceTokenObserver(this, registerParameter))
    }

    interface RegisterDeviceTokenListener {
        fun onComplete()
    }
}
