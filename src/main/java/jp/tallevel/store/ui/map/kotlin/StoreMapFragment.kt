/*
 * Shows store locations as map markers with a list of the nearest stores below the map, acting as
 * the passive view for a presenter that receives user actions and lifecycle calls and calls back
 * into the view methods here. setupViews adds a map fragment whose async callback configures the
 * map, assigns `map` and only then calls presenter.onLocationServiceStart, so methods that touch
 * `map` depend on that callback having run. Location updates come from the fused provider
 * registered in startLocationUpdate and are forwarded to presenter.onDidUpdateLocation until
 * stopLocationService unregisters them. Store lists from the presenter become markers and adapter
 * rows. The map area height toggles, animated, between half the available height and nearly all of
 * it.
 */
package jp.tallevel.store.ui.map.kotlin

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.AutoCompleteTextView
import android.widget.ImageView

import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.util.ArrayList

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.StartNotificationEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StoreMapBinding
import jp.tallevel.core.databinding.StoreMapLocationInfoWindowBinding
import jp.tallevel.core.toolkit.permission.PermissionUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.LocationServiceSettingsInterface
import jp.tallevel.core.ui.LocationServiceSettingsResultReceiver
import jp.tallevel.core.ui.kotlin.BottomNavigationActivityInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.StoreLocation
import jp.tallevel.datamodel.StoreLocationWithDistance
import jp.tallevel.datamodel.StoreLocationWithoutDistance
import jp.tallevel.store.StoreMapDeepLinkTransitionEvent
import jp.tallevel.store.StoreModule
import jp.tallevel.store.ui.detail.kotlin.StoreDetailActivity
import jp.tallevel.store.ui.search.StoreAreaListFragment
import jp.tallevel.store.ui.search.kotlin.StoreSearchActivity
import jp.tallevel.util.setOnDebounceClickListener

/**
 * Implements the presenter contract's view plus the receiver side of the location-settings check;
 * the hosting activity must implement LocationServiceSettingsInterface.
 */
class StoreMapFragment : FragmentBase<StoreMapContract.View, StoreMapContract.Presenter, StoreMapBinding>(), StoreMapContract.View, LocationServiceSettingsResultReceiver {
    override val viewResourceId: Int = R.layout.store_map
    /**
     * Written here in three places: LIST_LOADED after a list with distances, MARK_LOADED after
     * markers without distances, and UNAVAILABLE when a deep-link event arrives.
     */
    override var state: StoreMapContract.LoadingState = StoreMapContract.LoadingState.UNAVAILABLE

    /**
     * Assigned only inside the getMapAsync callback; apart from startLocationService, which checks
     * isInitialized, every use here assumes the map is already ready.
     */
    private lateinit var map: GoogleMap
    /**
     * Set at the end of onCreateOptionsMenu; closeStorePrefectureList relies on it having been
     * set.
     */
    private lateinit var searchView: SearchView
    /**
     * Both this and locationCallback are non-null only between startLocationUpdate and
     * stopLocationService; deactivateStoreList also reads this to choose which message to show.
     */
    private var locationProviderClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    private val defaultLocation = LatLng(ResourceUtils.getString(R.string.default_latitude).toDouble(), ResourceUtils.getString(R.string.default_longitude).toDouble())
    private val disposable = CompositeDisposable()

    /**
     * Besides storing the value, the setter enables the current-location button and switches the
     * map's my-location layer on or off, so it needs `map` to be initialized.
     */
    override var currentLocation: LatLng? = null
        set(value) {
            field = value
            binding.currentLocationButton.isEnabled = currentLocation != null
            when {
                currentLocation != null -> {
                    // Enabled only when not already on and fine location is granted, since turning
                    // on the my-location layer without that permission throws SecurityException; a
                    // null location always turns it off.
                    if (!map.isMyLocationEnabled &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        map.isMyLocationEnabled = true
                    }
                }
                else -> map.isMyLocationEnabled = false
            }
        }

    /**
     * True when the map fills most of the screen; the scroll view's touch listener returns this
     * value, so touches are consumed and the list cannot scroll in that mode.
     */
    private var isFullScreen = false
    /**
     * Non-null only while a size animation runs; the end and cancel callbacks clear it, and
     * toggleStoreListView ignores taps until then.
     */
    private var animationSet: AnimatorSet? = null

