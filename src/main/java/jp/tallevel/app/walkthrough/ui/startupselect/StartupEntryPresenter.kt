/*
 * Drives the entry start page. A start click authenticates through AuthenticateApi on the io
 * scheduler and saves the returned account on the main thread. It then registers the device token
 * before telling the view to move to main. Progress stays visible across both steps and is hidden
 * on every exit path. The loading flag, shared with the observer callbacks, stops a second start
 * from launching another request while one is running.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

/**
 * Constructor defaults supply the real API service and scheduler provider, and other instances can
 * be passed in instead.
 */
class StartupEntryPresenter(
    override val view: StartupEntryContract.View,
    private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
) : StartupEntryContract.Presenter {
    override var loading: Boolean = false
    /**
     * API errors are routed back to the view.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    override fun onPageStart() {
    }

    override fun onClickTerm() {
        view.moveToTermPage()
    }

    override fun onClickStart() {
        authenticate()
    }

    private fun authenticate() {
        // loading becomes true in onSubscribe, so taps during an in-flight request return here
        // without making a new call.
        if (loading) return
        view.showProgress(true)

        authenticateService
            .authenticate()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<Authenticate>> {
                override fun onSubscribe(d: Disposable) {
                    loading = true
                }

                override fun onSuccess(t: ApiResponse<Authenticate>) {
                    loading = false
                    // 認証結果のアカウントを保存する
                    val content = t.content
                    // A null content and a failed save both end with progress hidden and a general
                    // error alert, and neither registers a token.
                    if (content == null || !AccountManager.getInstance().saveAccount(content)) {
                        view.showProgress(false)
                        view.showAlert(ResourceUtils.getString(R.string.error_general))
                        return
                    }
                    // 認証後にデバイストークンを登録してメインへ進む
                    registerDeviceToken()
                }

                // A failure clears loading so the user can start again, and hides progress.
                override fun onError(e: Throwable) {
                    loading = false
                    view.showProgress(false)
                }
            })

    }

    /**
     * Progress is hidden and moveToMain called only from onComplete, so the page waits for
     * registration to finish.
     */
    private fun registerDeviceToken() {
        RegisterDeviceTokenManager(
            object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
                override fun onComplete() {
                    view.showProgress(false)
                    view.moveToMain()
                }
            }
        ).registerDeviceToken()
    }
}
