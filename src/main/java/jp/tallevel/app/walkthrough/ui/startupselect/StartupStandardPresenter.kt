/*
 * Chooses what the start action does from the app's membership type and runs the matching request.
 * A provisional regular type provisions or migrates, a guest regular type joins, and an auto code
 * type authenticates. Each request runs on the io scheduler, and its result goes on the main
 * thread to an observer built with this presenter. While loading is true, every request method
 * returns at once. registerDeviceToken hides progress and sends the view to the main screen once
 * registration completes.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.JoinApi
import jp.tallevel.app.api.repository.MigrateApi
import jp.tallevel.app.api.repository.ProvisionApi
import jp.tallevel.core.Auth
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

/**
 * Every dependency has a default, so the fragments build it with only the view.
 */
class StartupStandardPresenter(override val view: StartupStandardContract.View,
                               private val authenticateService:AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
                               private val provisionService: ProvisionApi = ApiServiceFactory.createServiceFor(ProvisionApi::class.java),
                               private val joinService: JoinApi = ApiServiceFactory.createServiceFor(JoinApi::class.java),
                               private val migrateService: MigrateApi = ApiServiceFactory.createServiceFor(MigrateApi::class.java),
                               private val schedulers: SchedulerProviderInterface = SchedulerProvider,
                               private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()) : StartupStandardContract.Presenter {

    override var loading: Boolean = false

    /**
     * This compiles only because the view type is also an ApiErrorReceiver, so API errors go
     * straight to the fragment.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view


    override fun onClickLogin() {
        view.moveToLoginPage()
    }

    override fun onClickTerm() {
        view.moveToTermPage()
    }

    /**
     * The types are checked in this order and the first match wins; if none matches, an alert is
     * shown and no request starts.
     */
    override fun onClickStart() {
        if (Auth.isProvisionalRegularType()) {
            // 認証済みの場合のみ移行リクエスト
            if (AccountManager.getOldUserAuthorization() == null) {
                provision()
            } else
                migrate() // 移行リクエスト
        } else if (Auth.isGuestRegularType()) {
            join()
        } else if (Auth.isAutoCodeType()) {
            authenticate()
        } else {
            view.showAlert("会員連携方式の設定が正しくありません")
        }
    }

    fun authenticate() {

        // The check comes before showProgress, so a call made while loading changes nothing on
        // screen and sends no request.
        if (loading)
            return

        view.showProgress(true)

        // Results reach the observer on the main thread, so it can update the view.
        authenticateService.authenticate()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(AuthenticateObserver(this))

    }

    fun provision() {

        if (loading)
            return

        view.showProgress(true)

        provisionService.provision()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(ProvisionObserver(this))

    }

    fun join() {

        if (loading)
            return

        view.showProgress(true)

        joinService.join()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(JoinObserver(this))

    }

    fun migrate() {

        if (loading)
            return

        view.showProgress(true)

        migrateService.migrate()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(MigrateObserver(this))
    }

   fun registerDeviceToken() {
       // Progress stays visible until registration reports completion. moveToMain then finishes
       // the page through the coordinator in both fragments.
       RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
           override fun onComplete() {
               view.showProgress(false)
               view.moveToMain()
           }
       }).registerDeviceToken()
   }

    override fun onPageStart() {
    }

}
