/*
 * Drives splash start-up. The start-up manager runs first, and its completion saves the app
 * version and requests a background sync. The view is told to move on as soon as that sync is
 * requested. A store lookup from a location always ends in the view's activity event.
 * Configuration loaded asynchronously is cached for the brand-list check, and its subscription is
 * released in onDestroy.
 */
package jp.tallevel.app.ui.splash

import android.content.Context
import android.location.Location
import android.location.LocationManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StoreApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.MyApplication
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.manager.StartUpProcessManager
import jp.tallevel.app.manager.SynchronizeApiManager
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.api.INVALID_ACCOUNT
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.RE_LOGIN_NEEDED
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.DetectedStore
import jp.tallevel.service.StampCardLocalNotificationService

class SplashPresenter(override val view: SplashContract.View,
                      private val service: StoreApi = ApiServiceFactory.createServiceFor(),
                      private val schedulers: SchedulerProviderInterface = SchedulerProvider,
                      private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
                      private val appConfigurationsManager: AppConfigurationsManager = AppConfigurationsManager
)
    : SplashContract.Presenter {

    /**
     * Stays null until the configuration maybe emits a value, and shouldShowBrandList returns
     * false while it is null.
     */
    private var appConfigurations: AppConfigurations? = null

    override var loading: Boolean = false
    /**
     * Set to true only when synchronization fails with the re-login error, and nothing in this
     * class resets it.
     */
    override var shouldReLogin: Boolean = false

    private val disposable = CompositeDisposable()

    override fun onDestroy() {
        disposable.dispose()
    }

    /**
     * Opens the main screen whether the configuration maybe emits a value, which is cached first,
     * or completes empty.
     */
    override fun onReadyToStartMainActivity() {
        appConfigurationsManager
            .maybe
            .subscribeBy(
                onSuccess = {
                    appConfigurations = it
                    view.startMainActivity()
                },
                onComplete = {
                    view.startMainActivity()
                }
            )
            .addTo(disposable)
    }

    /**
     * Returns true if either the GPS or the network provider is on, so network-only positioning
     * counts as enabled.
     */
    override fun isLocationEnabled(context: Context): Boolean {
        context.getSystemService(Context.LOCATION_SERVICE)
            .let {
                it as LocationManager
                val gpsEnable = it.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val networkEnable = it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                MGReLogger.d( "isLocationEnabled: gpsEnable=$gpsEnable networkEnable=$networkEnable")
                return gpsEnable || networkEnable
            }
    }

    override fun getStoreNear(location: Location) {
        // Skips the lookup while loading is true.
        if (loading) return
        service.detectStore(location.latitude, location.longitude, 1)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<DetectedStore, ApiResponse<DetectedStore>>(this) {
                // Menu routing, the analytics dimension and the stamp card notification happen
                // only when a store was found. The activity event fires afterwards in either case.
                override fun onRequestSuccess(detectedStore: DetectedStore) {
                    val store = detectedStore.store

                    if (store != null) {
                        // 表示するメニュー
                        view.moveSpecificMenuIfNeeded()

                        // [GA] カスタムディメンション
                        MGReBaseApplication.getInstance().advancedGaManager.setCustomDimensionDetectedStore(store)

                        // スタンプカード通知
                        StampCardLocalNotificationService.getInstance().sendLocalNotification(detectedStore.stampCardCheckInInfo)
                    }

                    // エントリーポイント
                    view.startActivityEvent()
                }

                // A failed lookup still fires the activity event, so the splash flow continues
                // without a store.
                override fun onRequestError(error: MGReError) {
                    // エントリーポイント
                    view.startActivityEvent()
                }
            })
    }

    override fun startUpProcess() {
        // Version saving, and synchronization after it, wait until the start-up manager reports
        // completion.
        StartUpProcessManager().start(object : StartUpProcessManager.StartUpProcessListener {
            override fun onComplete() {
                saveVersion()
            }
        })
    }

    /**
     * 現在のバージョンを保存する
     */
    override fun saveVersion() {
        SharedPreferencesManager.getInstance().saveVersion()
        // Synchronization starts only after the version is stored.
        synchronize()
    }

    /**
     * 強制アップデートの確認
     */
    override fun checkForceUpdateIfNeeded() {
        if (!AccountManager.isAuthorized) {
            // アカウントがない場合は強制アップデートをチェックする
            MyApplication.getInstance().checkForceUpdate()
        }
    }

    /**
     * Returns true only when brands are enabled by config, the cached configuration has a brand
     * setting, and the first-show flag is still set. For example, brands enabled but configuration
     * not yet loaded gives false.
     */
    override fun shouldShowBrandList(): Boolean {
        val isBrandEnable = appConfigurationsManager.isBrandEnableByConfig
        val hasBrand = isBrandEnable && appConfigurations?.contentsSetting?.brand != null
        val isFirst = prefs.isFirstBrandListShow

        return hasBrand && isFirst
    }

    private fun synchronize() {
        SynchronizeApiManager.synchronize(object : SynchronizeApiManager.Callback {
            override fun onSuccess() {
                MGReLogger.d("startup synchronize")
            }

            override fun onFail(error: MGReError) {
                // Only the re-login and invalid-account errors change state, and other error ids
                // are ignored.
                when (error.id) {
                    MGReAPIErrorCase.RE_LOGIN_NEEDED -> {
                        shouldReLogin = true
                    }
                    MGReAPIErrorCase.INVALID_ACCOUNT -> {
                        view.invalidAccountMessage = error.message
                    }
                }
            }
        })

        // Runs as soon as synchronization is requested, without waiting for its callback, so the
        // flags above may be set after the page move has begun.
        view.onPageMoveStart()
    }

}
