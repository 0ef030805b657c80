/*
 * Decides what the start action does from the configured Auth type: provision, migrate, join or
 * authenticate, or an alert when no type matches. Each request runs on the io scheduler and is
 * observed on the main thread. An observer built with this presenter handles it, saves the
 * returned account, and then registers the device token. Progress stays visible from the request
 * until token registration completes and the view moves to main, or until a save failure or
 * request error hides it. Login, terms and the additional-function button are passed straight to
 * the view.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.JoinApi
import jp.tallevel.app.api.repository.MigrateApi
import jp.tallevel.app.api.repository.ProvisionApi
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.datamodel.Join
import jp.tallevel.app.datamodel.Provision
import jp.tallevel.core.Auth
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

/**
 * The services and scheduler provider default to the shared factory and provider but can be
 * replaced through the constructor.
 */
class StartupThreeButtonsPresenter(
        override val view: StartupThreeButtonsContract.View,
        // APIService
        private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
        private val provisionService: ProvisionApi = ApiServiceFactory.createServiceFor(ProvisionApi::class.java),
        private val joinService: JoinApi = ApiServiceFactory.createServiceFor(JoinApi::class.java),
        private val migrateService: MigrateApi = ApiServiceFactory.createServiceFor(MigrateApi::class.java),
        private val schedulers: SchedulerProviderInterface = SchedulerProvider
) : StartupThreeButtonsContract.Presenter {
    override fun onPageStart() {
    }

    /**
     * Each request method returns early while this is true, so no second request starts and the
     * progress indicator is not shown again.
     */
    override var loading = false

    /**
     * The view itself receives API errors, so the error UI is drawn by the fragment.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    /*** 事前ログインボタン */
    override fun onClickLogin() {
        view.moveToLoginPage()
    }

    /*** 利用規約ボタン */
    override fun onClickTerm() {
        view.moveToTermPage()
    }

    /*** スタートボタン */
    override fun onClickStart() {
        // The first matching Auth type wins. The provisional regular type splits on the stored
        // old-user authorization: null provisions a new account, and any other value migrates the
        // old one.
        when {
            Auth.isProvisionalRegularType() -> {
                if (AccountManager.getOldUserAuthorization() == null) {//通常のprovisionの場合
                    provision()
                } else {
                    migrate()
                }
            }
            Auth.isGuestRegularType() -> {
                join()
            }
            Auth.isAutoCodeType() -> {
                authenticate()
            }
            else -> {
                // No Auth type matched, so a fixed alert is shown and no request is made.
                view.showAlert("\u4f1a\u54e1\u9023\u643a\u65b9\u5f0f\u306e\u8a2d\u5b9a\u304c\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093")
            }
        }
    }

    /*** おまけ機能ボタン */
    override fun onClickAdditionalFunctionButton() {
        view.doAdditionalFunction()
    }

    /*** 認証 */
    fun authenticate() {
        // Skips the request while loading is set, before any progress is shown.
        if (loading) {
            return
        }
        view.showProgress(true)
        authenticateService.authenticate()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(this@StartupThreeButtonsPresenter) {
                    // A retry re-enters authenticate, so the loading guard and progress display
                    // apply again.
                    override fun onRetryAction(): RetryAction = RetryAction { authenticate() }

                    override fun onRequestSuccess(ret: Authenticate) {
                        // If the account cannot be saved, progress is hidden, a general error is
                        // shown, and device token registration and navigation do not happen.
                        if (!AccountManager.getInstance().saveAccount(ret)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }
                        registerDeviceToken()
                    }

                    override fun onRequestError(error: MGReError) {
                        // The base observer's error handling runs first; progress is hidden only
                        // here, because success hides it later in registerDeviceToken.
                        super.onRequestError(error)
                        view.showProgress(false)
                    }
                })
    }

    /*** プロビジョン */
    fun provision() {
        if (loading) {
            return
        }
        view.showProgress(true)
        provisionService.provision()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Provision, ApiResponse<Provision>>(this@StartupThreeButtonsPresenter) {
                    override fun onRetryAction(): RetryAction {
                        // A retry calls provision again from the top, including its loading guard.
                        return RetryAction { provision() }
                    }

                    override fun onRequestSuccess(ret: Provision) {
                        val accountManager = AccountManager.getInstance()
                        // A failed save stops the flow here, as in authenticate, without
                        // registering a device token.
                        if (!accountManager.saveAccount(ret)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }
                        registerDeviceToken()
                    }

                    override fun onRequestError(error: MGReError) {
                        super.onRequestError(error)
                        // Hides the progress shown at the start of provision after the base error
                        // handling.
                        view.showProgress(false)
                    }
                })
    }

    /*** ユーザー新規登録 */
    fun join() {
        if (loading) {
            return
        }
        view.showProgress(true)
        joinService.join()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Join, ApiResponse<Join>>(this@StartupThreeButtonsPresenter) {
                    // A retry restarts join, guard included.
                    override fun onRetryAction(): RetryAction = RetryAction { join() }

                    override fun onRequestSuccess(ret: Join) {
                        // The joined account must save before the device token is registered;
                        // otherwise a general error alert ends the flow.
                        if (!AccountManager.getInstance().saveAccount(ret)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }
                        registerDeviceToken()
                    }

                    override fun onRequestError(error: MGReError) {
                        super.onRequestError(error)
                        view.showProgress(false)
                    }
                })
    }

    /*** データ移行 */
    fun migrate() {
        if (loading) {
            return
        }
        view.showProgress(true)
        // Migration also answers with a Provision model, so its account is saved through the same
        // saveAccount path as provision.
        migrateService.migrate()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Provision, ApiResponse<Provision>>(this@StartupThreeButtonsPresenter) {
                    override fun onRetryAction(): RetryAction = RetryAction { migrate() }

                    override fun onRequestSuccess(ret: Provision) {
                        // As in the other requests, a failed save shows the general error and
                        // leaves the user on this page.
                        if (!AccountManager.getInstance().saveAccount(ret)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }
                        registerDeviceToken()
                    }

                    override fun onRequestError(error: MGReError) {
                        super.onRequestError(error)
                        view.showProgress(false)
                    }
                })
    }

    fun registerDeviceToken() {
        // Shared final step of all four requests: progress is hidden and the view moves to main
        // only when the manager reports completion.
        val registerDeviceTokenManager = RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                view.showProgress(false)
                view.moveToMain()
            }
        })
        // Starts registration; the listener above continues the flow once registration completes.
        registerDeviceTokenManager.registerDeviceToken()
    }
}
