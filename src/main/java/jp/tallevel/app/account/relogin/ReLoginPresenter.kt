/*
 * Checks the re-login input and chooses between two paths. The first is the FutureShop SSO path,
 * used when SSO is enabled and the authentication type is auto-code. The second is a plain login
 * API call. Both network calls subscribe on the io scheduler and deliver to observers on the main
 * thread. Those observers, LoginObserver and AuthenticateObserver, get this presenter passed in.
 * The loading flag blocks a new login or authenticate call while it is true. Flows end in
 * registerDeviceToken, which hides progress and then either shows success or closes the screen.
 */
package jp.tallevel.app.account.relogin

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.R
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import jp.tallevel.webview.ec.FutureShopUtils

/**
 * Every dependency except the view has a default, so `ReLoginPresenter(view)` is enough to build
 * one. Any of the others can be replaced through the constructor.
 */
class ReLoginPresenter(
        override val view: ReLoginContract.View,
        private val schedulers: SchedulerProviderInterface = SchedulerProvider,
        private val loginService: LoginApi = ApiServiceFactory.createServiceFor(LoginApi::class.java),
        private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
        private val accountManager: AccountManager = AccountManager.getInstance(),
        internal val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
) : ReLoginContract.Presenter {
    
    /**
     * login and authenticate return early while this is true. Nothing in this class sets it.
     */
    override var loading: Boolean = false
    /**
     * API errors are sent to the view, which implements ApiErrorReceiver through the contract.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view
    
    override fun onViewCreated() {
        view.setupViews()
    }
    
    override fun register(id: String, password: String) {
        view.sendLoginButtonTapEvent()
        // Blank fields add their label resource in order, ID first and then password. If both are
        // blank, the alert text is the ID label, the separator, the password label and then the
        // suffix resource, and no request is sent.
        val errors = mutableListOf<String>()
        if (id.isBlank()) {
            errors.add(ResourceUtils.getString(R.string.account_connection_id))
        }
        if (password.isBlank()) {
            errors.add(ResourceUtils.getString(R.string.account_connection_password))
        }
        if (errors.isNotEmpty()) {
            view.showAlert(errors.joinToString("と") + ResourceUtils.getString(R.string.account_connection_missing_error_message_suffix))
            return
        }
        // On the SSO path, an unauthorized user is authenticated first, and the secret is passed
        // along with that request. An already authorized user has the secret saved right away and
        // skips the network call.
        if (FutureShopUtils.useFutureShopSso && AuthenticationType.authenticationType.isAutoCode()) {
            val secret = FutureShopSecret(id, password)
            if (AccountManager.isAuthorized().not()) {
                authenticate(secret)
            } else {
                // A failed save stops the flow with a general error alert, and no status event is
                // posted.
                if (!AccountManager.getInstance().saveFutureShopSecret(secret)) {
                    view.showProgress(false)
                    view.showAlert(ResourceUtils.getString(R.string.error_general))
                    return
                }
                // The account status change is broadcast before the device token is registered.
                // The false flag means the screen closes without showing the success dialog.
                RxEventBus.post(AccountStatusChangeEvent())
                registerDeviceToken(false)
            }
        } else {
            login(LoginApi.LoginParameters(id, password))
        }
    }
    
    override fun passwordRemainder() {
        view.moveToAccountConnectionPasswordRemainder()
    }
    
    internal fun login(parameters: LoginApi.LoginParameters) {
        if (loading) return

        appendTokenIfNeeded()
        
        view.showProgress(true)
        loginService
                .login(parameters)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(LoginObserver(this, parameters))
    }
    
    /**
     * Runs before the login request. For a user who is not authorized yet, it copies a stored old
     * authorization into the empty current slot. An existing current authorization is never
     * overwritten.
     */
    fun appendTokenIfNeeded() {
        if (accountManager.isAuthorized) return
        // Only old user
        if (prefs.userAuthorization == null && prefs.oldUserAuthorization != null) {
            prefs.userAuthorization = prefs.oldUserAuthorization
        }
    }
    
    private fun authenticate(secret: FutureShopSecret? = null) {
        if (loading) return

        view.showProgress(true)
        authenticateService
                .authenticate()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(AuthenticateObserver(this, secret))
    }
    
    /**
     * The completion callback hides progress first. Passing true shows the success dialog, which
     * closes the screen when confirmed. Passing false closes the screen directly.
     */
    internal fun registerDeviceToken(isLogin: Boolean) {
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                view.showProgress(false)
                if (isLogin) {
                    view.accountConnectionSuccess()
                } else {
                    view.closeReLoginView()
                }
            }
        }).registerDeviceToken()
    }
}
