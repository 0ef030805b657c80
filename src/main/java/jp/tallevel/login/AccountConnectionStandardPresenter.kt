/*
 * Drives the account connection screen: it fills in saved credentials, checks the typed ID and
 * password, and then either stores a shop secret, calls the authenticate API, or calls the login
 * API. Requests run on the io scheduler and deliver on the main thread to LoginObserver or
 * AuthenticateObserver, which are given this presenter. registerDeviceToken fetches a messaging
 * token and posts it through the nested manager. Its listener then hides the progress and sends
 * the view to account-connection success or to the main screen. login and authenticate both return
 * early while loading is true.
 */
package jp.tallevel.login

import android.webkit.CookieManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.DeviceApi
import jp.tallevel.api.repository.tenant.AuthenticateBaseApi
import jp.tallevel.api.repository.tenant.LoginBaseApi
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import jp.tallevel.webview.ec.FutureShopUtils

class AccountConnectionStandardPresenter(
    override val view: AccountConnectionStandardContract.View,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val loginService: LoginBaseApi = ApiServiceFactory.createServiceFor(LoginBaseApi::class.java),
    private val authenticateService: AuthenticateBaseApi = ApiServiceFactory.createServiceFor(AuthenticateBaseApi::class.java),
    internal val accountManager: AccountManager = AccountManager.getInstance(),
    internal val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val cookieManager: CookieManager = CookieManager.getInstance()
) : AccountConnectionStandardContract.Presenter {

    /**
     * The view doubles as the error receiver, so API errors are reported on the same screen
     * object.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view
    /**
     * Guards login and authenticate against overlapping requests; nothing in this class sets it.
     */
    override var loading: Boolean = false

    override fun onViewCreated() {
        view.setupViews()

        if (FutureShopUtils.useFutureShopSso) {
            // futureshop_secretがある場合はIDを画面に設定する
            prefs.futureShopSecret?.mailaddr?.let { mailaddr ->
                view.presetMailAddressField(mailaddr)
            }
        }

        // 未認証の場合は前バージョンのID・PASSを画面に設定する
        if (!accountManager.isAuthorized) {
            // Runs after the SSO preset, so for an unauthorized user the old secret's address
            // replaces any address set above.
            prefs.oldFutureShopSecret?.also { secret ->
                view.presetMailAddressField(secret.mailaddr)
                view.presetPasswordField(secret.password)
            }
        }
    }

    override fun newAccount() {
        if (FutureShopUtils.useFutureShopSso) {
            // 会員登録画面表示前にCookieをクリアする
            cookieManager.removeAllCookies {
                // removeAllCookies is asynchronous, so flushing and navigating inside its callback
                // makes the registration screen open only after the old cookies are gone.
                cookieManager.flush()
                view.moveToNewAccountConnection()
            }
        } else {
            view.moveToNewAccountConnection()
        }
    }

    override fun register(id: String, password: String) {
        view.sendLoginButtonTapEvent()
        val missingElement = mutableListOf<String>()
        // isBlank treats whitespace-only input as missing, so "   " is rejected like an empty
        // string.
        if (id.isBlank()) missingElement.add(ResourceUtils.getString(R.string.account_connection_id))
        if (password.isBlank()) missingElement.add(ResourceUtils.getString(R.string.account_connection_password))

        // With both fields blank, the message is the ID label, then "と", then the password label,
        // then the suffix; with one blank field it is just that label plus the suffix.
        if (missingElement.isNotEmpty()) {
            // パラメータ不足
            val errorMessage =
                missingElement.joinToString("と") + ResourceUtils.getString(R.string.account_connection_missing_error_message_suffix)
            view.showAlert(errorMessage)
            return
        }
        // The shop-secret path needs both SSO and the auto-code authentication type; every other
        // case goes through the normal login API.
        if (FutureShopUtils.useFutureShopSso && AuthenticationType.authenticationType.isAutoCode()) {
            val futureShopSecret = FutureShopSecret(id, password)
            cookieManager.removeAllCookies {
                // This runs in the cookie-clear callback. Unauthorized users authenticate carrying
                // the secret; authorized users only save it locally and go to the main screen.
                if (!accountManager.isAuthorized) {
                    // 未認証の場合
                    authenticate(futureShopSecret)
                } else {
                    // ログイン済(認証済)の場合
                    if (!accountManager.saveFutureShopSecret(futureShopSecret)) {
                        // A failed save stops here with a general error, so the main screen is not
                        // opened.
                        view.showProgress(false)
                        view.showAlert(ResourceUtils.getString(R.string.error_general))
                        return@removeAllCookies
                    }
                    view.moveToMain()
                }
            }
        } else {
            login(LoginBaseApi.LoginParameters(id, password))
        }
    }

    override fun passwordRemainder() {
        // パスワード再発行
        view.moveToAccountConnectionPasswordRemainder()
    }

    override fun onClickGuestStart() {
        // ゲスト開始
        authenticate()
    }

    override fun onClickHelp() {
        view.moveToHelpPage()
    }

    internal fun login(parameters: LoginBaseApi.LoginParameters) {
        // Returns silently while a request is in flight, so repeated taps send no second login.
        if (loading) return
        view.showProgress(true)
        // subscribeOn affects the source wherever it appears in the chain, so this call and
        // authenticate both run on io and deliver on the main thread despite their different
        // order.
        loginService
            .login(parameters)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(LoginObserver(this, parameters))
    }

    private fun authenticate(futureShopSecret: FutureShopSecret? = null) {
        if (loading) return
        view.showProgress(true)
        authenticateService
            .authenticate()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(AuthenticateObserver(this, futureShopSecret))
    }

    /**
     * isLogin picks the destination once registration completes: true goes to
     * accountConnectionSuccess, false to the main screen.
     */
    internal fun registerDeviceToken(isLogin: Boolean) {
        val listener =
            object : RegistrationDeviceTokenManager.RegisterDeviceTokenListener {
                override fun onComplete() {
                    view.showProgress(false)
                    if (isLogin) {
                        view.accountConnectionSuccess()
                    } else {
                        view.moveToMain()
                    }
                }
            }
        RegistrationDeviceTokenManager(listener).registerDeviceToken()
    }

    /**
     * Gets a messaging token and then registers the device with it. Completion is reported only
     * through the listener.
     */
    class RegistrationDeviceTokenManager(
        val listener: RegisterDeviceTokenListener,
        private val deviceService: DeviceApi = ApiServiceFactory.createServiceFor(
            DeviceApi::class.java
        )
    ) : ApiReceiver {
        override var loading = false
        fun registerDeviceToken() {
            // A token failure is logged and still reports completion, so the screen's progress is
            // cleared and navigation goes ahead without a device token.
            FirebaseMessagingUtil.getTokenSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        MGReLogger.w(it)
                        listener.onComplete()
                    },
                    onSuccess = {
                        registerDeviceToken(it)
                    }
                )
        }

        private fun registerDeviceToken(token: String) {
            // The observer receives both this manager, whose listener is public, and the
            // parameters it sent.
            val p = DeviceRegisterManager.getRegisterParameter(token)
            deviceService
                .register(p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RegisterObserver(this, p))
        }

        /**
         * The only callback, used both for token failure and for the registration path.
         */
        interface RegisterDeviceTokenListener {
            fun onComplete()
        }
    }
}
