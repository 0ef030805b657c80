/*
 * Shows one layout page of cassettes in a Compose NavHost inside the fragment's frame layout, and
 * can push further layouts on top of it as navigation destinations. setup() builds the graph only
 * once the fragment is added; if the view is created before resume, setup is deferred through
 * delayedFunc until onResume or a side-tab selection. A destination listener recomputes isStacked,
 * and from that drives the action bar up button, the parent container's tabs and the presenter's
 * layout fetches. Screen data comes as a flow per layout id and tab index from the activity-scoped
 * CassettePageViewModel, while the fragment-scoped CassettePageStateViewModel carries visibility
 * and scroll-to-top requests. Flags such as mustPopBackOnResume and isOnRestored are set in one
 * callback and consumed in onResume.
 */
package jp.tallevel.cassette.ui.page

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.ui.compose.MGReCassetteTheme
import jp.tallevel.app.ui.compose.appSubElementColor
import jp.tallevel.cassette.CassetteAnalyticsUtil
import jp.tallevel.cassette.CassetteDeeplinkModule
import jp.tallevel.cassette.core.data.CassetteScreenData
import jp.tallevel.cassette.ui.CassetteActivity
import jp.tallevel.cassette.ui.CassetteTabContainerInterface
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentCassettePageBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.cassette.CassetteData
import jp.tallevel.datamodel.cassette.CassetteGroup
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.Link
import jp.tallevel.datamodel.cassette.SearchBar
import jp.tallevel.servicelocator.CassetteServiceLocator
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.ui.base.WebViewContainerInterface
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import my.nanihadesuka.compose.ColumnScrollbar
import my.nanihadesuka.compose.LazyColumnScrollbar
import my.nanihadesuka.compose.ScrollbarSettings

/**
 * Serves both as the view the presenter calls back into and as the page interface reached from
 * outside; every pushed layout lives in this fragment's own NavHost, not in extra fragments.
 */
