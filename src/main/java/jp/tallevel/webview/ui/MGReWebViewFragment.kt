/*
 * Shows one web page in a WebView. The arguments bundle is built by createBundle and holds the
 * URL, the screen view, the navigation type and several flags. For a new view, onViewCreated runs
 * setupWebView. It installs a WebViewClient and a WebChromeClient that hand page events to the
 * listeners, adds the single message bridge, and then loads baseUrl through SSO unless SSO is
 * disabled or a listener already loaded it. Each history change runs updateTabs, which sets the
 * host toolbar's icon. Custom events from RxEventBus go to the listeners while the view exists,
 * until onDestroy clears the subscription.
 */
package jp.tallevel.webview.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.CustomEvent
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentMgreWebviewBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.ui.kotlin.BasicFragment
import jp.tallevel.webview.MGReBaseWebViewClient
import jp.tallevel.webview.MGReSsoUtils
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.MGReWebViewViewInterface
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.loadUrlWithSso
import jp.tallevel.webview.ui.analytics.MGReWebViewFragmentAnalyticsUtil
import jp.tallevel.webview.ui.base.MGReWebviewInterfaceImpl
import jp.tallevel.webview.ui.base.WebViewContainerInterface

/**
 * A web page in an MGReWebView. The app's MGReWebViewListeners (WebViewServiceLocator) take part
 * in loading, navigation and page events; SSO sites get their headers, query parameters and
 * cookies unless SSO is disabled.
 */
open class MGReWebViewFragment : BasicFragment<FragmentMgreWebviewBinding>(), MGReWebViewViewInterface {

    /**
     * Keys of the arguments bundle. createBundle writes them and the getters and onCreate read
     * them back, so writers and readers must use the same keys.
     */
    companion object {
        private const val KEY_URL = "content_url"
        private const val KEY_SCREEN_VIEW = "screenview"
        private const val KEY_NAVIGATION_TYPE = "navigation_type"
        private const val KEY_NESTED_HORIZONTAL_SCROLLABLE = "can_nested_horizontal_scrollable"
        private const val KEY_DISABLE_SSO = "disable_sso"
        private const val KEY_SIDEBAR_ALLOWED = "is_sidebar_allowed"
        private const val KEY_SHOW_HEADER = "show_header"

        /**
         * Only the URL, screen view, navigation type and SSO flag can be set here; the other
         * createBundle flags keep their false defaults.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            uri: String,
            screenView: ScreenView? = null,
            navigationType: MGReWebViewNavigationType? = null,
            disableSso: Boolean = false,
        ): MGReWebViewFragment = MGReWebViewFragment().apply {
            // disableSso is passed by name because createBundle puts canNestedHorizontalScrollable
            // before it.
            arguments = createBundle(uri, screenView, navigationType, disableSso = disableSso)
        }

        @JvmStatic
        @JvmOverloads
        fun createBundle(
            url: String,
            screenView: ScreenView? = null,
            navigationType: MGReWebViewNavigationType? = null,
            canNestedHorizontalScrollable: Boolean = false,
            disableSso: Boolean = false,
            isSidebarAllowed: Boolean = false,
            showHeader: Boolean = false,
        ): Bundle = Bundle().apply {
            putString(KEY_URL, url)
            // A null screen view is stored as null, and onCreate then skips setScreen.
            putParcelable(KEY_SCREEN_VIEW, screenView)
            // Left out when null, so the listener's navigation type applies.
            navigationType?.let { putParcelable(KEY_NAVIGATION_TYPE, it) }
            putBoolean(KEY_NESTED_HORIZONTAL_SCROLLABLE, canNestedHorizontalScrollable)
            putBoolean(KEY_DISABLE_SSO, disableSso)
            putBoolean(KEY_SIDEBAR_ALLOWED, isSidebarAllowed)
            putBoolean(KEY_SHOW_HEADER, showHeader)
        }
    }

    /**
     * The layout inflated for the binding; it supplies binding.webView.
     */
    override val viewResourceId: Int = R.layout.fragment_mgre_webview

    /** The page the fragment was opened on. */
    val baseUrl: String
        get() = arguments?.getString(KEY_URL).orEmpty()

    /**
     * With no arguments this is false, so SSO stays on.
     */
    private val disableSso: Boolean
        get() = arguments?.getBoolean(KEY_DISABLE_SSO) ?: false

    /** The main listener first, then the add-on listeners. */
    protected val listeners: List<MGReWebViewListener> by lazy {
        val locator = MGReBaseApplication.instance.webViewLocator
        listOfNotNull(locator.getMGReWebViewListener()) + locator.getAddOnMGReWebViewListeners()
    }

    /**
     * The argument wins, then the first listener's type, then MENU_NAVIGATION. For example, with
     * no argument and no listeners the result is MENU_NAVIGATION.
     */
    val navigationType: MGReWebViewNavigationType
        get() = arguments?.let { BundleCompat.getParcelable(it, KEY_NAVIGATION_TYPE, MGReWebViewNavigationType::class.java) }
            ?: listeners.firstOrNull()?.navigationType
            ?: MGReWebViewNavigationType.MENU_NAVIGATION

    /** SSO settings for pages of this fragment: those stored at login and those of the listeners. */
    private val ssoList: List<MGReSso>
        get() = MGReSsoUtils.ssoSettings + listeners.flatMap { it.ssoList }

    private val analyticsUtil = MGReWebViewFragmentAnalyticsUtil()

    /**
     * Holds the event-bus subscription made in onCreate.
     */
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setScreen runs only when the arguments hold a screen view.
        arguments?.let { BundleCompat.getParcelable(it, KEY_SCREEN_VIEW, ScreenView::class.java) }?.let { setScreen(it) }
        // Events are delivered on the main thread. They are dropped while no view is bound, and
        // any() stops at the first listener that handles the event.
        disposable.add(
            RxEventBus.toFlowable(CustomEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (isBinding) listeners.any { it.onCustomEventReceived(binding.webView, event) }
                }
        )
    }

