/*
 * Fills the platform base application's hooks with this app's parts. The locator properties return
 * singleton delegate objects, and bottomNavigationModules is built lazily from the raw tab setting
 * in bottomTabs and cached until that setting changes. initUriPageManager reuses those tab
 * modules, adds the fixed deep-link modules and hands the combined list to UriPageMoveManager,
 * which moveUriEvent later asks for a detail intent. createGAManager must run before
 * getCustomizedGAManager is used, and onCreate adds the notification channel only after the base
 * start-up.
 */
package jp.tallevel.app

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import jp.co.brimetec.engagementanalytics.EngagementAnalytics
import jp.co.brimetec.engagementanalytics.configparser.ConfigParser
import jp.co.brimetec.engagementanalytics.logger.Logger
import jp.tallevel.ActivityLocator
import jp.tallevel.app.bottomtabs.CustomBrandModule
import jp.tallevel.app.bottomtabs.CustomContentsModule1
import jp.tallevel.app.bottomtabs.CustomContentsModule2
import jp.tallevel.app.bottomtabs.CustomCouponModule
import jp.tallevel.app.bottomtabs.CustomInformationModule
import jp.tallevel.app.bottomtabs.CustomItemModule
import jp.tallevel.app.bottomtabs.CustomMembershipModule
import jp.tallevel.app.bottomtabs.CustomStoreModule
import jp.tallevel.app.delegate.ActivityLocatorDelegate
import jp.tallevel.app.delegate.CassetteServiceLocatorDelegate
import jp.tallevel.app.delegate.CommonFunctionalityServiceLocatorDelegate
import jp.tallevel.app.delegate.CustomLayoutLocatorDelegate
import jp.tallevel.app.delegate.ItemServiceLocatorDelegate
import jp.tallevel.app.delegate.MembershipServiceLocatorDelegate
import jp.tallevel.app.delegate.SideMenuLocatorDelegate
import jp.tallevel.app.delegate.TenantApiLocatorDelegate
import jp.tallevel.app.delegate.WebViewServiceLocatorDelegate
import jp.tallevel.app.develop.bottoms.BottomTabsUtils
import jp.tallevel.app.manager.ForceUpdateManager
import jp.tallevel.app.manager.ForceUpdateReceiver
import jp.tallevel.app.manager.ga.CustomizedGAManager
import jp.tallevel.app.module.CustomLoginDeeplinkModule
import jp.tallevel.app.service.bdash.TenantBDashSendService
import jp.tallevel.app.ui.dialog.ForceUpdateDialog
import jp.tallevel.cassette.CassetteDeeplinkModule
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.manager.ga.FirebaseAnalyticsClient
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.coupon.CouponHistoryModule
import jp.tallevel.datamodel.ForceUpdate
import jp.tallevel.servicelocator.CassetteServiceLocator
import jp.tallevel.servicelocator.CommonFunctionalityServiceLocator
import jp.tallevel.servicelocator.CustomLayoutLocator
import jp.tallevel.servicelocator.ItemServiceLocator
import jp.tallevel.servicelocator.MembershipServiceLocator
import jp.tallevel.servicelocator.SideMenuServiceLocator
import jp.tallevel.servicelocator.TenantApiServiceLocator
import jp.tallevel.servicelocator.WebViewServiceLocator
import jp.tallevel.staffstart.StaffStartModule
import jp.tallevel.stampcard.StampCardModule
import jp.tallevel.store.ui.favorite.kotlin.FavoriteStoreModule
import jp.tallevel.system.AppSettingsModule
import jp.tallevel.version.VersionModule
import jp.tallevel.webview.WebViewDeeplinkModule

/**
 * The manifest's Application: hands the app's delegates, bottom tabs and deep-link modules to the
 * platform.
 */
class MyApplication : MGReBaseApplication() {

    companion object {
        /**
         * Casts the base singleton, so a running application of any other class makes this throw
         * ClassCastException.
         */
        @get:JvmName("instanceValue")
        val instance: MyApplication
            get() = MGReBaseApplication.getInstance() as MyApplication

        @JvmStatic
        fun getInstance(): MyApplication = instance

        @get:JvmName("appContextValue")
        val appContext: Context
            get() = MGReBaseApplication.getAppContext()

        @JvmStatic
        fun getAppContext(): Context = appContext

        /**
         * Depends on createGAManager having stored a CustomizedGAManager in gaManager; any other
         * value there makes the cast throw.
         */
        @JvmStatic
        fun getCustomizedGAManager(): CustomizedGAManager = instance.gaManager as CustomizedGAManager
    }

    /**
     * Set by the splash screen; lives as long as the process.
     */
    var isSplashDone: Boolean = false

    /**
     * Each locator getter returns a Kotlin object, so every read gives the same single instance
     * and nothing is built per call.
     */
    override val activityLocator: ActivityLocator get() = ActivityLocatorDelegate
    override val customLayoutLocator: CustomLayoutLocator get() = CustomLayoutLocatorDelegate
    override val membershipServiceLocator: MembershipServiceLocator get() = MembershipServiceLocatorDelegate
    override val sideMenuLocator: SideMenuServiceLocator get() = SideMenuLocatorDelegate
    override val tenantApiLocator: TenantApiServiceLocator get() = TenantApiLocatorDelegate
    override val commonFunctionalityLocator: CommonFunctionalityServiceLocator get() = CommonFunctionalityServiceLocatorDelegate
    override val cassetteLocator: CassetteServiceLocator get() = CassetteServiceLocatorDelegate
    override val webViewLocator: WebViewServiceLocator get() = WebViewServiceLocatorDelegate
    override val itemLocator: ItemServiceLocator get() = ItemServiceLocatorDelegate