class CassettePageFragment :
    FragmentBase<CassettePageContract.View, CassettePageContract.Presenter, FragmentCassettePageBinding>(),
    CassettePageContract.View,
    CassettePageInterface {

    /**
     * Read once from the arguments; Bundle.getLong yields 0 for a missing key, so the 0L fallback
     * only applies when there are no arguments at all. This is both the start destination and the
     * id that deeplinks are compared against.
     */
    internal val startLayoutId: Long by lazy {
        getLayoutId(arguments) ?: 0L
    }

    /**
     * Same pattern as startLayoutId: 0 both when the key is missing and when there are no
     * arguments. Every fetch and flow lookup in this page uses this index, pushed layouts
     * included.
     */
    private val initialTabIdx: Int by lazy {
        getTabIdx(arguments) ?: 0
    }

    /**
     * Only used to seed the view model with initLayout when setup has to be deferred, so data is
     * ready before the NavHost exists.
     */
    private val startCassetteGroup: CassetteGroup? by lazy {
        getCassetteGroup(arguments)
    }

    /**
     * Activity-scoped, so any fragment of the same activity that asks for it gets this same
     * instance; it holds pushState, the navController and the layout flows.
     */
    internal val pageViewModel: CassettePageViewModel by activityViewModels()
    /**
     * Fragment-scoped, so its visibility flag and scroll-to-top requests concern this page only.
     */
    private val pageStateViewModel: CassettePageStateViewModel by viewModels()

    private var currentLayoutId: Long? = null

    /**
     * True while a pushed destination, not the start one, is on top; read by updateToolbarState,
     * the home menu handler and fetchIfInPushedState.
     */
    private var isStacked: Boolean = false

    private var currentScreenView: ScreenView? = null

    var cassetteLocator: CassetteServiceLocator = MGReBaseApplication.getInstance().cassetteLocator

    /**
     * Holds the pending setup call while the view exists but the fragment is not resumed; run at
     * most once, then cleared.
     */
    private var delayedFunc: (() -> Unit)? = null
    /**
     * Set when the view is restored, so the next updateToolbarState call is skipped once instead
     * of touching the toolbar.
     */
    private var isOnRestored = false
    /**
     * Set when a pushed page is replaced by a web view or a modal activity, so that returning to
     * this fragment pops the pushed page.
     */
    private var mustPopBackOnResume = false
    /**
     * Layout id of the pushed destination on top, or null at the start destination; refetched on
     * every resume while stacked.
     */
    private var pushedTopLayoutId: Long? = null
    /**
     * Last route passed to navigate2, cleared again one second later by setCurrentRout; a repeat
     * of the same route inside that window is dropped.
     */
    private var currentRout: String? = null

    /**
     * Once set by setInvalid, setup and updateToolbarState return at once; nothing here resets it.
     */
    private var isFragmentInvalid = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen view is taken from the arguments and handed to setScreen only when one was
        // passed at creation.
        currentScreenView = getScreenView(arguments)?.also {
            setScreen(it)
        }
    }

    /**
     * Posting to the root view runs the pending call after the work already queued on the UI
     * thread; clearing it afterwards keeps setup from running twice, and a null delayedFunc makes
     * this a no-op.
     */
    private fun doDelayedFunc() {
        binding.root.post {
            delayedFunc?.invoke()
            delayedFunc = null
        }
    }

    /**
     * Acts only while setup is still pending. After 150 ms it runs setup only if the parent
     * container says it is not in a pushed state; a parent that is not a
     * CassetteTabContainerInterface gives null, which is not false, so nothing runs.
     */
    override fun onSideTabSelected() {
        if (isAdded && delayedFunc != null) {
            binding.root.postDelayed(
                {
                    val ctci = parentFragment as? CassetteTabContainerInterface
                    if (ctci?.isInPushedState() == false) {
                        doDelayedFunc()
                    }
                },
                150L
            )
        }
    }

    /**
     * Push additional layout to existing layout
     */
    override fun pushLayout(layoutId: Long) {
        // ScreenNavigation's LaunchedEffect observes this value and navigates to the route built
        // for the id.
        pageViewModel.pushState.value = layoutId
    }

    override fun onDeeplinkTrigger() {
        // Emits a request that each CassetteScreen collector answers by jumping back to the top.
        pageStateViewModel.requestScrollToTop()
    }

    override fun setInvalid() {
        isFragmentInvalid = true
    }

    /**
     * Creates an instance of CassettePagePresenter
     */
    override fun createPresenter(): CassettePageContract.Presenter {
        return CassettePagePresenter(this, pageViewModel)
    }

    override val viewResourceId: Int = R.layout.fragment_cassette_page

    private fun setCurrentRout(value: String?) {
        // The coroutine belongs to the fragment's lifecycleScope, so it is cancelled if the
        // fragment is destroyed first. Example: navigate2("layout/5") twice within one second
        // navigates once; after a second the same route is accepted again.
        currentRout = value
        // Allows navigating to the same route again after a short delay
        lifecycleScope.launch {
            delay(1000)
            try {
                currentRout = null
            } catch (e: Throwable) {
                //do nothing
            }
        }
    }

    private fun updateToolbarState() {
        if (isFragmentInvalid) {
            return
        }
        // The first call after a restored view only clears the flag; the following calls update
        // the toolbar.
        if (isOnRestored) {
            isOnRestored = false
            return
        }
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(isStacked)
            setDisplayShowHomeEnabled(isStacked)
        }

        (activity as? WebViewContainerInterface)?.setNavigationControllable(!isStacked)

        (parentFragment as? CassetteTabContainerInterface)?.apply {
            showTabs(!isStacked)
            // The fragment's hashCode identifies this page instance to the container.
            onPageStackChanged(isStacked, this@CassettePageFragment.hashCode())
        }
    }

    private fun setup() {
        if (isFragmentInvalid) {
            return
        }
        // Setup needs an attached fragment for requireContext and the parent; until then it
        // retries every 200 ms.
        if (!isAdded) {
            binding.root.postDelayed(
                { setup() },
                200L
            )
            return
        }

        // Removing the old views first means a second setup replaces the ComposeView instead of
        // stacking another one.
        binding.frameLayout.removeAllViews()
        currentLayoutId = startLayoutId
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                val navController = rememberNavController()
                // isStacked follows whether a destination above the start one carries a layout id
                // (the start route carries the start id). The toolbar, tabs and layout fetch are
                // updated from that on every destination change.
                navController.addOnDestinationChangedListener { controller, _, arguments ->
                    val wasStacked = isStacked
                    // The start destination has no previous back stack entry, so its id is dropped
                    // and it counts as unstacked. Example: start "layout/10" gives null and
                    // isStacked false; pushing "layout/25" on top gives "25" and isStacked true.
                    val layoutId = arguments?.getString(ARG_KEY_LAYOUT_ID)?.takeIf { controller.previousBackStackEntry != null }
                    isStacked = layoutId != null
                    updateToolbarState()

                    // A pushed id is marked as navigated to, its cached flow is cleared, and it is
                    // fetched with the flag true. Popping back from a stacked state instead points
                    // the container at the start layout again and refetches it with the flag
                    // false.
                    val pushedId = layoutId?.toLongOrNull()
                    pushedTopLayoutId = pushedId
                    if (pushedId != null) {
                        pageViewModel.onNavigate(pushedId)
                        pageViewModel.clearLayoutFlow(pushedId, initialTabIdx)
                        presenter.fetchLayout(pushedId, initialTabIdx, true)
                    } else if (wasStacked) {
                        val ctci = parentFragment as? CassetteTabContainerInterface
                        ctci?.setCurrentLayout(startLayoutId)
                        presenter.fetchLayout(startLayoutId, initialTabIdx, false)
                    }
                }
                // Stored in the shared view model so code outside this composition can reach the
                // same controller.
                pageViewModel.navController = navController

                MGReCassetteTheme {
                    ScreenNavigation(navController = navController, startLayoutId = startLayoutId)
                }
            }
        }
        binding.frameLayout.addView(composeView)

        // The provider is bound to viewLifecycleOwner, so it is removed together with the view.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                MGReLogger.d("onBackPressed: $startLayoutId ${lifecycle.currentState}")
                // Returning false in any state other than RESUMED lets the item pass on to other
                // menu providers.
                if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return false
                }
                return when (menuItem.itemId) {
                    // Home is consumed even when not stacked; only in a stacked state is it turned
                    // into a back press that leaves the pushed page.
                    android.R.id.home -> {
                        if (lifecycle.currentState == Lifecycle.State.RESUMED && isStacked) {
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        }
                        true
                    }

                    else -> false
                }
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // no-op
            }
        }, viewLifecycleOwner)
    }

    private fun doPopBackIfNeeded() {
        // The flag is cleared before the back press, so one request pops exactly once.
        if (mustPopBackOnResume) {
            mustPopBackOnResume = false
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun fetchIfInPushedState() {
        // Only the pushed top layout is refetched on resume; the start layout is not refetched
        // here.
        pushedTopLayoutId?.let {
            if (isStacked) {
                presenter.fetchLayout(it, initialTabIdx, true)
            }
        }
    }

    /**
     * Initial setups
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The visibility flag follows the view lifecycle: true between ON_RESUME and ON_PAUSE,
        // false otherwise.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    pageStateViewModel.isVisibleToUser = true
                }

                Lifecycle.Event.ON_PAUSE -> {
                    pageStateViewModel.isVisibleToUser = false
                }

                else -> {
                    // do nothing
                }
            }
        })
        // On a restored view the web view container is shown again if it was shown before;
        // showWebView only switches visibility and does not create a web view fragment.
        if (isViewRestored) {
            isOnRestored = true
            if (pageViewModel.isShowWebView) {
                showWebView()
            }
        }
        // Already resumed means set up now. Otherwise the start group, when one was passed, seeds
        // the view model and setup waits for onResume or onSideTabSelected.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            setup()
        } else {
            startCassetteGroup?.let {
                pageViewModel.initLayout(startLayoutId, initialTabIdx, it)
            }
            delayedFunc = {
                setup()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The order matters: deferred setup first, then the toolbar from the current isStacked,
        // then any pending pop, then the refetch of a still-pushed layout.
        doDelayedFunc()
        updateToolbarState()
        doPopBackIfNeeded()
        fetchIfInPushedState()
    }

    override fun onPause() {
        super.onPause()
        // Any brightness override is removed whenever the page leaves the foreground.
        resetBrightness()
    }

    override fun showProgress() {
        binding.progress.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progress.visibility = View.GONE
    }

    /**
     * Opens the given url in a web view and pops this page back on resume when that succeeds.
     *
     * @param uri The [URI][Uri] to the url to be opened.
     */
    override fun openPushedWebView(uri: Uri) {
        // Success arms mustPopBackOnResume, so the pushed page is gone when the user comes back
        // from the web page. Failure logs a warning and shows an alert instead.
        if (MGReWebHandler.openWebSite(requireContext(), uri, MGReWebViewNavigationType.NAVIGATION_BACK_ONLY, "", true)) {
            mustPopBackOnResume = true
        } else {
            val err = RuntimeException("Failed to open web site: $uri")
            MGReLogger.w(err)
            val msg = getString(R.string.error_can_not_display)
            showAlert(msg)
        }
    }

    override fun changePushedPageToModal(layoutId: Long) {
        // The layout is reopened as a separate CassetteActivity with a back button, and the pushed
        // page here is popped on return.
        mustPopBackOnResume = true
        startActivity(CassetteActivity.createIntent(layoutId, mustShowBackButton = true))
    }

    override fun showSearchBar(searchBar: SearchBar?) {
        (parentFragment as? CassetteTabContainerInterface)?.setPushedPageHasSearchBar(searchBar)
    }

    /**
     * Recorded in the shared view model so that a restored view shows the web view container again
     * in onViewCreated.
     */
    private fun showWebView() {
        binding.webviewFragmentContainer.visibility = View.VISIBLE
        binding.frameLayout.visibility = View.GONE
        pageViewModel.isShowWebView = true
    }

    private fun setupWebView(uri: Uri) {
        // Replaces whatever fragment already sits in the web view container, through the child
        // fragment manager.
        val fragment = CassetteWebViewFragment.newInstance(uri)
        childFragmentManager.beginTransaction().run {
            replace(
                R.id.webview_fragment_container,
                fragment
            )
            commit()
        }
    }

    private fun NavGraphBuilder.composable2(
        route: String,
        content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
    ) {
        // New destinations slide in towards the left over 500 ms and popped ones slide out to the
        // right; the null transitions leave those cases to the NavHost's own handling.
        val spec: FiniteAnimationSpec<IntOffset> = tween(500, easing = FastOutSlowInEasing)
        composable(
            route = route,
            enterTransition = {
                slideIntoContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = spec
                )
            },
            exitTransition = null,
            popEnterTransition = null,
            popExitTransition = {
                slideOutOfContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Right,
                    animationSpec = spec
                )
            },
            content = content
        )
    }

    private fun NavController.navigate2(route: String) {
        // Guards against navigating twice to the route that was pushed last, for example after a
        // double tap, within one second.
        if (currentRout == route) {
            MGReLogger.d("route is same: $route")
            return
        }
        setCurrentRout(route)
        this.navigate(route)
    }

    @Composable
    fun ScreenNavigation(navController: NavHostController, startLayoutId: Long = 0) {
        val context = LocalContext.current
        val pushState = pageViewModel.pushState
        // Keyed on the pushed value, so pushing the id already held does not relaunch this effect
        // and does not navigate again; the initial -1 (nothing pushed yet) navigates nowhere.
        LaunchedEffect(pushState.value) {
            // getRoute turns the pushed id into a concrete route such as "layout/42".
            if (pushState.value != -1L) navController.navigate2(getRoute(pushState.value))
        }

        // Handles a tapped link when the service locator does not take care of it
        fun transit(link: CassetteLink) {
            // The service locator gets the first chance; a true result means the link has been
            // handled elsewhere and only the keyboard and focus steps below run.
            if (!cassetteLocator.transit(context, link)) {
                // Links without additional info are treated like custom cassettes
                val isCustomCassette = if (link.additionalInfo != null) {
                    link.additionalInfo?.cassetteData?.type == CassetteData.CassetteType.CUSTOM
                } else {
                    true
                }
                when (link) {
                    is Link.Layout -> {
                        val id = link.id
                        // A push link becomes a new destination in this NavHost and becomes the
                        // container's current layout; any other layout link opens its own
                        // CassetteActivity with the group id.
                        if (link.isPush()) {
                            navController.navigate2(getRoute(id))
                            (parentFragment as? CassetteTabContainerInterface)?.setCurrentLayout(id)
                        } else {
                            context.startActivity(CassetteActivity.createIntent(id, link.groupId))
                        }
                    }

                    is Link.Web -> {
                        // The tab index is read from the arguments again, so it is null when the
                        // fragment has no arguments. Custom cassettes send the event through the
                        // locator, all others through sendEvent.
                        val event = CassetteAnalyticsUtil.generateItemTapEvent(
                            link = link,
                            tabIdx = getTabIdx(arguments)
                        )
                        if (isCustomCassette) {
                            cassetteLocator.sendCustomCassetteEvent(context, link, event)
                        } else {
                            sendEvent(event)
                        }
                        // A failure here only logs and alerts; unlike openPushedWebView, nothing
                        // is popped on return.
                        if (!MGReWebHandler.openWebSite(
                                requireContext(),
                                link.url,
                                MGReWebViewNavigationType.NAVIGATION_BACK_ONLY
                            )
                        ) {
                            MGReLogger.w(RuntimeException("Failed to open web site: ${link.url}"))
                            showAlert(getString(R.string.error_can_not_display))
                        }
                    }

                    is Link.UrlScheme -> {
                        val layoutId = CassetteDeeplinkModule.get().getLayoutId(link.url)
                        // A scheme that resolves to this page's own start layout is handled in
                        // place. Example: start 10 and url resolving to 10 is handled inside
                        // without any event; 12 or null sends the event and opens the scheme. The
                        // return leaves transit and skips the keyboard step.
                        if (layoutId != null && layoutId == startLayoutId) {
                            CassetteDeeplinkModule.get().doInsideLayoutDeeplink(link.url)
                            return
                        }
                        val event = CassetteAnalyticsUtil.generateItemTapEvent(
                            link = link,
                            tabIdx = getTabIdx(arguments)
                        )
                        if (isCustomCassette) {
                            cassetteLocator.sendCustomCassetteEvent(context, link, event)
                        } else {
                            sendEvent(event)
                        }
                        openUrlScheme(link.url)
                    }

                    else -> {}
                }
            }
            // Runs after every link except the in-layout deeplink, which returns early.
            hideKeyboard(binding.root)
            binding.frameLayout.requestFocus()
        }

        // A single route pattern serves both the start page and every pushed page; the start
        // destination is the concrete "layout/<start id>".
        NavHost(
            navController = navController,
            startDestination = getRoute(startLayoutId)
        ) {
            composable2(
                ROUTE_LAYOUT
            ) {
                val startId = startLayoutId
                // The argument arrives as a string; a missing or non-numeric value falls back to
                // the start id.
                val layoutId = it.arguments?.getString(ARG_KEY_LAYOUT_ID)?.toLongOrNull() ?: startId
                Box(modifier = Modifier.fillMaxSize()) {
                    // With initial = null the first frames render nothing and only log, until the
                    // flow for this id and tab index emits.
                    val screenData =
                        pageViewModel.getLayoutFlow(layoutId, initialTabIdx, pageStateViewModel.containerStateFlow)
                            .collectAsState(initial = null).value
                    screenData?.let {
                        CassetteScreen(
                            layoutId,
                            screenData,
                            onClickScreen = { link ->
                                transit(link)
                            }
                        )
                    } ?: run {
                        MGReLogger.d("Failed to fetch data for layoutId=$layoutId")
                    }
                }
            }
        }
    }

    @Composable
    fun CassetteScreen(
        layoutId: Long,
        screen: CassetteScreenData?,
        onClickScreen: (CassetteLink) -> Unit = {}
    ) {
        // Keyed on layoutId, so onNavigate runs once per id shown; it is set up before the null
        // check, so it also runs while data is still missing.
        LaunchedEffect(layoutId) {
            pageViewModel.onNavigate(layoutId)
            MGReLogger.d("CassetteScreen:[main] $layoutId")
        }
        if (screen == null) return

        // Keeps the last shown group across recreation, so only a real change of group scrolls
        // back to the top, not the first display.
        val oldCassetteGroup = rememberSaveable {
            mutableStateOf(screen.cassetteGroup)
        }

        if (screen.settings.isLazy) {
            // A bottom padding as tall as the screen lets even the last item scroll up to the top
            // of the viewport. Example: an 800 dp screen leaves 800 dp of space below the list.
            val viewportHeight = LocalConfiguration.current.screenHeightDp
            val cassetteList = screen.cassettes

            val lazyListState = rememberLazyListState()
            LaunchedEffect(screen.cassetteGroup) {
                // Scroll back to the top when the cassette group changes
                if (oldCassetteGroup.value != screen.cassetteGroup) {
                    oldCassetteGroup.value = screen.cassetteGroup
                    lazyListState.scrollToItem(0)
                }
            }

            // Collects for as long as the screen stays composed; each request from
            // onDeeplinkTrigger jumps to the first item.
            LaunchedEffect(Unit) {
                pageStateViewModel.requestScrollToTopEventFlow.collect {
                    lazyListState.scrollToItem(0)
                }
            }

            LazyColumnScrollbar(
                state = lazyListState,
                settings = ScrollbarSettings.Default.copy(
                    scrollbarPadding = 4.dp,
                    thumbThickness = 4.dp,
                    thumbUnselectedColor = appSubElementColor(),
                    hideDisplacement = 0.dp,
                ),
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState,
                    contentPadding = PaddingValues(bottom = viewportHeight.dp)
                ) {
                    items(
                        cassetteList.size
                    ) { index ->
                        CassettePageSubcomposeUi(subcompose = cassetteList[index], onClickScreen)
                    }
                }
            }
        } else {
            // Without the scrollable setting the column does not scroll, but scrollState is still
            // remembered, so the scroll calls below just have nothing to move.
            var modifier: Modifier = Modifier.fillMaxSize()
            val scrollState = rememberScrollState()

            if (screen.settings.scrollable) {
                modifier = modifier.verticalScroll(scrollState)
            }
            LaunchedEffect(screen.cassetteGroup) {
                // Scroll back to the top when the cassette group changes
                if (oldCassetteGroup.value != screen.cassetteGroup) {
                    oldCassetteGroup.value = screen.cassetteGroup
                    scrollState.scrollTo(0)
                }
            }

            LaunchedEffect(Unit) {
                pageStateViewModel.requestScrollToTopEventFlow.collect {
                    scrollState.scrollTo(0)
                }
            }
            ColumnScrollbar(
                state = scrollState,
                settings = ScrollbarSettings.Default.copy(
                    scrollbarPadding = 4.dp,
                    thumbThickness = 4.dp,
                    thumbUnselectedColor = appSubElementColor(),
                    hideDisplacement = 0.dp,
                )
            ) {
                Column(
                    modifier = modifier,
                ) {
                    screen.cassettes.forEach { cassette ->
                        CassettePageSubcomposeUi(subcompose = cassette, onClickScreen)
                    }
                }
            }
        }
    }

    private fun resetBrightness(){
        val window = activity?.window
        window?.also {
            val layoutParam = it.attributes
            // -1 means no override, so the window goes back to the system brightness.
            layoutParam.screenBrightness = -1F
            window.attributes = layoutParam
        }
    }

    companion object {
        private const val ARG_KEY_LAYOUT_ID = "layoutId"
        /**
         * The pattern and getRoute must share the "layout/" prefix, or pushed routes will not
         * match this destination.
         */
        private const val ROUTE_LAYOUT = "layout/{$ARG_KEY_LAYOUT_ID}"

        private const val KEY_LAYOUT_ID = "KEY_LAYOUT_ID"
        private const val KEY_TAB_IDX = "KEY_TAB_IDX"
        private const val KEY_CASSETTE_GROUP = "KEY_CASSETTE_GROUP"
        private const val KEY_CASSETTE_SCREEN_VIEW = "KEY_CASSETTE_SCREEN_VIEW"

        fun getRoute(layoutId: Long): String {
            return "layout/$layoutId"
        }

        /**
         * Bundle.getLong and getInt yield 0 for a missing key; these return null only when the
         * bundle itself is null.
         */
        private fun getLayoutId(args: Bundle?) = args?.getLong(KEY_LAYOUT_ID)
        private fun getTabIdx(args: Bundle?) = args?.getInt(KEY_TAB_IDX)
        private fun getCassetteGroup(args: Bundle?) = args?.getParcelable(KEY_CASSETTE_GROUP) as CassetteGroup?
        fun getScreenView(args: Bundle?) = args?.getParcelable(KEY_CASSETTE_SCREEN_VIEW) as ScreenView?

        fun newInstance(
            layoutId: Long,
            tabIdx: Int = 0,
            cassetteGroup: CassetteGroup? = null,
            screenView: ScreenView? = null
        ): CassettePageFragment {
            // All four values are always stored; a null group or screen view is stored as null, so
            // the getters give null back.
            return CassettePageFragment().apply {
                arguments = Bundle().apply {
                    putLong(KEY_LAYOUT_ID, layoutId)
                    putInt(KEY_TAB_IDX, tabIdx)
                    putParcelable(KEY_CASSETTE_GROUP, cassetteGroup)
                    putParcelable(KEY_CASSETTE_SCREEN_VIEW, screenView)
                }
            }
        }
    }
}
