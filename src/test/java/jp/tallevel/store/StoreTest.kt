/*
 * These tests drive the store tab's map and list, store detail, favourite stores and store search
 * screens against the server state in AppDriver. Google Play services do not run under
 * Robolectric, so the map is delivered by hand. Reflection finds the pending map-ready callback
 * and hands it a GoogleMap whose delegate is a dynamic proxy. That proxy, and those put into the
 * camera and bitmap factories, record every call in mapCalls. Markers, camera moves, info windows
 * and map listeners are then checked by reading or replaying those recorded calls. Locations are
 * pushed through the fragment's own location callback.
 */
package jp.tallevel.store

import android.Manifest
import android.app.Application
import android.location.Location
import android.provider.Settings
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailActivity
import jp.tallevel.core.R
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.store.ui.map.kotlin.StoreMapFragment
import jp.tallevel.membership.MemberSteps
import jp.tallevel.membership.MemberSteps.click
import jp.tallevel.membership.MemberSteps.view
import jp.tallevel.start.AppDriver
import jp.tallevel.store.ui.detail.kotlin.StoreDetailActivity
import jp.tallevel.store.ui.favorite.kotlin.FavoriteStoresActivity
import jp.tallevel.store.ui.search.kotlin.StoreSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Stores: the store tab's map markers, list by distance and current-location button; area and keyword search from the store tab; a store's detail with route, phone and favourite; the favourite stores list with its edit mode. */
@RunWith(RobolectricTestRunner::class)
class StoreTest {
    /**
     * Each call takes the next intent the application started.
     */
    private fun started(): Intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity

    /**
     * A depth-first search for the first SearchView, returning null when there is none.
     */
    private fun searchView(view: View): SearchView? = view as? SearchView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { searchView(group.getChildAt(it)) } }

    /**
     * Follows first children down until it reaches a RecyclerView. If a non-group view comes
     * first, the cast throws.
     */
    private fun searchList(view: View): RecyclerView = view as? RecyclerView ?: searchList((view as ViewGroup).getChildAt(0))

    /** Calls made on a map or factory delegate, by method name; an interface answer is another recording delegate. */
    private val mapCalls = mutableListOf<Pair<String, List<Any?>>>()

    /**
     * [answer] is consulted first. When it gives null, an interface return gets a new recording
     * proxy, so that chained calls such as a marker returned from addMarker are recorded too. A
     * boolean return gives false, another primitive gives 0, and void or any other type gives
     * null.
     */
    private fun <T> recording(type: Class<T>, answer: (java.lang.reflect.Method) -> Any? = { null }): T = type.cast(java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        mapCalls += method.name to args.orEmpty().toList()
        answer(method) ?: when {
            method.returnType.isInterface -> recording(method.returnType)
            method.returnType == java.lang.Boolean.TYPE -> false
            method.returnType.isPrimitive && method.returnType != Void.TYPE -> 0
            else -> null
        }
    })

    /** Google Play services do not run here: the map callback the app left with its SupportMapFragment gets a map on a recording delegate. */
    private fun deliverMap(fragment: Fragment) {
        // The only static void method that takes one interface is taken to be the factory's hook
        // for installing its delegate.
        fun setter(type: Class<*>) = type.methods.single { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.returnType == Void.TYPE && it.parameterTypes.singleOrNull()?.isInterface == true }
        // Recorders are installed in both factories so that calls such as newCameraPosition are
        // recorded instead of failing without Play services.
        listOf(CameraUpdateFactory::class.java, BitmapDescriptorFactory::class.java).forEach { setter(it).let { m -> m.invoke(null, recording(m.parameterTypes[0])) } }
        // The app's map fragment is found among the store fragment's child fragments.
        val mapFragment = fragment.childFragmentManager.fragments.single { it is SupportMapFragment }
        // Searches through instance fields, up to two levels deep and only in com.google classes,
        // for a list holding the callbacks queued before the map was ready.
        fun pending(o: Any?, depth: Int): List<OnMapReadyCallback> = when {
            o is List<*> -> o.filterIsInstance<OnMapReadyCallback>()
            o == null || depth > 2 || !o.javaClass.name.startsWith("com.google") -> emptyList()
            else -> generateSequence<Class<*>>(o.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }
                .flatMap { f -> f.isAccessible = true; pending(f.get(o), depth + 1) }.toList()
        }
        // Exactly one callback must be queued. It receives a map whose delegate records every
        // call.
        pending(mapFragment, 0).single().onMapReady(GoogleMap(recording(IGoogleMapDelegate::class.java)))
        AppDriver.settle()
    }

    /** The main screen's store tab, with its map delivered. */
    private fun openStoreMap(main: android.app.Activity): StoreMapFragment {
        click(main, "menu_store")
        // The tap must leave exactly one StoreMapFragment in the activity.
        val fragment = (main as FragmentActivity).supportFragmentManager.fragments.single { it is StoreMapFragment } as StoreMapFragment
        deliverMap(fragment)
        return fragment
    }

    /** A position as the fused location client reports it, through the callback the fragment handed it. */
    private fun locate(fragment: StoreMapFragment, lat: Double, lng: Double) {
        // The callback the fragment handed to the location client is read from its private field.
        val callback = StoreMapFragment::class.java.getDeclaredField("locationCallback").apply { isAccessible = true }.get(fragment) as LocationCallback
        // The callback gets a result holding one position from the fused provider.
        callback.onLocationResult(LocationResult.create(listOf(Location("fused").apply { latitude = lat; longitude = lng })))
        AppDriver.settle()
    }

    /**
     * The layer counts as on only when a call turned it on with true.
     */
    private fun myLocationLayerOn() = mapCalls.any { it.first == "setMyLocationEnabled" && it.second[0] == true }

    @Test
    fun storeTabMapMarksStoresAndListsThemByDistance() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Granting both permissions gives precise location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = AppDriver.toMain()
        val fragment = openStoreMap(main)
        // Location settings cannot be checked here, so the map shows every store around the default location.
        val stores = AppDriver.server().state.list("stores").map { it["name"] }
        // There is one marker per store, in the server's list order.
        assertEquals(stores, mapCalls.filter { it.first == "addMarker" }.map { (it.second[0] as MarkerOptions).title })
        assertTrue(view(main, "settingsBtn").isShown)

        // As the settings client and the fused location client answer on a device: location on, the member near Kichijoji.
        fragment.onLocationServiceAvailable()
        locate(fragment, 35.70, 139.58)
        assertTrue(myLocationLayerOn())
        // The numbers are 1-based positions in the server list. From this position the list shows
        // the fourth store first, then the second, first and third.
        assertEquals(listOf(4, 2, 1, 3).map { stores[it - 1] }, AppDriver.visibleTexts(main).filter { it in stores })

        // The list is cleared so that only the button's own camera calls remain.
        mapCalls.clear()
        click(main, "currentLocationButton")
        // The button builds one camera position on the last reported location and animates to it.
        assertEquals(LatLng(35.70, 139.58), mapCalls.filter { it.first == "newCameraPosition" }.map { (it.second[0] as CameraPosition).target }.single())
        assertTrue(mapCalls.any { it.first == "animateCamera" })

        (view(main, "storeRecyclerView") as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppDriver.settle()
        val detail = AppDriver.follow(main)
        assertTrue(detail is StoreDetailActivity && stores[3] in AppDriver.visibleTexts(detail))
    }

    @Test
    fun storeMapInfoWindowTapOpensThatStoresDetail() {
        val main = AppDriver.toMain()
        openStoreMap(main)
        // The marker the map hands back on a tap carries the tag the app set on the Ginza store's marker.
        val ginza = mapCalls.indexOfFirst { it.first == "addMarker" && (it.second[0] as MarkerOptions).title == "マムート ホーム 銀座店" }
        // After that addMarker, the first call with a single wrapped-object argument is the app
        // setting its tag on the marker.
        val tag = mapCalls.drop(ginza).first { it.second.singleOrNull() is IObjectWrapper }.second[0]
        val markerType = IGoogleMapDelegate::class.java.getMethod("addMarker", MarkerOptions::class.java).returnType
        // This marker recorder answers the tag on every call that returns a wrapped object.
        val marker = recording(markerType) { m -> tag.takeIf { m.returnType == IObjectWrapper::class.java } }
        // The info window the map draws for that marker shows the store's name and address.
        val adapter = mapCalls.last { it.first == "setInfoWindowAdapter" }.second[0]!!
        // Each adapter method that takes a marker is called. Exactly one of them must return a
        // view, which is unwrapped from its wrapper.
        val window = IGoogleMapDelegate::class.java.methods.single { it.name == "setInfoWindowAdapter" }.parameterTypes[0]
            .methods.filter { it.parameterTypes.singleOrNull() == markerType }
            .mapNotNull { ObjectWrapper.unwrap<View>(it.invoke(adapter, marker) as IObjectWrapper) }.single() as ViewGroup
        assertEquals(listOf("マムート ホーム 銀座店", "東京都中央区銀座4-5-6"), (0 until window.childCount).map { (window.getChildAt(it) as TextView).text.toString() })
        val listener = mapCalls.last { it.first == "setOnInfoWindowClickListener" }.second[0]!!
        // The recorded click listener is invoked with the marker, as a tap on the info window
        // would invoke it.
        IGoogleMapDelegate::class.java.methods.single { it.name == "setOnInfoWindowClickListener" }.parameterTypes[0]
            .methods.single { it.parameterTypes.singleOrNull() == markerType }.invoke(listener, marker)
        AppDriver.settle()
        val detail = AppDriver.follow(main)
        assertTrue(detail is StoreDetailActivity && "東京都中央区銀座4-5-6" in AppDriver.visibleTexts(detail))
    }

    @Test
    fun storeMapWithApproximateLocationOnlyShowsTheNoticeLeadingToTheAppSettings() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Only approximate location is granted here.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = AppDriver.toMain()
        val fragment = openStoreMap(main)
        assertTrue(view(main, "locationPermissionNotice").isShown)
        click(main, "buttonLocationSetting")
        // The notice's button opens this app's system settings page.
        started().let { assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${app.packageName}", it.action to it.dataString) }

        // A position still moves the list, but the map's own location layer needs precise location.
        fragment.onLocationServiceAvailable()
        locate(fragment, 35.70, 139.58)
        // The list is still sorted by distance from the given position.
        assertEquals("マムート キッズ 吉祥寺店", AppDriver.visibleTexts(main).first { it.endsWith("店") })
        // The map's location layer is not turned on without precise location.
        assertTrue(!myLocationLayerOn())
    }

    @Test
    fun storeDetailShowsItsNewsStaffAndWebLink() {
        AppDriver.toMain()
        // The store link opens the detail screen for store 1.
        val detail = AppDriver.launch(AppDriver.viewIntent("mammut://store?store_id=1"))
        assertTrue(AppDriver.visibleTexts(detail).containsAll(listOf("渋谷店 リニューアルオープン", "佐藤 美咲", "店舗ページ")))
        click(detail, "webUrl")
        assertEquals("https://example.com/stores/1", started().dataString)
        // Clicks the first row of the named list and then settles.
        fun row(list: String) = (view(detail, list) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick().also { AppDriver.settle() }
        row("newsList")
        // A news row starts the content detail, and a staff row starts the staff detail. Only the
        // class names of the started intents are compared.
        assertEquals(ContentDetailActivity::class.java.name, started().component?.className)
        row("storeStaffRecyclerView")
        assertEquals(StaffStartStaffDetailActivity::class.java.name, started().component?.className)
        // Read-more opens a staff list that holds only this store's staff.
        click(detail, "staffReadMoreLabel")
        val staff = AppDriver.follow(detail)
        assertEquals(listOf("佐藤 美咲"), AppDriver.visibleTexts(staff).filter { it in listOf("佐藤 美咲", "田中 健太", "鈴木 彩") })
    }

    @Test
    fun storeDetailLinkShowsStoreWithRoutePhoneAndFavourite() {
        val (_, member) = MemberSteps.loggedInMain()
        val detail = AppDriver.launch(AppDriver.viewIntent("mammut://store?store_id=1"))
        assertTrue(detail is StoreDetailActivity)
        assertTrue(AppDriver.visibleTexts(detail).containsAll(listOf("タルベル 渋谷店", "東京都渋谷区神南1-2-3")))

        click(detail, "shopMapButton")
        // The geo URI carries the store's coordinates and its name, percent-encoded.
        assertEquals("geo:0,0?q=35.664,139.6982(%E3%82%BF%E3%83%AB%E3%83%99%E3%83%AB%20%E6%B8%8B%E8%B0%B7%E5%BA%97)", started().dataString)
        click(detail, "shopPhoneButton")
        // The phone button opens the dialer with the number and does not call it.
        started().let { assertEquals(Intent.ACTION_DIAL to "tel:03-1234-5601", it.action to it.dataString) }
        fun favouriteLabel() = (view(detail, "favoriteButton") as TextView).text.toString()
        assertEquals("お気に入り登録", favouriteLabel())
        // The label toggles, and the store is added to the member's favourites on the server.
        click(detail, "favoriteButton")
        assertEquals(setOf(1L), member.ids("favorite_stores"))
        assertEquals("お気に入り解除", favouriteLabel())
    }

    @Test
    fun favouriteStoresEditModeDeletesTheCheckedStore() {
        // Both stores are made favourites before the main screen loads.
        val (_, member) = MemberSteps.loggedInMain { it.ids("favorite_stores") += listOf(1L, 2L) }
        val list = AppDriver.launch(AppDriver.viewIntent("mammut://favorite_store"))
        assertTrue(list is FavoriteStoresActivity)
        assertTrue(AppDriver.visibleTexts(list).containsAll(listOf("タルベル 渋谷店", "タルベル 新宿店")))

        // The first click on the edit menu item turns on edit mode, and clicking a row in that
        // mode checks it. The second click on the same item deletes the checked store on the
        // server.
        assertTrue(shadowOf(list).clickMenuItem(R.id.menu_favorite_stores_edit))
        AppDriver.settle()
        val rows = view(list, "recyclerView") as RecyclerView
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppDriver.settle()
        assertTrue(shadowOf(list).clickMenuItem(R.id.menu_favorite_stores_edit))
        AppDriver.settle()
        assertEquals(setOf(2L), member.ids("favorite_stores"))
        assertEquals(listOf("タルベル 新宿店"), AppDriver.visibleTexts(list).filter { it.startsWith("タルベル") })
    }

    @Test
    fun storeTabSearchesByAreaAndKeyword() {
        val (main, _) = MemberSteps.loggedInMain()
        click(main, "menu_store")
        val search = searchView(main.window.decorView)!!
        // Expanding the search view shows the list of areas.
        search.isIconified = false
        AppDriver.settle()
        val areas = view(main, "search_view").let { area -> searchList(area) }
        // Row 12 is scrolled into view so that its holder is bound before it is clicked.
        areas.scrollToPosition(12)
        AppDriver.settle()
        areas.findViewHolderForAdapterPosition(12)!!.itemView.performClick()
        AppDriver.settle()
        val byArea = AppDriver.follow(main)
        assertTrue(byArea is StoreSearchActivity)
        assertTrue(AppDriver.visibleTexts(byArea).containsAll(listOf("東京都", "東京都渋谷区", "タルベル 渋谷店", "マムート ホーム 銀座店")))

        // Submitting the query, because the second argument is true, starts the keyword search
        // from the same search view.
        search.setQuery("銀座", true)
        AppDriver.settle()
        val byKeyword = AppDriver.follow(main)
        assertEquals(listOf("マムート ホーム 銀座店"), AppDriver.visibleTexts(byKeyword).filter { it.endsWith("店") })
    }
}
