/*
 * Decides what the start-up selection page shows and runs the account setup behind its buttons.
 * The next action either joins as a guest or authenticates, depending on Auth.type. On success the
 * account is saved and the device token registered, and then the coordinator is told to finish or
 * to move past the page. The other button opens login for the two regular types, or the restore
 * screen for the auto code type. Progress is shown before each request and hidden on error, on a
 * failed save, or once token registration completes.
 */
package jp.tallevel.walkthrough.kotlin.ui.startupselect

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.mammut.R
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.JoinApi
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.datamodel.Join
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.core.Auth
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.domain.model.StartupSelectView
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

class StartupSelectPresenter(override val view: StartupSelectContract.View,
                             private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
                             private val joinService: JoinApi = ApiServiceFactory.createServiceFor(JoinApi::class.java),
                             private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()) : StartupSelectContract.Presenter {

    /**
     * Checked by join and authenticate before they start a request; this presenter, and with it
     * this flag, is passed to each response observer.
     */
    override var loading: Boolean = false
    /**
     * API errors are reported to the view itself, which implements ApiErrorReceiver.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    override val viewModel: StartupSelectView
        get() = when(Auth.type) {
            AuthenticationType.GuestRegular -> StartupSelectView.getForLogin()
            AuthenticationType.ProvisionalRegular -> StartupSelectView.getForAllowProvisional()
            AuthenticationType.AutoCode -> StartupSelectView.getForAutoId()
        }

    override fun onPageStart() {
    }

    override fun onClickNext() {
        // Guests join to obtain an account, while the other types authenticate; the type is
        // carried through so onApiAfter can choose where to go next.
        if(Auth.isGuestRegularType()) {
            join()
        }else {
            authenticate(Auth.type)
        }
    }

    override fun onClickRestoreOrLoginPage() {
        when(Auth.type){
            AuthenticationType.GuestRegular -> {
                showLogin()
            }
            AuthenticationType.ProvisionalRegular -> {
                showLogin()
            }
            AuthenticationType.AutoCode -> {
                view.moveToRestorePage()
            }
            else -> {

            }
        }
    }

    private fun join() {
        if (loading) return
        view.showProgress(true)
        joinService.join()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Join, ApiResponse<Join>>(this) {
                    // Retry repeats the whole join, including the loading check and the progress
                    // display.
                    override fun onRetryAction(): RetryAction = RetryAction { join() }
                    override fun onRequestSuccess(ret: Join) {
                        // If the returned account can't be saved, the flow stops here with a
                        // general error and no token registration.
                        if (!AccountManager.getInstance().saveAccount(ret)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }
                        registerDeviceToken(AuthenticationType.GuestRegular)
                    }
                    override fun onRequestError(error: MGReError) {
                        // Keeps the base error handling and then clears the progress that join
                        // showed.
                        super.onRequestError(error)
                        view.showProgress(false)
                    }
                })
    }

    private fun authenticate(authenticationType: AuthenticationType) {
        if (loading) return
        view.showProgress(true)
        authenticateService.authenticate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(this) {
                    // Retry keeps the same authentication type.
                    override fun onRetryAction(): RetryAction = RetryAction { authenticate(authenticationType) }
                    override fun onRequestSuccess(ret: Authenticate) {
                        if (!AccountManager.getInstance().saveAccount(ret)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }
                        registerDeviceToken(authenticationType)
                    }
                    override fun onRequestError(error: MGReError) {
                        super.onRequestError(error)
                        view.showProgress(false)
                    }
                })
    }

    private fun registerDeviceToken(authenticationType: AuthenticationType) {
        // Progress stays visible until registration completes, and only then is the next step
        // taken.
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                view.showProgress(false)
                onApiAfter(authenticationType)
            }
        }).registerDeviceToken()
    }

    private fun onApiAfter(authenticationType: AuthenticationType) {
        // Regular types end the walk-through with onFinish, while AutoCode calls onPageFinished
        // instead. If view.coordinator is null, nothing happens.
        when(authenticationType) {
            AuthenticationType.GuestRegular -> {
                view.coordinator?.onFinish()
            }
            AuthenticationType.ProvisionalRegular -> {
                view.coordinator?.onFinish()
            }
            AuthenticationType.AutoCode -> {
                view.coordinator?.onPageFinished()
            }
        }
    }

    private fun showLogin() {
        // A boolean resource picks the web login screen over the in-app login screen.
        if (ResourceUtils.getBoolean(R.bool.walk_through_login_is_web)) {
            view.moveToWebLoginPage()
        } else {
            view.moveToLoginPage()
        }
    }
}
