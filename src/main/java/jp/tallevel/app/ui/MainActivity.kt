/*
 * Hosts the main screen: a drawer with the side menu, a toolbar driven by MainToolbarContainer,
 * and bottom tabs run by TabFragmentManager. On a fresh start onCreate may ask for location, runs
 * the firstMainScreenStartup tasks and routes the launch intent; later intents arrive through
 * onNewIntent. Every resume fetches the popup and the unread count, which come back through the
 * PopupReceiver and InformationUnreadCountReceiver methods. Deep links, activity results and API
 * errors end in this activity, which opens pages, selects tabs or shows snackbars and dialogs.
 */
package jp.tallevel.app.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.ActivityMainBinding
import jp.tallevel.app.develop.bottoms.BottomTabsUtils
import jp.tallevel.app.event.StartNotificationEvent
import jp.tallevel.app.eventtask.MGReEventTaskManager
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.firstMainScreenStartup
import jp.tallevel.app.manager.InformationManager
import jp.tallevel.app.manager.InformationUnreadCountReceiver
import jp.tallevel.app.manager.NotificationLogManager
import jp.tallevel.app.manager.PopupManager
import jp.tallevel.app.manager.PopupReceiver
import jp.tallevel.app.ui.dialog.InformationDialog
import jp.tallevel.app.ui.dialog.MaintenanceDialog
import jp.tallevel.app.ui.dialog.NewsDialog
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.RetryAction
import jp.tallevel.core.TabFragmentClickListener
import jp.tallevel.core.TabFragmentManager
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.rx.event.RequestRefreshUnreadCountEvent
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.scan.ScanActivity
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.core.ui.BottomNavigationViewHandler
import jp.tallevel.core.ui.kotlin.ActivityBase
import jp.tallevel.core.ui.kotlin.BottomNavigationActivityInterface
import jp.tallevel.core.ui.navigation.NavigationDeepLinkListener
import jp.tallevel.core.ui.snackbar.SnackbarManager
import jp.tallevel.core.ui.toolbar.MainToolbarContainer
import jp.tallevel.core.ui.toolbar.MainToolbarContainerListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.News
import jp.tallevel.service.NotificationConst

/**
 * The main screen: bottom tabs, toolbar and side menu; receives deep links and notification
 * extras.
 */