    override fun onDestroy() {
        // Clearing before super stops events from arriving while the fragment is being destroyed.
        disposable.clear()
        super.onDestroy()
    }

    /**
     * The WebView is set up only for a new view; a view restored from the back stack keeps its page.
     */
    open fun shouldCreateView(): Boolean = !isViewRestored

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For a restored view the WebView is left as it is, and only the toolbar is refreshed from
        // the WebView's current history.
        if (shouldCreateView()) {
            setupWebView(binding.webView)
        }
        // This runs for new and restored views alike, so the toolbar icon always matches the
        // WebView's history.
        updateTabs(binding.webView.canGoBack())
    }

    private fun setupWebView(webView: WebView) {
        // The SSO lambda is evaluated each time the client calls it. It returns null while SSO is
        // disabled and the current ssoList otherwise.
        webView.webViewClient = object : MGReBaseWebViewClient(listeners, { if (disableSso) null else ssoList }) {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Analytics sees every request before the base client decides whether to override
                // it.
                analyticsUtil.onShouldOverrideUrlLoading(view, request)
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // The order is base client, then analytics, then the fragment's own hook, which
                // subclasses can override.
                super.onPageStarted(view, url, favicon)
                analyticsUtil.onPageStarted(view, url, favicon)
                this@MGReWebViewFragment.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                this@MGReWebViewFragment.onPageFinished(view, url)
            }

            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                // Any history change, reloads included, refreshes the toolbar's back or close
                // icon.
                updateTabs(view.canGoBack())
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Progress goes to the host's indicator; see setIndicatorProgress.
                setIndicatorProgress(newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                this@MGReWebViewFragment.onReceivedTitle(title)
            }

            // This returns true only when some listener takes the new window; otherwise WebView is
            // told that no window was created.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean =
                listeners.any { it.onCreateNewWindow(view, isDialog, isUserGesture, resultMsg) }

            override fun onCloseWindow(window: WebView) {
                // any() stops at the first listener that handles the close; the result is not
                // used.
                listeners.any { it.onCloseWindow(window) }
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                // The default handling runs only when no listener answers the request; by default,
                // WebChromeClient denies it.
                if (!listeners.any { it.onPermissionRequest(webView, request) }) super.onPermissionRequest(request)
            }

            // When no listener handles the alert, the default handling applies.
            override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult): Boolean =
                listeners.any { it.onJsAlert(view, url, message, result) } || super.onJsAlert(view, url, message, result)
        }

        // The URL is read once and used for the disable-SSO hook, the initialisation and the load.
        val url = baseUrl
        if (disableSso) {
            // With SSO disabled, every listener gets this hook before the general initialisation
            // below.
            listeners.forEach { it.onWebViewInitializeToDisableSso(webView, url) }
        }
        // Every listener is initialised (JavaScript bridges, download handling); a listener that
        // loaded the page itself keeps the fragment from loading it.
        val loaded = listeners.fold(false) { loaded, listener -> listener.onWebViewInitialize(webView, url) || loaded }
        // Listeners each register the "MGReWebviewInterface" bridge and the last one would win, so
        // one bridge hands every message to the listeners in turn until one handles it.
        val bridgeListener = object : MGReWebViewListener {
            override fun postMessage(message: String?, view: WebView?): Boolean = listeners.any { it.postMessage(message, view) }
        }
        // The bridge is added before the first load, because a page only sees JavaScript
        // interfaces added before it was loaded.
        webView.addJavascriptInterface(MGReWebviewInterfaceImpl(bridgeListener, webView), "MGReWebviewInterface")
        // The fragment loads the URL only when no listener loaded it during initialisation.
        if (!loaded) {
            loadUrl(webView, url)
        }
    }

    private fun loadUrl(webView: WebView, url: String) {
        // With SSO on, the load goes through loadUrlWithSso with the SSO list read at this moment.
        if (disableSso) webView.loadUrl(url) else webView.loadUrlWithSso(url, ssoList)
    }

    /**
     * Loads the first page again (e.g. after a login state change), unless a listener reloads it.
     */
    fun reloadBaseUrl() {
        // Without a bound view there is nothing to reload.
        if (!isBinding) return
        val webView = binding.webView
        // A listener that reloads the page itself stops the default load.
        if (listeners.any { it.onReload(webView, baseUrl) }) return
        loadUrl(webView, baseUrl)
    }

    override fun goBack(): Boolean {
        // false means there is no view or no history; the toolbar click handler then closes the
        // activity.
        if (!canGoBack()) return false
        binding.webView.goBack()
        return true
    }

    override fun goForward(): Boolean {
        if (!canGoForward()) return false
        binding.webView.goForward()
        return true
    }

    /**
     * isBinding is checked first so the binding is not read after the view is gone.
     */
    override fun canGoBack(): Boolean = isBinding && binding.webView.canGoBack()

    override fun canGoForward(): Boolean = isBinding && binding.webView.canGoForward()

    open fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {}

    open fun onPageFinished(view: WebView, url: String) {}

    /**
     * Called when the page history changes. Outside MENU_NAVIGATION the host's header icon becomes
     * a back arrow while there is history (always, for NAVIGATION_BACK_ONLY); tapping it goes back,
     * or closes the screen on the first page.
     */
    open fun updateTabs(canGoBack: Boolean) {
        // Under MENU_NAVIGATION the host keeps its own toolbar icon.
        if (navigationType == MGReWebViewNavigationType.MENU_NAVIGATION) return
        // This does nothing unless the host implements WebViewContainerInterface and has a view
        // with id toolbar.
        val activity = activity as? WebViewContainerInterface ?: return
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.toolbar) ?: return
        activity.setNavigationControllable(false)
        // Under NAVIGATION_BACK_ONLY a back arrow shows even on the first page; under any other
        // non-menu type that page shows the close icon.
        val showBack = canGoBack || navigationType == MGReWebViewNavigationType.NAVIGATION_BACK_ONLY
        toolbar.setNavigationIcon(if (showBack) R.drawable.ic_arrow_back_accent_24dp else R.drawable.ic_close_accent_24dp)
        toolbar.setNavigationOnClickListener {
            // A tap goes back one page; with no history, or no view, it finishes the activity.
            if (!goBack()) requireActivity().finish()
        }
    }

    /** @param newProgress loading progress of the page, 0 to 100 */
    open fun setIndicatorProgress(newProgress: Int) {
        (activity as? WebViewContainerInterface)?.setIndicatorProgress(newProgress)
    }

    /**
     * The title is shown only when the host is an MGReWebViewActivity; other hosts ignore it.
     */
    open fun onReceivedTitle(title: String?) {
        (activity as? MGReWebViewActivity)?.changeTitle(title)
    }

    /**
     * Factory that recreates this fragment's class with this fragment's arguments, so the host can
     * restore it.
     */
    fun createFragmentFactory(): FragmentFactory {
        // javaClass is the runtime class, so a subclass is recreated as that subclass. The class
        // needs a no-argument constructor, and the arguments are captured when the factory is
        // created.
        val fragmentClass = javaClass
        val args = arguments
        return object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == fragmentClass.name) {
                    // Each new instance gets its own copy of the captured arguments, not the
                    // bundle they were copied from.
                    fragmentClass.getDeclaredConstructor().newInstance().apply { arguments = args?.let { Bundle(it) } }
                } else {
                    // Other fragment classes are created in the default way.
                    super.instantiate(classLoader, className)
                }
        }
    }
}
