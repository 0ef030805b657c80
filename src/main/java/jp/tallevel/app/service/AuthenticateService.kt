/*
 * Sends a custom authentication request and, on success, saves the account, stores the new-user
 * flag, refreshes the cart and registers the device token before reporting through Callback. The
 * request runs on the io scheduler and its result arrives on the main thread, so each Callback
 * method is invoked on the main thread. The observer is built with this object as its ApiReceiver,
 * and the loading flag is checked to drop a call made while one is pending. Errors are split into
 * failed authentication and every other failure.
 */
package jp.tallevel.app.service

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.account.customSaveAccount
import jp.tallevel.app.api.repository.CustomAuthenticateApi
import jp.tallevel.app.datamodel.CustomAuthenticate
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.application.INVALID_STATE
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.application.MGReApplicationErrorCase
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

/**
 * @description
 * - カスタムAPIで認証するサービス
 */
object AuthenticateService : ApiReceiver {
    private val scheduler = SchedulerProvider
    /**
     * Shared preferences instance that receives the new-user flag after a successful login.
     */
    private val prefs = SharedPreferencesManager.getInstance()
    /**
     * Holds the most recently created API service; it is replaced on every authenticate call.
     */
    private var service: CustomAuthenticateApi? = null

    override var loading: Boolean = false

    interface Callback {
        fun onFail(error: MGReError)
        fun onFailedAuthenticate(error: MGReError)
        fun onSuccess(ret: CustomAuthenticate)
    }

    /**
     * Codes compared against an error id's ordinal to pick which Callback method handles a
     * failure.
     */
    enum class CustomErrorCode(val code: Int) {
        FAILED_AUTHENTICATE(42270)
    }

    fun authenticate(parameter: CustomAuthenticateApi.Parameter, callback: Callback) {
        // While a request is pending, the call returns without invoking any Callback method.
        if (loading) return
        service = ApiServiceFactory.createServiceFor(CustomAuthenticateApi::class.java)

        service!!
            .authenticate(parameter)
            .observeOn(scheduler.mainThread())
            .subscribeOn(scheduler.io())
            .subscribe(object :
                ApiResponseSingleContentSimpleObserver<CustomAuthenticate, ApiResponse<CustomAuthenticate>>(
                    this
                ) {

                override fun onRequestSuccess(content: CustomAuthenticate) {
                    // If the account cannot be saved, the flow stops here with onFail.
                    val success = AccountManager.getInstance().customSaveAccount(content)
                    if (!success) {
                        callback.onFail(MGReApplicationError(MGReApplicationErrorCase.INVALID_STATE, "saveAccount error"))
                        return
                    }

                    // Written before the cart update and token registration, so it is kept even if
                    // those later steps never report back.
                    prefs.isFirstBrandListShow = content.newUser

                    CartManager.update()

                    // onSuccess is deferred until device token registration reports completion; if
                    // onComplete never fires, the caller gets no result.
                    registerDeviceToken(content, callback)
                }

                override fun onRequestError(error: MGReError) {
                    // An API error's id holds the result code as its ordinal, so a result code of
                    // 42270 counts as a failed authentication. Every other error goes to onFail.
                    if (error.id.ordinal == CustomErrorCode.FAILED_AUTHENTICATE.code) {
                        callback.onFailedAuthenticate(error)
                    } else {
                        callback.onFail(error)
                    }
                }
            })
    }

    /**
     * Ends the success chain: the saved content is passed to onSuccess only from the registration
     * listener.
     */
    private fun registerDeviceToken(content: CustomAuthenticate, callback: Callback) {
        RegisterDeviceTokenManager(object :
            RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                callback.onSuccess(content)
            }
        }).registerDeviceToken()

    }
}