class MainActivity : ActivityBase<ActivityMainBinding>(),
    UriPageMoveListener,
    BottomNavigationActivityInterface,
    NavigationDeepLinkListener,
    TabFragmentClickListener,
    MainToolbarContainerListener,
    ApiErrorReceiver,
    PopupReceiver,
    InformationUnreadCountReceiver {

    /**
     * The request codes tell onActivityResult which flow returned: restore, barcode scan or QR
     * scan. REQUEST_LOCATION_PERMISSION tags the permission request.
     */
    companion object {
        private const val KEY_SHOW_LOCATION_DIALOG_FIRST = "show_location_dialog_first"
        private const val REQUEST_RESTORE = 10000
        private const val REQUEST_BARCODE_SCAN = 17664
        private const val REQUEST_QR_SCAN = 17665
        private const val REQUEST_LOCATION_PERMISSION = 2637

        /**
         * Built on the application context, so it can be made without an activity at hand.
         */
        @JvmStatic
        fun createIntent(): Intent = Intent(MyApplication.getAppContext(), MainActivity::class.java)

        /**
         * After the first login or registration the main screen asks for the location permission
         * before anything else.
         */
        @JvmStatic
        fun setShowLocationDialogFirst(intent: Intent) {
            intent.putExtra(KEY_SHOW_LOCATION_DIALOG_FIRST, true)
        }
    }

    override val viewResourceId: Int = R.layout.activity_main

    /**
     * Created in setupViews; onSaveInstanceState and the badge callbacks use it, so they must not
     * run before setupViews.
     */
    private lateinit var tabFragmentManager: TabFragmentManager
    private lateinit var bottomNavigationViewHandler: BottomNavigationViewHandler
    private lateinit var toolbarContainer: MainToolbarContainer
    private lateinit var toggle: ActionBarDrawerToggle
    private var savedState: Bundle? = null
    /**
     * The subscription to RequestRefreshUnreadCountEvent, disposed in onDestroy so the bus stops
     * calling a destroyed activity.
     */
    private var eventDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, ahead of anything the base class runs, so setupViews can pass
        // it to TabFragmentManager.
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after a recreation these steps were already done, and repeating
        // them would run the startup tasks and open the intent's page twice.
        if (savedInstanceState == null) {
            // The flag is read only here, so a recreated activity does not ask for the permission
            // again.
            if (intent.getBooleanExtra(KEY_SHOW_LOCATION_DIALOG_FIRST, false)) requestLocationPermission()
            // Tasks registered for the first main screen (e.g. the page to open after login)
            MGReEventTaskManager.execute(this, MGReEventCase.firstMainScreenStartup)
            // The startup tasks run before the launch intent is routed, so a page opened by a
            // notification or link comes after them.
            handleIntent(intent)
        }
    }

    override fun setupViews() {
        setSupportActionBar(binding.toolbar)
        // The toolbar's button is the action bar's home: the side menu's, or the up arrow of a page pushed in a tab.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The same string serves as both the open and the close accessibility description.
        toggle = ActionBarDrawerToggle(this, binding.drawerLayout, R.string.app_name, R.string.app_name)
        binding.drawerLayout.addDrawerListener(toggle)
        // The side menu view is itself a drawer listener, so it learns when the drawer opens and
        // closes.
        binding.drawerLayout.addDrawerListener(binding.sideMenu)
        // syncState matches the indicator to the drawer's current state, for example after a
        // recreation with the drawer open.
        toggle.syncState()
        binding.sideMenu.init(binding.sideMenuList)
        // The side menu's information badge is refetched when another part asks (e.g. after an account switch).
        RxEventBus.toFlowable(RequestRefreshUnreadCountEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { fetchUnreadCount() }
            .also { eventDisposable = it }

        val bottomNavigationView = binding.bottomNavigation
        // savedState restores the selected tab and its fragments. The modules come from the
        // application's bottomNavigationModules, and this activity is passed as the listener.
        tabFragmentManager = TabFragmentManager(
            bottomNavigationView,
            savedState,
            R.id.content,
            supportFragmentManager,
            MGReBaseApplication.instance.bottomNavigationModules,
            this,
            null
        )
        // Each tab change rebuilds the options menu, so the toolbar shows the items for the newly
        // selected tab.
        tabFragmentManager.setTabSelectedListener { invalidateOptionsMenu() }
        bottomNavigationViewHandler = BottomNavigationViewHandler(bottomNavigationView, tabFragmentManager)
        // One handler takes both selection and reselection, so tapping the current tab also goes
        // through it.
        bottomNavigationView.setOnNavigationItemSelectedListener(bottomNavigationViewHandler)
        bottomNavigationView.setOnNavigationItemReselectedListener(bottomNavigationViewHandler)
        // The titles are replaced with the app's configured bottomTabs once the menu exists.
        BottomTabsUtils.updateBottomTitles(bottomNavigationView, MyApplication.instance.bottomTabs)
        toolbarContainer = MainToolbarContainer(tabFragmentManager, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current for later reads; the new intent is then routed the
        // same way as the launch intent.
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Notification extras first (logged by id), then the URL scheme or the intent's data.
     */
    private fun handleIntent(intent: Intent) {
        // -1 means no notification id
        val notificationId = intent.getIntExtra(NotificationConst.KEY_NOTIFICATION_ID, -1)
        // For example, notification id 42 is logged as 42L; an intent without an id gets the -1
        // default and logs nothing.
        if (notificationId != -1) NotificationLogManager.log(notificationId.toLong())
        val scheme = intent.getStringExtra(NotificationConst.KEY_NOTIFICATION_URLSCHEME)
        // StartNotificationEvent is posted only when the intent came from a notification, shown by
        // an id or a URL scheme.
        if (notificationId != -1 || !scheme.isNullOrEmpty()) RxEventBus.post(StartNotificationEvent(intent))
        // The notification's URL scheme wins over the intent data; with neither, nothing is
        // opened.
        when {
            !scheme.isNullOrEmpty() -> UriPageMoveManager.openUri(scheme, this)
            intent.data != null -> UriPageMoveManager.openUri(intent.data, this)
        }
    }

    private fun requestLocationPermission() {
        // Fine and coarse location are asked for together; the answer comes back tagged with
        // REQUEST_LOCATION_PERMISSION.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            REQUEST_LOCATION_PERMISSION
        )
    }

    override fun onResume() {
        super.onResume()
        // PopupManager fetches only when no popup is presenting.
        PopupManager.fetchPopup(this, this)
        // The badge is refreshed on every resume, as well as on RequestRefreshUnreadCountEvent.
        fetchUnreadCount()
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, so no refresh event reaches views that are being torn
        // down.
        eventDisposable?.dispose()
        super.onDestroy()
    }

    /** Unread information since the information list was last read, for the side menu's badge. */
    private fun fetchUnreadCount() =
        InformationManager.getUnreadCount(SharedPreferencesManager.getInstance().informationLastUpdatedAt, this)

    /**
     * A count of zero or less passes null to the side menu instead of a number; a count of 3
     * passes "3".
     */
    override fun onUnreadCount(count: Int) = binding.sideMenu.setUnReadCount(count.takeIf { it > 0 }?.toString())

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The tab manager's state goes into the same bundle that comes back as savedState in
        // onCreate.
        tabFragmentManager.onSaveInstanceState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first closes an open side menu; the default back handling runs only when the menu
        // is closed.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results stop here, before the forwarding to fragments below, so the tabs only
        // receive OK results.
        if (resultCode != Activity.RESULT_OK) return
        val sideMenuLocator = MGReBaseApplication.instance.sideMenuLocator
        when (requestCode) {
            REQUEST_RESTORE -> {
                // The restored account replaces the current one: the main screen starts over.
                startActivity(createIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
            // A scan without a result string is ignored; otherwise the side menu locator handles
            // the barcode, or the QR code in the branch below.
            REQUEST_BARCODE_SCAN -> ScanActivity.getResultStringFromIntent(data)?.let {
                sideMenuLocator.onBarcodeDetected(this, it)
            }
            REQUEST_QR_SCAN -> ScanActivity.getResultStringFromIntent(data)?.let {
                sideMenuLocator.onQrDetected(this, it)
            }
        }
        // The tabs' fragments get the results too: the home tab's search bar starts the scanner from this activity.
        @Suppress("DEPRECATION")
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    // ---- toolbar

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbarContainer.onCreateOptionsMenu(menu, menuInflater)
        // Returns true in every case, so the menu is shown even when the container adds no items.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The drawer toggle gets the first chance, so the home button opens the side menu while
        // its indicator is on. The toolbar container comes next, then the default handling.
        return toggle.onOptionsItemSelected(item) || toolbarContainer.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    /** The side menu's button at a tab's top page; a page pushed in the tab (which takes home) gets the up arrow. */
    override fun showToolbarIcon(show: Boolean) {
        // With the indicator off, the toggle stops handling home clicks and the up arrow shows;
        // display-home stays enabled either way.
        toggle.isDrawerIndicatorEnabled = show
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun requestToolbarUpdate() {
        invalidateOptionsMenu()
    }

    // ---- tabs

    override fun isNotMoveTab(tabModule: TabModule): Boolean = tabModule.isNotMoveTab()

    /**
     * The tab module itself decides whether a tab may not be switched to, and acts when it is
     * blocked.
     */
    override fun notMoveTabEvent(tabModule: TabModule) = tabModule.notMoveTabEvent(this)

    /**
     * Badges go through the handler, which addresses the bottom navigation's items by index.
     */
    override fun showBadge(index: Int, value: Int?) = bottomNavigationViewHandler.showBadge(index, value)

    override fun hideBadge(index: Int) = bottomNavigationViewHandler.hideBadge(index)

    // ---- deep links

    override fun getActivity(): Activity = this

    /**
     * Selects the tab whose menu item has tabId, then opens the detail page when one is named.
     */
    override fun moveUriEvent(pageName: String?, detailParam: String?, tabId: Int?, uri: Uri?) {
        // An id that is not an item of the bottom navigation is ignored rather than selected.
        if (tabId != null && binding.bottomNavigation.menu.findItem(tabId) != null) {
            binding.bottomNavigation.selectedItemId = tabId
        }
        // The detail page opens only when both the page name and the parameter are given. For
        // example, a tab id without a page name only switches the tab.
        if (pageName != null && detailParam != null) {
            MyApplication.instance.moveUriEvent(this, pageName, detailParam)
        }
    }

    override fun callDeepLink(uri: Uri) {
        // The drawer is closed first, so the opened page is not hidden behind the side menu.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        UriPageMoveManager.openUri(uri, this)
    }

    // ---- popup

    /** False while the state is saved: PopupManager keeps the popup for the next resume. */
    override fun onPopup(news: News): Boolean {
        // Showing a dialog after the state was saved would throw, so the check comes before show.
        if (supportFragmentManager.isStateSaved) return false
        NewsDialog.create(news).show(supportFragmentManager)
        return true
    }

    override fun onPopup(information: Information): Boolean {
        if (supportFragmentManager.isStateSaved) return false
        InformationDialog.create(information).show(supportFragmentManager)
        return true
    }

    /**
     * Nothing is done when there is no popup.
     */
    override fun onPopupNone() {}

    // ---- API errors

    override fun showSnackbar(message: String, retry: RetryAction?) {
        // Without a retry action the snackbar shows only the message; with one, its Retry action
        // calls retry.retry().
        if (retry == null) {
            SnackbarManager.getInstance().show(binding.coordinatorLayout, message)
        } else {
            SnackbarManager.getInstance().show(
                binding.coordinatorLayout, message,
                SnackbarManager.Action(ResourceUtils.getString(R.string.retry)) { retry.retry() }
            )
        }
    }

    override fun showAlert(message: String) {
        // With no listener of its own the alert closes itself at once (AlertDialogFragment.onAttach); OK only closes it.
        AlertDialogFragment.newInstance(null, message, ResourceUtils.getString(R.string.dialog_ok), null, object : AlertDialogFragment.DialogListener {})
            .showDialog(supportFragmentManager, null)
    }

    override fun showMaintenanceAlert(message: String) {
        MaintenanceDialog.show(supportFragmentManager, message)
    }

    override fun showRestartApplicationAlert(message: String) {
        // The dialog cannot be cancelled, so a button must be pressed. The positive button
        // restarts from the starting activity in a cleared task; the negative button does nothing
        // more.
        AlertDialogFragment.newInstance(message, object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                val intent = MGReBaseApplication.instance.activityLocator.startingActivityIntent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }

            override fun onNegativeButtonClick() {}
        }).apply { isCancelable = false }.showDialog(supportFragmentManager, null)
    }

    override fun showReLogin() {
        // Opens the re-login screen, titled with re_login_title, on top of this one.
        startActivity(
            MGReBaseApplication.instance.activityLocator.getReLoginIntent(ResourceUtils.getString(R.string.re_login_title))
        )
    }

    override fun checkForceUpdate() {
        // Passes the check to the application object, which owns the force-update check.
        MGReBaseApplication.instance.checkForceUpdate()
    }
}
