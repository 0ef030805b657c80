/*
 * Handles the login screen's input and network calls for the fragment's view. Button taps arrive
 * as methods that either forward straight to a view navigation call or, for login, validate the
 * fields first. The request then runs on the io scheduler, with results observed on the main
 * thread by LoginObserver or AuthenticateObserver. Once device token registration completes,
 * registerDeviceToken hides progress and chooses between the success dialog and the main screen.
 * The services, schedulers, account manager and preferences are constructor defaults so they can
 * be replaced.
 */
package jp.tallevel.app.account.connection.custom

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.R
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager
import jp.tallevel.webview.datamodel.ec.FutureShopSecret

class AccountConnectionEnterprisePresenter(
        override val view: AccountConnectionEnterpriseContract.View,
        private val schedulers: SchedulerProviderInterface = SchedulerProvider,
        private val loginService: LoginApi = ApiServiceFactory.createServiceFor(LoginApi::class.java),
        private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
        internal val accountManager: AccountManager = AccountManager.getInstance(),
        internal val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
) : AccountConnectionEnterpriseContract.Presenter {

    override var loading: Boolean = false
    /**
     * The view doubles as the API error receiver, so API errors are reported through the same
     * screen.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun newAccount() {
        view.moveToNewAccountConnection()
    }

    override fun register(id: String, password: String) {
        // The tap event is sent before validation, so taps with empty fields are counted too.
        view.sendLoginButtonTapEvent()
        val errorMessages = ArrayList<String>()
        if (id.isBlank()) {
            errorMessages.add(ResourceUtils.getString(R.string.account_connection_id))
        }

        if (password.isBlank()) {
            errorMessages.add(ResourceUtils.getString(R.string.account_connection_password))
        }

        if (errorMessages.isNotEmpty()) {
            // Missing field labels are joined with the separator and followed by the suffix. With
            // both fields blank, the message is the id label, the separator, the password label,
            // then the suffix. With only the password blank, it is the password label plus the
            // suffix.
            val errorMessage = errorMessages.joinToString("と") + ResourceUtils.getString(R.string.account_connection_missing_error_message_suffix)

            view.showAlert(errorMessage)
            return
        }

        login(LoginApi.LoginParameters(id, password))
    }

    override fun passwordRemainder() {
        view.moveToAccountConnectionPasswordRemainder()
    }

    override fun onClickGuestStart() {
        authenticate()
    }

    override fun onClickHelp() {
        view.moveToHelpPage()
    }

    internal fun login(parameters: LoginApi.LoginParameters) {
        // No new request is sent while loading is true; progress is shown before subscribing.
        if (loading) {
            return
        }

        view.showProgress(true)

        loginService
                .login(parameters)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(LoginObserver(this, parameters))
    }

    private fun authenticate(futureShopSecret: FutureShopSecret? = null) {
        if (loading) {
            return
        }

        view.showProgress(true)

        // Reached only through onClickGuestStart, so futureShopSecret is always null here.
        authenticateService.authenticate()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(AuthenticateObserver(this, futureShopSecret))
    }

    internal fun registerDeviceToken(isLogin: Boolean) {
        // isLogin picks the ending: true shows the login success dialog, false goes directly to
        // the main screen; progress is hidden first in either case.
        RegisterDeviceTokenManager(
                object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
                    override fun onComplete() {
                        view.showProgress(false)
                        if (isLogin) {
                            view.accountConnectionSuccess()
                        } else {
                            view.moveToMain()
                        }
                    }
                }
        ).registerDeviceToken()
    }
}
