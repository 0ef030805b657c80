/*
 * Serves as the abstract Android Application base: it exposes itself as a static singleton, owns
 * the analytics manager and an app-wide ViewModelStore, and gates a one-shot startup hook on
 * activity lifecycle events. onCreate publishes the instance, builds the analytics manager and
 * registers an ActivityLifecycleHandler that calls back into the foreground, background, resume
 * and pause overrides. Two flags carry the startup state. Going to background re-arms
 * isWaitingStartup, and the next resumed activity that opts neither to cancel nor to delay runs
 * onStartup once. cancelNextStartup defers a cancel to the next return to foreground.
 */
package jp.tallevel.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import jp.tallevel.ActivityLocator
import jp.tallevel.api.di.kotlin.ApiModule
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.core.lifecycle.ActivityLifecycleHandler
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.InStoreDetectionManager
import jp.tallevel.core.manager.ga.AdvancedGAManager
import jp.tallevel.core.manager.ga.GAManager
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelperKt
import jp.tallevel.core.toolkit.log.FirebaseLog
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.rx.event.ApplicationLifecycleEvent
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.core.ui.kotlin.StartupDelaySetting
import jp.tallevel.servicelocator.CassetteServiceLocator
import jp.tallevel.servicelocator.CommonFunctionalityServiceLocator
import jp.tallevel.servicelocator.CustomLayoutLocator
import jp.tallevel.servicelocator.ItemServiceLocator
import jp.tallevel.servicelocator.MembershipServiceLocator
import jp.tallevel.servicelocator.SideMenuServiceLocator
import jp.tallevel.servicelocator.TenantApiServiceLocator
import jp.tallevel.servicelocator.WebViewServiceLocator
import jp.tallevel.sidemenu.locator.DefaultSideMenuServiceLocator

