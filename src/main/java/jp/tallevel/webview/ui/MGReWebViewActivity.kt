/*
 * An activity that shows one MGReWebViewFragment for the URI carried as the launching intent's
 * data. createIntent packs the display options into extras, and the companion getters read them
 * back with null or false defaults. newFragmentInstance turns them into a fragment, which onCreate
 * adds only on first creation. While the activity is resumed it opens deep links published on the
 * event bus. The fragment drives the activity back through the container interface: toolbar title,
 * navigation control and the progress bar.
 */
package jp.tallevel.webview.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.Toolbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.DeeplinkEvent
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityBaseWebBinding
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ActivityBase
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.MGReWebViewUserAgentInterface
import jp.tallevel.webview.ui.base.WebViewContainerInterface

/**
 * 特定のUriを開くためのActivity
 *
 */
open class MGReWebViewActivity : ActivityBase<ActivityBaseWebBinding>(),
    WebViewContainerInterface,
    MGReWebViewUserAgentInterface,
    StartupCancelSetting,
    UriPageMoveListener {

    companion object {
        /**
         * Adding and looking up the fragment both use this tag, so baseWebViewFragment finds only
         * a fragment added with it.
         */
        private val FRAGMENT_TAG: String = MGReWebViewFragment::class.java.name

        private const val SCREENVIEW = "screenview"
        private const val NAVIGATION_TYPE = "navigation_type"
        private const val TITLE = "title"
        private const val DISABLE_SSO = "disable_sso"
        private const val CAN_CHANGE_TITLE = "can_change_title"

        @JvmOverloads
        fun createIntent(
            uri: Uri,
            screenView: ScreenView? = null,
            navigationType: MGReWebViewNavigationType? = null,
            title: String? = null,
            disableSso: Boolean = false,
            canChangeTitle: Boolean = false,
        ): Intent {
            val intent = Intent(MGReBaseApplication.getAppContext(), MGReWebViewActivity::class.java)
            intent.data = uri
            intent.putExtra(SCREENVIEW, screenView)
            // A null value is stored as a null extra, so getNavigationType returns null and
            // newFragmentInstance then falls back to MENU_NAVIGATION.
            intent.putExtra(NAVIGATION_TYPE, navigationType as? Parcelable)
            intent.putExtra(TITLE, title)
            intent.putExtra(DISABLE_SSO, disableSso)
            intent.putExtra(CAN_CHANGE_TITLE, canChangeTitle)
            return intent
        }

        fun getScreenView(intent: Intent?): ScreenView? {
            // A null intent and a missing extra both give null.
            return if (intent?.hasExtra(SCREENVIEW) == true) {
                intent.getParcelableExtra(SCREENVIEW)
            } else {
                null
            }
        }

        fun getNavigationType(intent: Intent?): MGReWebViewNavigationType? {
            return if (intent?.hasExtra(NAVIGATION_TYPE) == true) {
                intent.getParcelableExtra(NAVIGATION_TYPE)
            } else {
                null
            }
        }

        fun disableSso(intent: Intent?): Boolean {
            // A null intent or a missing extra gives false, the same as getBooleanExtra's default.
            return if (intent?.hasExtra(DISABLE_SSO) == true) {
                intent.getBooleanExtra(DISABLE_SSO, false)
            } else {
                false
            }
        }
    }

    override val viewResourceId: Int = R.layout.activity_base_web

    /**
     * Read from the current intent on every access; it is null when no title was passed.
     */
    private val titleString
        get() = intent.getStringExtra(TITLE)

    /**
     * While false, onOptionsItemSelected ignores every menu item, including home.
     */
    private var canHomeIconControllable: Boolean = true

    /**
     * With canChangeTitle the header shows the title of the page being viewed.
     */
    fun changeTitle(title: String?) {
        // A null or blank title is ignored, so the toolbar keeps its current title.
        if (intent.getBooleanExtra(CAN_CHANGE_TITLE, false) && !title.isNullOrBlank()) {
            binding.toolbar.title = title
        }
    }

    /**
     * Replaceable so the header-icon flag in setupViews can be controlled in tests.
     */
    @VisibleForTesting
    var resourceUtils: ResourceUtils = ResourceUtils

    private val baseWebViewFragment: MGReWebViewFragment?
        get() = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? MGReWebViewFragment

    /**
     * Turning control back on re-applies the close icon; turning it off leaves the toolbar as it
     * is.
     */
    override fun setNavigationControllable(controllable: Boolean) {
        canHomeIconControllable = controllable
        if (canHomeIconControllable) {
            initHomeIconSetting()
        }
    }

    /**
     * When the intent has no data URI this returns null, and onCreate then adds no fragment at
     * all.
     */
    open fun newFragmentInstance(): MGReWebViewFragment? {
        val uri = intent.data
        val screenView = getScreenView(intent)
        val navigationType = getNavigationType(intent) ?: MGReWebViewNavigationType.MENU_NAVIGATION
        val disableSso = disableSso(intent)
        return if (uri != null) {
            MGReWebViewFragment.newInstance(
                uri = uri.toString(),
                screenView = screenView,
                navigationType = navigationType,
                disableSso = disableSso
            )
        } else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the tagged fragment, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            newFragmentInstance()?.let { fragment ->
                supportFragmentManager.fragmentFactory = fragment.createFragmentFactory()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, FRAGMENT_TAG)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    /** Deep links a page asks for (JS postMessage) while this screen is in front: this screen opens them. */
    private val deeplinks = CompositeDisposable()

    override fun onResume() {
        super.onResume()
        // Subscribing on each resume and clearing on pause means only the activity in front opens
        // deep links; events are delivered on the main thread before openUri is called.
        deeplinks.add(RxEventBus.toFlowable(DeeplinkEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe { UriPageMoveManager.openUri(it.uri, this) })
    }

    override fun onPause() {
        // clear disposes the current subscription but leaves the container usable, so the next
        // onResume can add a new one.
        deeplinks.clear()
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!canHomeIconControllable) return false
        // The home item finishes the activity for every navigation type except
        // NAVIGATION_BACK_CLOSE, including a missing type (null); that type falls through to the
        // superclass.
        if (getNavigationType(intent) != MGReWebViewNavigationType.NAVIGATION_BACK_CLOSE) {
            if (item.itemId == android.R.id.home) {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupViews() {
        val toolBar = binding.toolbar
        // With no title extra the toolbar shows an empty title rather than the app label.
        toolBar.title = titleString ?: ""
        setSupportActionBar(toolBar)
        // ナビゲーションアイコンを初期化する
        initHomeIconSetting()

        // タイトルを出さない場合、設定に応じて画像アイコンを出す
        binding.iconImage.visibility = if (titleString == null && resourceUtils.getBoolean(R.bool.webview_show_header_icon_on_modal)) View.VISIBLE else View.GONE
    }

    private fun initHomeIconSetting() {
        // Home and up are disabled so the toolbar shows only this close icon, not an up arrow.
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        supportActionBar?.run {
            setHomeButtonEnabled(false)
            setDisplayHomeAsUpEnabled(false)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // goBack returning true means the web history went back; if it returns false, or there
            // is no fragment, the activity finishes.
            if (baseWebViewFragment != null) {
                val goBack = baseWebViewFragment?.goBack() ?: false
                if (goBack) {
                    // `WebView` 内で `history.back` 処理を行うため、画面遷移はしない
                    return false
                }
            }
            finish()
            // False is returned even after finishing, so the back key is not reported as consumed.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setIndicatorProgress(newProgress: Int) {
        // Values outside 0 to 100 are only logged; the indicator is left unchanged.
        if (newProgress < 0 || newProgress > 100) {
            MGReLogger.d("newProgress value must be between %d and %d", 0, 100)
            return
        }
        if (newProgress == 0) {
            // A new load starting at 0 undoes the fade from a previous 100, making the bar visible
            // again.
            binding.progressIndicator.alpha = 1.0f
        }
        binding.progressIndicator.visibility = View.VISIBLE
        binding.progressIndicator.progress = newProgress
        if (newProgress == 100) {
            // The bar stays VISIBLE after the 400 ms fade and is hidden only by its alpha reaching
            // 0.
            binding.progressIndicator.animate().alpha(0.0f).setDuration(400)
        }
    }

    override fun getActivity(): Activity {
        return this
    }

    override fun moveUriEvent(pageName: String?, detailParam: String?, tabId: Int?, uri: Uri?) {
        // A tab id restarts the main activity in a fresh task, carrying the optional URI and a
        // timestamp; the tab id value itself is not passed on. Without a tab id, the page name and
        // detail go to the application, and the URI is not used.
        if (tabId != null) {
            MGReBaseApplication.getInstance().activityLocator.getMainActivityIntent().let {
                if (uri != null) {
                    it.data = uri
                }
                it.putExtra("KeyNotificationTimestamp", System.currentTimeMillis())
                // CLEAR_TASK together with NEW_TASK clears the task the main activity starts in
                // before launching it.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(it)
            }
        } else {
            MGReBaseApplication.getInstance().moveUriEvent(activity, pageName, detailParam)
        }
    }
}