    /**
     * The cast throws ClassCastException if the hosting activity does not implement the interface.
     */
    private val locationServiceSettingsInterface: LocationServiceSettingsInterface
        get() = requireActivity() as LocationServiceSettingsInterface

    /**
     * Looked up from the root view, so the logo can live in the activity layout outside this
     * fragment; null when there is no view or no such id.
     */
    private val logoImage: View?
        get() = (view?.rootView)?.findViewById(R.id.iconImage)

    private lateinit var adapter: StoreLocationAdapter

    /**
     * Rasterizes the marker drawable once, at the size of the two dimens, into an ARGB bitmap that
     * every marker reuses; throws NotFoundException if the drawable cannot be loaded.
     */
    private val pin: BitmapDescriptor by lazy {
        val vd = ResourcesCompat.getDrawable(resources, R.drawable.ic_sh_ico_marker_default, null)
        vd ?: throw Resources.NotFoundException("R.drawable.ic_sh_ico_marker_default not found.")
        val width = requireActivity().resources.getDimensionPixelSize(R.dimen.store_map_icon_width)
        val height = requireActivity().resources.getDimensionPixelSize(R.dimen.store_map_icon_height)
        vd.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        vd.draw(Canvas(bitmap))
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private val hasBottomNavigation: Boolean
        get() = activity is BottomNavigationActivityInterface

    /**
     * Height available to the map plus list: the visible window frame minus the action bar and, in
     * a bottom-navigation activity, the navigation bar. Example: frame 2000, action bar 168,
     * navigation 168 gives 1664, or 1832 without navigation. Returns 0 when not added.
     */
    private val height: Int
        get() {
            if (!isAdded) {
                return 0
            }
            val bottomNavigationHeight = resources.getDimensionPixelSize(R.dimen.store_design_bottom_navigation_height)
            // Falls back to the bottom-navigation dimension when the theme's actionBarSize
            // attribute cannot be resolved.
            var actionBarHeight = bottomNavigationHeight
            val tv = TypedValue()
            if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            }

            val rect = Rect()
            requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)