    /** The bar setting (a raw resource) the bottom tabs, their titles and icons are read from; choosing one reads the tabs again. */
    var bottomTabs: Int = R.raw.bottom_tabs
        set(value) {
            field = value
            // Clearing the cache makes the next read of bottomNavigationModules rebuild from the
            // new setting; the setter itself does not run initUriPageManager again.
            bottomNavigationModules = emptyList()
        }

    override var bottomNavigationModules: List<TabModule> = emptyList()
        get() {
            // An empty list stands for "not built yet". The first read calls
            // BottomTabsUtils.getTabModules(this, R.raw.bottom_tabs) and stores the result, and
            // later reads return that stored list. A setting that yields no tabs is therefore read
            // again on every access.
            if (field.isEmpty()) field = BottomTabsUtils.getTabModules(this, bottomTabs)
            return field
        }

    override fun onCreate() {
        super.onCreate()
        // Runs on every process start; creating a channel whose id already exists keeps the
        // settings the user chose for it.
        createNotificationChannel()
    }

    override fun initUriPageManager() {
        // Reading bottomNavigationModules here builds the tabs if needed; only tabs that are
        // UriModelListener take part, and they come before the fixed modules.
        val modules = bottomNavigationModules.filterIsInstance<UriModelListener>() + listOf(
            CustomLoginDeeplinkModule.get(),
            // A news module that is not a bottom tab opens its list as a modal (ContentsBaseModule.onTargetUri).
            CustomContentsModule1.get(),
            CustomContentsModule2.get(),
            VersionModule.get(),
            AppSettingsModule.get(),
            WebViewDeeplinkModule.get(),
            CustomMembershipModule.get(),
            CustomCouponModule.get(),
            CouponHistoryModule.get(),
            CustomStoreModule.get(),
            FavoriteStoreModule.get(),
            StampCardModule.get(),
            CustomInformationModule.get(),
            CustomItemModule.get(),
            CustomBrandModule.get(),
            CassetteDeeplinkModule.get(),
            StaffStartModule.get(),
        )
        // distinct drops later repeats by equality and keeps first-seen order, so a fixed module
        // equal to a tab module appears once, at its tab position.
        UriPageMoveManager.init(modules.distinct())
    }

    override fun checkForceUpdate() {
        ForceUpdateManager.check(object : ForceUpdateReceiver {
            override fun onForceUpdateRequired(forceUpdate: ForceUpdate) {
                // The dialog goes to whichever FragmentActivity is current when the check answers;
                // if there is none, the requirement is dropped and nothing is shown.
                val activity = currentActivityAsFragmentActivity ?: return
                ForceUpdateDialog.show(activity.supportFragmentManager, forceUpdate)
            }
        })
    }

    /**
     * Opens the detail screen of the first deep-link module that knows the page.
     */
    override fun moveUriEvent(activity: Activity?, name: String?, id: String?) {
        // If any argument is null, no page can be matched, so nothing opens.
        if (activity == null || name == null || id == null) return
        // Asks listeners in order and stops at the first non-null intent. If the first two return
        // null and the third returns an intent, only that intent starts and later listeners are
        // never asked. With no match, nothing starts.
        UriPageMoveManager.uriPageMoveManager.getTargetListener().firstNotNullOfOrNull {
            it.getTargetDetailIntent(activity, name, id)
        }?.let { activity.startActivity(it) }
    }

    override fun createGAManager() {
        // Adapts the analytics library's logger to MGReLogger: plain messages go to debug, while
        // warning messages and throwables go to warn.
        val logger = object : Logger {
            override fun log(message: String) {
                MGReLogger.d(message)
            }

            override fun logWarn(throwable: Throwable) {
                MGReLogger.w(throwable)
            }

            override fun logWarn(message: String) {
                MGReLogger.w(message)
            }
        }
        // Becomes null when the config parser returns null or anything throws; the exception is
        // logged and the GA manager is still built, just with a null engagement analytics.
        val engagementAnalytics = try {
            ConfigParser.toConfig(this, R.xml.engagement_analytics_config, logger)?.let {
                // TenantBDashSendService is the only send service, and it shares the same logger.
                EngagementAnalytics(this, it.config, listOf(TenantBDashSendService(this, logger)), logger)
            }
        } catch (e: Exception) {
            MGReLogger.w(e)
            null
        }
        gaManager = CustomizedGAManager().apply {
            // Inside apply, this refers to the manager, so the application context must be named
            // as this@MyApplication.
            setFirebaseAnalyticsClient(FirebaseAnalyticsClient.initialize(this@MyApplication))
            setEngagementAnalytics(engagementAnalytics)
        }
    }

    private fun createNotificationChannel() {
        // NotificationChannel exists only from Android O (API 26); earlier versions have no
        // channels and skip this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(
            getString(R.string.notification_channel_1_id),
            getString(R.string.notification_channel_1_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // getSystemService may return null, in which case no channel is created and no error is
        // raised.
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }
}