public abstract class MGReBaseApplication
    : Application(), ActivityLifecycleHandler.OnLifecycleChangedListener, ViewModelStoreOwner {

    companion object {
        /**
         * Assigned in onCreate or setDebugInstance; every companion accessor reads it, so calling
         * one before either throws UninitializedPropertyAccessException.
         */
        lateinit var _instance: MGReBaseApplication

        @get:JvmName("instanceValue")
        val instance
            get() = _instance

        @JvmStatic
        fun getInstance(): MGReBaseApplication = _instance

        @kotlin.jvm.JvmStatic
        fun getGAManager(): GAManager =
            _instance.gaManager

        @kotlin.jvm.JvmStatic
        fun getGAManagerInterface(): GAManagerInterface =
            _instance.gaManagerInterfaceInternally

        val gaManagerInterface: GAManagerInterface
            get() = _instance.gaManagerInterfaceInternally

        @get:JvmName("appContextValue")
        val appContext: Context
            get() = _instance

        @JvmStatic
        fun getAppContext(): Context = _instance

        /**
         * Installs an instance without running onCreate; a later onCreate on any instance
         * overwrites it.
         */
        fun setDebugInstance(instance: MGReBaseApplication) {
            this._instance = instance
        }
    }

    private lateinit var _viewModelStore: ViewModelStore

    public var currentActivity: Activity? = null
        private set

    private lateinit var gaManagerInterfaceInternally: GAManagerInterface
    // Exposes the stored interface as the concrete GAManager; if an overriding createGAManager
    // stores another GAManagerInterface implementation, this getter's cast throws
    // ClassCastException.
    public var gaManager: GAManager
        get() = gaManagerInterfaceInternally as GAManager
        set(value) {
            gaManagerInterfaceInternally = value
        }
    // Built on first access only, copying engagementAnalytics and firebaseAnalyticsClient from
    // gaManager when they are non-null. It must not be read before createGAManager has run, and
    // replacing gaManager later does not update it.
    public val advancedGaManager by lazy {
        AdvancedGAManager().apply {
            this@MGReBaseApplication.gaManager.engagementAnalytics?.let {
                this.engagementAnalytics = it
            }
            this@MGReBaseApplication.gaManager.firebaseAnalyticsClient?.let {
                this.firebaseAnalyticsClient = it
            }
        }
    }

    abstract val activityLocator: ActivityLocator
    abstract var bottomNavigationModules: List<TabModule>
    abstract val customLayoutLocator: CustomLayoutLocator
    abstract val membershipServiceLocator: MembershipServiceLocator

    public val authenticationType: AuthenticationType get() = AuthenticationType.authenticationType
    // Each read of these default getters builds a new empty anonymous implementation, so callers
    // get a distinct object per access unless a subclass overrides them.
    public open val webViewLocator: WebViewServiceLocator get() = object : WebViewServiceLocator {}
    public open val itemLocator: ItemServiceLocator get() = object : ItemServiceLocator {}

    abstract fun checkForceUpdate()
    abstract fun initUriPageManager()
    abstract fun moveUriEvent(activity: Activity?, name: String?, id: String?)

    override val viewModelStore: ViewModelStore get() = this._viewModelStore

    public open val sideMenuLocator: SideMenuServiceLocator
        get() = DefaultSideMenuServiceLocator.get()
    public open val tenantApiLocator: TenantApiServiceLocator
        get() = object : TenantApiServiceLocator {}
    public open val commonFunctionalityLocator: CommonFunctionalityServiceLocator
        get() = object : CommonFunctionalityServiceLocator {}
    public open val cassetteLocator: CassetteServiceLocator
        get() = object : CassetteServiceLocator {}

    protected val currentActivityAsFragmentActivity: FragmentActivity? get() = currentActivity as? FragmentActivity

    // True until a startup has run or been cancelled; onBackground sets it back to true, so each
    // return from background can trigger onStartup once.
    private var isWaitingStartup = true
    // Set by cancelNextStartup, then read and cleared on the next onReturnToForeground.
    private var isCancelingNextStartup = false

    // Reports online whenever the active network yields any capabilities object, without checking
    // specific capabilities; a missing ConnectivityManager gives false.
    public fun isOnline(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        val netInfo = cm.getNetworkCapabilities(cm.activeNetwork)
        return netInfo != null
    }

    override fun onCreate() {
        // Published before super.onCreate and every other step so that companion accessors work
        // during the rest of initialization.
        _instance = this
        super.onCreate()

        MGReLogger.addLog(FirebaseLog())

        ApiModule.clearDiskCache()

        // Must precede anything that reads gaManager, including advancedGaManager and the flush in
        // onBackground.
        createGAManager()

        ChromeCustomTabsHelper.init(this)
        ChromeCustomTabsHelperKt.init(this)

        registerActivityLifecycleCallbacks(ActivityLifecycleHandler(this))
        // viewModelStore reads this field, so it has to exist before any ViewModelProvider uses
        // this owner.
        _viewModelStore = ViewModelStore()
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())

        // ===============================================
        // PARTNER
        // ===============================================
        initUriPageManager()

        // アプリ起動時の事前API取得（必要な場合のみ）
        AppConfigurationsManager.prefetchIfNeeded()

        AccountManager.savePreLoginAuthAccountIfNeeded()
    }

    // Hook for subclasses; it runs at most once per isWaitingStartup cycle, through
    // startupIfWaiting.
    open fun onStartup() {
    }

    // Runs onStartup and then clears the flag, so repeated resumes do nothing until onBackground
    // re-arms it.
    fun startupIfWaiting() {
        if (isWaitingStartup) {
            onStartup()
            cancelStartup()
        }
    }

    override fun onForeground(activity: Activity) {
    }

    // Clears the deferred cancel whether or not it applied, then broadcasts the transition and
    // refreshes in-store detection for the activity.
    override fun onReturnToForeground(activity: Activity) {
        if (isCancelingNextStartup) { // startupを予約キャンセルされている場合は、起動処理をキャンセル
            cancelStartup()
        }
        isCancelingNextStartup = false
        RxEventBus.post(ApplicationLifecycleEvent(ApplicationLifecycleEvent.Transition.RETURNED_TO_FOREGROUND))
        InStoreDetectionManager().update(activity)
    }

    // Posts the background event and flushes queued analytics before re-arming startup for the
    // next eligible resume.
    override fun onBackground(activity: Activity) {
        RxEventBus.post(ApplicationLifecycleEvent(ApplicationLifecycleEvent.Transition.BACKGROUND))
        gaManager.flush()

        isWaitingStartup = true
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity

        // A StartupCancelSetting activity consumes the pending startup without running it, while a
        // StartupDelaySetting activity leaves it pending. For example, after backgrounding,
        // resuming a delay-marked activity keeps isWaitingStartup true, and resuming a plain
        // activity afterwards runs onStartup.
        if (activity is StartupCancelSetting) {
            cancelStartup()
        } else if (activity !is StartupDelaySetting) {
            startupIfWaiting()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Null between a pause and the next resume, so readers such as
        // currentActivityAsFragmentActivity must handle null.
        currentActivity = null
    }

    public fun cancelStartup() {
        isWaitingStartup = false
    }

    // Takes effect only at the next onReturnToForeground, where it cancels a pending startup.
    public fun cancelNextStartup() {
        isCancelingNextStartup = true
    }

    // Called once from onCreate; subclasses may override it to supply their own manager.
    protected open fun createGAManager() {
        gaManagerInterfaceInternally = GAManager()
    }

    fun updateDeviceToken() {
        DeviceRegisterManager.register()
    }
}