            return if (hasBottomNavigation) rect.height() - actionBarHeight - bottomNavigationHeight else rect.height() - actionBarHeight
        }

    /**
     * Runs at construction, before onCreate, so both event-bus subscriptions stay active until
     * onDestroy disposes them.
     */
    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_store_map)))
        subscribeEvents()
    }

    /**
     * Screen-view reporting is suppressed while the prefecture-list overlay is visible;
     * closeStorePrefectureList calls this again after hiding it.
     */
    override fun sendScreenNameIfAvailable() {
        if (binding.searchView.visibility != View.VISIBLE) {
            super.sendScreenNameIfAvailable()
        }
    }

    override fun createPresenter(): StoreMapContract.Presenter {
        return StoreMapPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu is never invoked and the search view is
        // never set up.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // One info-window binding per created view, reused by getInfoContents for every marker.
        infoWindowBinding = DataBindingUtil.inflate(inflater, R.layout.store_map_location_info_window, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.store_search, menu)
        val myActionView = menu.findItem(R.id.search_menu_search_view).actionView
        val searchView = myActionView as SearchView

        val accentColor = ResourceUtils.getColor(R.color.app_header_content_select)
        // Search icons tinted with the header accent colour.
        val viewIds: IntArray = intArrayOf(
            R.id.search_button,
            R.id.search_close_btn,
            R.id.search_go_btn,
            R.id.search_mag_icon,
            R.id.search_go_btn,
            R.id.search_voice_btn
        )
        // Lets the expanded search view take the full toolbar width instead of its default cap.
        searchView.maxWidth = Integer.MAX_VALUE

        // The double-bang throws NullPointerException if the SearchView layout lacks this id; the
        // same holds for each icon id below.
        val searchText = searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text)!!
        searchText.hint = getString(R.string.store_map_search)
        searchText.setHintTextColor(accentColor)
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, searchView.resources.getDimension(R.dimen.default_title_text_size))

        viewIds.forEach { viewId ->
            val imageView = searchView.findViewById<ImageView>(viewId)!!
            imageView.setColorFilter(accentColor)
        }
        searchView.setIconifiedByDefault(true)

        // Keeps the search field expanded when the menu is rebuilt while the prefecture overlay is
        // still showing, so the toolbar matches the overlay.
        if (binding.searchView.visibility == View.VISIBLE) {
            searchView.isIconified = false
        }

        searchView.isSubmitButtonEnabled = false

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                presenter.onSubmitSearchQuery(query)
                // Returning false lets the SearchView also run its default submit behaviour after
                // the presenter gets the query.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })

        searchView.setOnSearchClickListener {
            presenter.onClickSearch()
        }

        searchView.setOnCloseListener {
            presenter.onClickClose()
            // Returning false lets the SearchView clear and collapse itself as usual.
            false
        }

        this.searchView = searchView
    }


    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        // Presenter is stopped before the base class, mirroring onStart where it starts after.
        presenter.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        // Disposes the event-bus subscriptions made in init.
        disposable.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Rechecked on every resume because the user may come back from the settings screen. The
        // notice is hidden when isFineLocationServiceEnabled is true or isLocationServiceEnabled
        // is false, so it shows only when location service is on but the fine check fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding.locationPermissionNotice.visibility =
                if (PermissionUtil.isFineLocationServiceEnabled() || !PermissionUtil.isLocationServiceEnabled()) View.GONE else View.VISIBLE
        }
    }

    /**
     * The map size is reapplied on every call; when isViewRestored is true the map fragment,
     * adapter and listeners are not created again.
     */
    override fun setupViews() {
        updateMapSize(false)
        if (isViewRestored) {
            return
        }
        setupGoogleMap()
        adapter = StoreLocationAdapter(requireContext(), object : StoreLocationAdapter.OnClickListener {
            override fun onDataClick(storeLocation: StoreLocationWithDistance, position: Int) {
                presenter.onClickStore(storeLocation)
            }
        })
        binding.storeRecyclerView.adapter = adapter
        binding.storeRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The list sits inside a scroll view, so nested scrolling is off and the outer scroll view
        // does the scrolling; fixed size is off because the item count changes.
        binding.storeRecyclerView.isNestedScrollingEnabled = false
        binding.storeRecyclerView.setHasFixedSize(false)
        binding.scrollView.setOnTouchListener { _, _ -> isFullScreen }
        // Tapping the list header line goes to the same presenter call as tapping the map.
        binding.shopListLine.setOnClickListener {
            presenter.onClickMap()
        }
        binding.currentLocationButton.setOnClickListener {
            presenter.onClickCurrentLocation()
        }
        // Stays disabled until the currentLocation setter receives a non-null location.
        binding.currentLocationButton.isEnabled = false

        binding.settingsBtn.setOnClickListener {
            presenter.onClickLocationServiceSettings()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Opens this app's system details page so the location permission can be changed;
            // NEW_TASK lets the settings screen start in its own task.
            binding.buttonLocationSetting.setOnDebounceClickListener {
                val context = requireContext()
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${context.packageName}")
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }

            binding.locationPermissionNotice.visibility =
                if (PermissionUtil.isFineLocationServiceEnabled() || !PermissionUtil.isLocationServiceEnabled()) View.GONE else View.VISIBLE
        }
    }

    override fun updateLogoImageVisibility() {
        logoImage?.let {
            it.visibility = if (binding.searchView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    /**
     * Acts only while added and while the overlay is hidden, so repeated calls do not stack new
     * list fragments.
     */
    override fun showStorePrefectureList() {
        if (isAdded) {
            if (binding.searchView.visibility == View.GONE) {
                childFragmentManager.beginTransaction().replace(R.id.search_view, StoreAreaListFragment()).commit()
                binding.searchView.visibility = View.VISIBLE
                logoImage?.let { it.visibility = View.GONE }
            }
        }
    }

    override fun closeStorePrefectureList() {
        if (isAdded) {
            if (binding.searchView.visibility == View.VISIBLE) {
                binding.searchView.visibility = View.GONE
                // Swaps in an empty Fragment rather than removing, which drops the list fragment
                // while keeping the container in place.
                childFragmentManager.beginTransaction().replace(R.id.search_view, Fragment()).commit()
                logoImage?.let { it.visibility = View.VISIBLE }
                // Resets the toolbar search view's background, focus and expanded state so the
                // header looks as before the search.
                searchView.setBackgroundColor(ResourceUtils.getColor(R.color.app_header_background))
                searchView.clearFocus()
                searchView.onActionViewCollapsed()
                // The overlay is gone now, so the map screen view can be reported again.
                sendScreenNameIfAvailable()
            }
        }
    }

    override fun showLogoImage() {
        logoImage?.let { it.visibility = View.VISIBLE }
    }

    override fun goSearch(query: String) {
        startActivity(StoreSearchActivity.createIntent(query))
    }

    /**
     * Returns without asking until the map callback has run; that callback calls
     * presenter.onLocationServiceStart itself once ready. Passes this fragment as the result
     * receiver with the flag false, whereas showLocationServiceSettingsDialog passes true.
     */
    override fun startLocationService() {
        if (!this::map.isInitialized) {
            return
        }

        locationServiceSettingsInterface.confirmLocationServiceSettings(this, false)
    }

    /**
     * Can be called repeatedly; clearing both fields lets startLocationUpdate register a fresh
     * request later.
     */
    override fun stopLocationService() {
        val providerClient = locationProviderClient
        val callback = locationCallback
        if (providerClient != null && callback != null) {
            providerClient.removeLocationUpdates(callback)
        }

        locationProviderClient = null
        locationCallback = null
    }

    /**
     * Animates to the latest location at zoom 15; does nothing while no location is known.
     */
    override fun moveToCurrentLocation() {
        currentLocation?.let { location ->
            val position = CameraPosition.Builder().target(location)
            position.zoom(DEFAULT_ZOOM_LEVEL)
            map.animateCamera(CameraUpdateFactory.newCameraPosition(position.build()))
        }
    }

    /**
     * Jumps without animation, unlike moveToCurrentLocation.
     */
    override fun moveToDefaultLocation() {
        val position = CameraPosition.Builder().target(defaultLocation)
        position.zoom(DEFAULT_ZOOM_LEVEL)
        map.moveCamera(CameraUpdateFactory.newCameraPosition(position.build()))
    }

    /**
     * Ignored while an animation runs, so two height animations never overlap.
     */
    override fun toggleStoreListView() {
        if (animationSet != null) {
            return
        }

        isFullScreen = !isFullScreen
        updateMapSize(true)
    }

    override fun setLoading(isLoading: Boolean) {
        binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun activateStoreList() {
        binding.storeRecyclerView.visibility = View.VISIBLE
        binding.locationServiceUnavailableView.visibility = View.GONE
    }

    /**
     * Clears the list rows. The unavailable message and settings button are visible only when no
     * location updates are registered; otherwise INVISIBLE hides them but keeps their space in the
     * layout.
     */
    override fun deactivateStoreList() {
        adapter.reset()
        binding.storeRecyclerView.visibility = View.GONE
        binding.locationServiceUnavailableView.visibility = View.VISIBLE

        if (locationProviderClient == null) {
            binding.locationServiceUnavailableMessage.visibility = View.VISIBLE
            binding.settingsBtn.visibility = View.VISIBLE
        } else {
            binding.locationServiceUnavailableMessage.visibility = View.INVISIBLE
            binding.settingsBtn.visibility = View.INVISIBLE
        }
    }

    /**
     * Every store gets a marker but the list shows at most STORE_LOCATION_LIST_MAX rows, so 35
     * stores give 35 markers and 20 rows. Bottom padding is added only when the list is non-empty.
     */
    override fun onDidLoadStoreListWithDistance(storeList: List<StoreLocationWithDistance>) {
        if (!isAdded) {
            return
        }
        pinStores(storeList)
        adapter.reset()
        adapter.append(storeList.take(STORE_LOCATION_LIST_MAX))
        state = StoreMapContract.LoadingState.LIST_LOADED
        binding.storeRecyclerView.setPadding(0, 0, 0,
            if (storeList.isNotEmpty()) {
                ResourceUtils.getDimensionPixelSize(R.dimen.default_bottom_margin)
            } else {
                0
            }
        )
    }

    /**
     * Updates markers only; the adapter and its rows are left as they were.
     */
    override fun onDidLoadStoreListWithoutDistance(storeList: List<StoreLocationWithoutDistance>) {
        if (!isAdded) {
            return
        }
        pinStores(storeList)
        state = StoreMapContract.LoadingState.MARK_LOADED
    }

    /**
     * map.clear removes every existing marker first, so each call fully replaces the pins. Each
     * marker's tag holds its StoreLocation, which the info window and its click handler cast back.
     */
    private fun pinStores(storeList: List<StoreLocation>) {
        map.clear()
        storeList.forEach { storeLocation ->
            val options = MarkerOptions()
            options.position(LatLng(storeLocation.lat, storeLocation.lng))
            options.icon(pin)
            options.title(storeLocation.name)
            options.snippet(storeLocation.address)
            map.addMarker(options)?.tag = storeLocation
        }
    }

    override fun moveToStoreDetail(storeLocation: StoreLocation) {
        startActivity(StoreDetailActivity.createIntent(storeLocation.id))
    }

    override fun showLocationServiceSettingsDialog() {
        locationServiceSettingsInterface.confirmLocationServiceSettings(this, true)
    }

    override fun onLocationServiceAvailable() {
        if (!isAdded) {
            return
        }

        presenter.onLocationServiceAvailable()
    }

    override fun onLocationServiceUnavailable() {
        if (!isAdded) {
            return
        }

        presenter.onLocationServiceUnavailable()
    }

    /**
     * The non-null client check keeps to one registration at a time. Updates are requested every
     * 5000 ms, no faster than 1000 ms, at high accuracy.
     */
    override fun startLocationUpdate() {
        if (locationProviderClient != null) {
            return
        }

        val request = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            fastestInterval = LOCATION_UPDATE_FASTEST_INTERVAL
            interval = LOCATION_UPDATE_INTERVAL
        }

        locationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)

                // Results that arrive after the fragment is detached are dropped, and a result
                // with no last location is skipped.
                if (!isAdded) {
                    return
                }

                val location = locationResult.lastLocation
                location?.let {
                    presenter.onDidUpdateLocation(LatLng(it.latitude, it.longitude))
                }
            }
        }

        // The main looper delivers callbacks on the UI thread, so the presenter is called there.
        locationProviderClient!!.requestLocationUpdates(request, locationCallback!!, Looper.getMainLooper())
    }

    /**
     * Full screen leaves the map everything but the list-info strip; otherwise it takes half.
     * Example: height 1664 and a 200 px strip give 1464 full screen, or 832 half.
     */
    private fun updateMapSize(isAnimation: Boolean) {
        val mapHeight = if (isFullScreen) {
            height - resources.getDimensionPixelSize(R.dimen.store_map_list_info)
        } else {
            height  / 2
        }

        if (isAnimation) {
            val animatorSet = ArrayList<Animator>()

            // When going full screen the scroll view is also animated back to the top, so the
            // enlarged map is fully in view.
            if (isFullScreen) {
                ValueAnimator.ofInt(binding.scrollView.scrollY, 0).apply {
                    addUpdateListener {
                        binding.scrollView.scrollTo(0, it.animatedValue as Int)
                    }
                    animatorSet.add(this)
                }
            }

            // Animates from the current layout height; reassigning layoutParams on every frame
            // makes the view lay out again with the new height.
            ValueAnimator.ofInt(binding.rootMapArea.layoutParams.height, mapHeight).apply {
                addUpdateListener {
                    binding.rootMapArea.layoutParams =
                        binding.rootMapArea.layoutParams.apply {
                            height = it.animatedValue as Int
                        }
                }
                animatorSet.add(this)
            }

            // Both animators share the 300 ms duration and easing; the listener clears
            // animationSet on end or cancel to unblock toggleStoreListView.
            animationSet = AnimatorSet().apply {
                duration = ANIMATION_DURATION
                interpolator = AccelerateDecelerateInterpolator()

                playTogether(animatorSet)

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        animationSet = null
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        animationSet = null
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }
            animationSet?.start()
        } else {
            // Without animation, the height and scroll position are applied at once, as on every
            // setupViews call.
            binding.rootMapArea.layoutParams =
                binding.rootMapArea.layoutParams.apply {
                    height = mapHeight
                }

            if (isFullScreen) {
                binding.scrollView.scrollTo(0, 0)
            }
        }
    }

    // Google MAP
    private fun setupGoogleMap() {
        // A new map fragment is created each time; its callback runs once the map is ready, and
        // only then is the map configured and stored.
        val mapFragment = SupportMapFragment().apply {
            getMapAsync { googleMap ->
                googleMap.apply {
                    isIndoorEnabled = false
                    uiSettings?.isCompassEnabled = false
                    uiSettings?.isRotateGesturesEnabled = false
                    uiSettings?.isMyLocationButtonEnabled = false
                    uiSettings?.isTiltGesturesEnabled = false
                    uiSettings?.isMapToolbarEnabled = false
                    stopAnimation()

                    setOnMapClickListener {
                        presenter.onClickMap()
                    }
                    setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                        // Returning null keeps the default frame and uses getInfoContents for the
                        // inner content.
                        override fun getInfoWindow(marker: Marker): View? {
                            return null
                        }

                        override fun getInfoContents(marker: Marker): View? {
                            // The info window is drawn from the view as returned here, so one
                            // shared binding can be refilled per marker; the cast assumes every
                            // marker came from pinStores.
                            infoWindowBinding.storeLocation = marker.tag as StoreLocation
                            infoWindowBinding.executePendingBindings()
                            return infoWindowBinding.root
                        }
                    })
                    setOnInfoWindowClickListener { window ->
                        presenter.onClickStore(window.tag as StoreLocation)
                    }

                    // The camera starts at the default location until a current location is known.
                    val position = CameraPosition.Builder().target(defaultLocation)
                    position.zoom(DEFAULT_ZOOM_LEVEL)
                    moveCamera(CameraUpdateFactory.newCameraPosition(position.build()))

                    // Assigned after configuration so code using `map` sees it fully set up before
                    // the presenter is notified.
                    map = googleMap
                    presenter.onLocationServiceStart()
                }
            }
        }

        childFragmentManager.beginTransaction().replace(R.id.map, mapFragment).commit()
        // Stops ancestors such as the scroll view from intercepting the rest of the gesture, calls
        // performClick on finger-up for accessibility, and returns the view's own touch handling.
        binding.mapMask.setOnTouchListener { view, event ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            if (event.action == MotionEvent.ACTION_UP) {
                view.performClick()
            }
            view.onTouchEvent(event)
        }
    }

    /**
     * Both streams are observed on the main thread because their handlers touch views and the
     * presenter.
     */
    private fun subscribeEvents() {
        RxEventBus.toFlowable(StoreMapDeepLinkTransitionEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A deep link resets the loading state before the presenter handles the
                // transition.
                state = StoreMapContract.LoadingState.UNAVAILABLE
                presenter.onDeepLinkTransition()
            }
            .addTo(disposable)

        RxEventBus.toFlowable(StartNotificationEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy (
                onNext = {
                    it.intent?.data?.toString()?.let { url ->
                        if (url.startsWith(StoreModule.getUrlScheme())) {
                            // ストアのURLスキームで開かれた場合、検索リストを閉じる
                            closeStorePrefectureList()
                        }
                    }
                }
            )
            .addTo(disposable)
    }

    /**
     * Durations and intervals are in milliseconds; the zoom level is a map zoom value.
     */
    companion object {
        private const val ANIMATION_DURATION = 300L
        private const val DEFAULT_ZOOM_LEVEL = 15.0f
        private const val LOCATION_UPDATE_FASTEST_INTERVAL = 1000L
        private const val LOCATION_UPDATE_INTERVAL = 5000L
        private const val STORE_LOCATION_LIST_MAX = 20
    }

    /**
     * Set in onCreateView and read by the info-window adapter; it is replaced on each view
     * creation.
     */
    lateinit var infoWindowBinding: StoreMapLocationInfoWindowBinding
}
