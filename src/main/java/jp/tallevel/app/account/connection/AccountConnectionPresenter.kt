/*
 * Runs the account-connection (login) screen. It presets the login fields from saved secrets when
 * the screen is created. When the user registers, it checks the input and then either stores a
 * FutureShopSecret or calls the login API. Guest start and the auto-code path without an
 * authorized account call the authenticate API. Each request is handed to an observer that holds
 * this presenter, and the `loading` flag stops a second request from starting.
 * `registerDeviceToken` ends the flow by hiding the progress overlay and sending the user to the
 * success screen or to main.
 */
package jp.tallevel.app.account.connection

import android.webkit.CookieManager
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.R
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import jp.tallevel.webview.ec.FutureShopUtils

/**
 * Every collaborator has a default taken from a singleton or from ApiServiceFactory, so callers
 * can pass their own schedulers, services, prefs or cookie manager in place of the globals.
 */
@Deprecated("Use AccountConnectionStandardPresenter or AccountConnectionEnterprisePresenter")
class AccountConnectionPresenter(
    override val view: AccountConnectionContract.View,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val loginService: LoginApi
        = ApiServiceFactory.createServiceFor(LoginApi::class.java),
    private val authenticateService: AuthenticateApi
        = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
    private val accountManager: AccountManager = AccountManager.getInstance(),
    internal val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val cookieManager: CookieManager = CookieManager.getInstance()
) : AccountConnectionContract.Presenter {

    /**
     * `login` and `authenticate` return without doing anything while this is true, so a new
     * request cannot start until it is reset to false.
     */
    override var loading = false
    /**
     * The view is the error receiver, so API errors go straight to the screen.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    override fun onViewCreated() {
        view.setupViews()
        // Only the mail address is preset from the newer secret; the password field is left empty.
        if (FutureShopUtils.useFutureShopSso) {
            // 以前の未連携のデータがないかみる
            val mailAddressSecret = prefs.futureShopSecret
            mailAddressSecret?.mailaddr?.let { view.presetMailAddressField(it) }
        }
        // The old-format secret fills both fields. If the SSO branch above also ran, this mail
        // address is set second and replaces the first one.
        if (accountManager.isAuthorized.not()) {
            // 旧仕様で以前の未連携のデータがないかみる
            val oldSecretData = prefs.oldFutureShopSecret
            oldSecretData?.let {
                view.presetMailAddressField(it.mailaddr)
                view.presetPasswordField(it.password)
            }
        }
    }

    override fun newAccount() {
        if (FutureShopUtils.useFutureShopSso) {
            // cookie を消してから新規作成へ
            cookieManager.removeAllCookies {
                cookieManager.flush()
                view.moveToNewAccountConnection()
            }
        } else {
            view.moveToNewAccountConnection()
        }
    }

    override fun register(id: String, password: String) {
        view.sendLoginButtonTapEvent()

        val errorMessages = ArrayList<String>()
        if (id.isBlank()) errorMessages.add(ResourceUtils.getString(R.string.account_connection_id))
        if (password.isBlank()) errorMessages.add(ResourceUtils.getString(R.string.account_connection_password))

        if (errorMessages.isNotEmpty()) {
            // Example: if both fields are blank, the message is the id label, then "と", then the
            // password label, then the suffix. If only one field is blank, only its label comes
            // before the suffix.
            val message = errorMessages.joinToString("と") +
                    ResourceUtils.getString(R.string.account_connection_missing_error_message_suffix)
            view.showAlert(message)
        } else {
            // The secret is kept locally only when FutureShop SSO is on and the authentication
            // type is auto-code. In every other case the credentials go to the login API.
            if (FutureShopUtils.useFutureShopSso && AuthenticationType.authenticationType.isAutoCode()) {
                // Future Shop ログイン（自動会員コード登録）
                val secret = FutureShopSecret(id, password)
                // cookie を消してから処理する
                cookieManager.removeAllCookies {
                    // When the account is already authorized, only the secret is saved. If saving
                    // returns false, the progress overlay is hidden and a generic error is shown.
                    if (AccountManager.isAuthorized) {
                        if (AccountManager.getInstance().saveFutureShopSecret(secret)) {
                            view.moveToMain()
                        } else {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(R.string.error_general))
                        }
                    } else {
                        // ゲストログインされていない場合、先に認証する
                        authenticate(secret)
                    }
                }
            } else {
                // M-GReログイン
                login(LoginApi.LoginParameters(id, password))
            }
        }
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

    // M-GReログイン
    internal fun login(parameters: LoginApi.LoginParameters) {
        // Requests run on the io scheduler and results arrive on the main thread. Because
        // subscribeOn works the same wherever it sits in the chain, the order of the two operators
        // does not matter here.
        if (loading) return
        view.showProgress(true)

        // Call api
        loginService.login(parameters)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(LoginObserver(this, parameters))
    }

    /** 認証
     *  (ゲストログイン)
     */
    private fun authenticate(secret: FutureShopSecret? = null) {
        // The secret is null for a guest start and non-null when it comes from `register`. Either
        // way it is passed on to AuthenticateObserver.
        if (loading) return
        view.showProgress(true)
        authenticateService.authenticate()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(AuthenticateObserver(
                presenter = this,
                futureShopSecret = secret))
    }

    /**
     *  端末トークンの登録
     */
    internal fun registerDeviceToken(isLogin: Boolean) {
        // The progress overlay is hidden only in `onComplete`. `isLogin` selects
        // `accountConnectionSuccess` after a login and `moveToMain` otherwise.
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                // 端末トークンの登録完了
                view.showProgress(false)
                if (isLogin) {
                    view.accountConnectionSuccess()
                } else {
                    view.moveToMain()
                }
            }
        }).registerDeviceToken()
    }
}
