/*
 * Robolectric tests that select the Staff Start tab in the bottom bar and go through its tab
 * pages, detail screens and search pickers, checking the texts shown and the favourites and
 * follows recorded in the server state. toHub clears the saved search state and sets the bottom
 * tabs before the main screen starts, so each test begins from the unfiltered feed. Views are
 * looked up by id among shown views only, and inside the current page when a ViewPager2 is
 * visible, because the hub's pages reuse the same ids. A tap's new screen is picked up with
 * AppDriver.follow, and backTo replays the lifecycle of returning to an earlier screen after a
 * search screen finishes.
 */
package jp.tallevel.staffstart

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import jp.tallevel.app.ui.mediaviewer.MediaViewerActivity
import jp.tallevel.core.R
import jp.tallevel.staffstart.ui.search.StaffStartSearchState
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartCoordinateDetailActivity
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListActivity
import jp.tallevel.staffstart.ui.search.coordinates.StaffStartSearchCoordinatesActivity
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The Staff Start hub as a bottom tab (the bar setting bottom_tabs_tab_only, which lists "staffstart"), its tabs from the app configurations, and the screens reached from it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class StaffStartHubTest {
    private fun toHub(): Activity {
        // Reset first, so filters set by an earlier test are not carried into this one.
        StaffStartSearchState.reset()
        // Set before toMain, so the main screen is built with the bottom tab layout that includes
        // the hub.
        AppDriver.tabs("bottom_tabs_tab_only")
        val main = AppDriver.toMain()
        main.findViewById<BottomNavigationView>(jp.tallevel.app.R.id.bottomNavigation)!!.selectedItemId = R.id.menu_staffstart
        AppDriver.settle()
        return main
    }

    private fun shownIn(root: View, id: Int): List<View> {
        val found = mutableListOf<View>()
        fun walk(view: View) {
            // A hidden view ends the walk for its whole branch, so views on pages that are off
            // screen or gone never match.
            if (!view.isShown) return
            if (view.id == id) found += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }

    /** The views with id [name] shown in [activity], within the hub's current tab page when it shows the hub (that page for ""). */
    private fun shown(activity: Activity, name: String): List<View> {
        val root = activity.window.decorView
        val pager = shownIn(root, R.id.viewPager).filterIsInstance<ViewPager2>().firstOrNull()
        // ViewPager2's first child is its internal RecyclerView, and the holder at currentItem is
        // the page on screen; the !! fails the test if that page is not laid out.
        val page = pager?.let { (it.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(it.currentItem)!!.itemView }
        // An empty name asks for the page itself; the list is empty when no pager is shown.
        if (name.isEmpty()) return listOfNotNull(page)
        return shownIn(page ?: root, activity.resources.getIdentifier(name, "id", activity.packageName))
    }

    private fun click(activity: Activity, name: String): Activity {
        // first() throws when no shown view has the id, failing the test at the tap.
        shown(activity, name).first().performClick()
        AppDriver.settle()
        return AppDriver.follow(activity)
    }

    private fun selectTab(main: Activity, index: Int) {
        main.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(index)!!.select()
        AppDriver.settle()
        // The tab starts a smooth page scroll, which does not always finish under Robolectric: end it on that page.
        main.findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(index, false)
        AppDriver.settle()
    }

    /** The staff tab's second row (田中 健太) tapped: his detail screen. */
    private fun staffDetail(main: Activity): Activity {
        // Index 4 is the fifth tab, the staff list, by the tab order that
        // allTabShowsTabsFeedAndSortsByPopularity checks.
        selectTab(main, 4)
        (shown(main, "recyclerView").first() as RecyclerView).getChildAt(1).performClick()
        AppDriver.settle()
        return AppDriver.follow(main)
    }

    /** Brings [activity] back to the front after the screen it started finished, as Android does. */
    private fun backTo(activity: Activity) {
        // Activity's hidden perform* methods are called by reflection in Android's order for a
        // return: pause, stop, restart, resume. The parameter lists must match the hidden
        // signatures of the SDK Robolectric runs, or the call throws.
        ReflectionHelpers.callInstanceMethod<Any>(activity, "performPause")
        ReflectionHelpers.callInstanceMethod<Any>(activity, "performStop", ClassParameter.from(Boolean::class.java, false), ClassParameter.from(String::class.java, "back"))
        ReflectionHelpers.callInstanceMethod<Any>(activity, "performRestart", ClassParameter.from(Boolean::class.java, true))
        ReflectionHelpers.callInstanceMethod<Any>(activity, "performResume", ClassParameter.from(Boolean::class.java, false), ClassParameter.from(String::class.java, "back"))
        AppDriver.settle()
    }

    /** Taps the row or button showing [text] in [activity]. */
    private fun clickText(activity: Activity, text: String): Activity {
        // The first shown TextView with exactly this text; the loop climbs to the nearest ancestor
        // with a click listener, as rows often take taps on their container. Reaching the window
        // root without one fails the cast.
        var view = texts(activity.window.decorView).first { it.text == text } as View
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        AppDriver.settle()
        return AppDriver.follow(activity)
    }

    /**
     * Hidden branches give nothing, as in shownIn; TextView subclasses such as buttons and edit
     * texts are included.
     */
    private fun texts(root: View): List<TextView> =
        if (!root.isShown) emptyList() else if (root is TextView) listOf(root)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()

    /**
     * The last account in the server state, whose id sets the checks below read.
     */
    private fun account() = AppDriver.server().state.accounts.last()

    /** Favourite counts of the coordinate cells shown, in order. */
    private fun counts(activity: Activity) = shown(activity, "favCount").map { (it as android.widget.TextView).text.toString() }

    /** The like counts of the feed's cards, scrolled on to each as a user reads them; then back to the top. */
    private fun feedCounts(activity: Activity): List<String> {
        val feed = shown(activity, "recyclerView").first() as RecyclerView
        // mapNotNull drops positions without a favCount text, so the list can be shorter than
        // itemCount; scrolling back to 0 afterwards leaves the feed where later lookups expect it.
        return (0 until feed.adapter!!.itemCount).mapNotNull { position ->
            feed.scrollToPosition(position)
            AppDriver.settle(rounds = 1)
            feed.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.favCount)?.text?.toString()
        }.also { feed.scrollToPosition(0); AppDriver.settle(rounds = 1) }
    }

    @Test
    fun allTabShowsTabsFeedAndSortsByPopularity() {
        val main = toHub()
        assertTrue(AppDriver.visibleTexts(main).containsAll(listOf("すべて", "おすすめ", "お気に入りコーデ", "フォロー中", "スタッフ", "#ニット")))
        // Default order is 52, 77, 25, 31, 18; spinner index 1 sorts by count, giving 77, 52, 31,
        // 25, and the rank labels then start at 1.
        assertEquals(listOf("52", "77", "25", "31", "18"), feedCounts(main).take(5))
        (shown(main, "labelSort").first() as Spinner).setSelection(1)
        AppDriver.settle()
        assertEquals(listOf("77", "52", "31", "25"), feedCounts(main).take(4))
        assertEquals(listOf("1", "2"), shown(main, "rank").map { (it as TextView).text.toString() }.take(2))
    }

    @Test
    fun deepLinkOpensTheHubOnTheLinkedTab() {
        toHub()
        // tab_type favorite_staff selects tab index 3, and the hub is selected in the bottom bar
        // even though the deep link comes through a new launch.
        val main = AppDriver.launch(AppDriver.viewIntent("mammut://staffstart?tab_type=favorite_staff"))
        assertEquals(R.id.menu_staffstart, main.findViewById<BottomNavigationView>(jp.tallevel.app.R.id.bottomNavigation)!!.selectedItemId)
        assertEquals(3, main.findViewById<TabLayout>(R.id.tabs)!!.selectedTabPosition)
        assertTrue(AppDriver.visibleTexts(main).contains("フォロー中のスタッフはいません"))
    }

    @Test
    fun coordinateDetailFavouriteAndStaffFollowChangeServerState() {
        val detail = click(toHub(), "mainImage")
        assertTrue(detail is StaffStartCoordinateDetailActivity)
        assertTrue(AppDriver.visibleTexts(detail).containsAll(listOf("52", "フォロワー 120", "#ニット", "#きれいめ", "¥6,990",
            "ニットにテーパードパンツを合わせた冬のきれいめコーデ。", "2026/12/10", "着用アイテム", "フォローする")))
        click(detail, "staffCoordinateFavoriteButton")
        // The first tap adds coordinate 1 to the account's favourites, and the second removes it,
        // leaving an empty set.
        assertEquals(setOf(1L), account().ids("favorite_coordinates"))
        assertTrue(shown(detail, "staffCoordinateFavoriteButton").first().isSelected)
        click(detail, "staffCoordinateFavoriteButton")
        assertEquals(emptySet<Long>(), account().ids("favorite_coordinates"))
        assertFalse(shown(detail, "staffCoordinateFavoriteButton").first().isSelected)
        click(detail, "staffFollowButton")
        assertEquals(setOf(1L), account().ids("favorite_staff"))
        assertEquals("フォロー中", (shown(detail, "staffFollowButton").first() as TextView).text.toString())
    }

    @Test
    fun coordinateImageOpensTheMediaViewer() {
        val main = toHub()
        assertTrue((shown(main, "mainImage").first() as ImageView).drawable != null)
        val detail = click(main, "mainImage")
        (shown(detail, "viewPager").first() as ViewGroup).getChildAt(0).performClick()
        AppDriver.settle()
        val viewer = AppDriver.follow(detail) as MediaViewerActivity
        // The viewer receives exactly one media item, the coordinate's image.
        assertEquals(listOf("http://127.0.0.1:18080/images/coordinate-1.png"), viewer.viewee.media.map { it.file.toString() })
    }

    @Test
    fun staffTabToStaffDetailFollow() {
        val main = toHub()
        val detail = staffDetail(main)
        assertTrue(detail is StaffStartStaffDetailActivity)
        assertTrue(AppDriver.visibleTexts(detail).containsAll(listOf("田中 健太", "フォロワー 85", "77", "18", "シンプルで長く着られるアイテムを提案します。", "フォローする")))
        click(detail, "staffFollowButton")
        assertEquals(setOf(2L), account().ids("favorite_staff"))
        assertEquals("フォロー中", (shown(detail, "staffFollowButton").first() as TextView).text.toString())
    }

    @Test
    fun followingAnotherStaffOrCoordinateLeavesTheScreensBelow() {
        val main = toHub()
        val staff = staffDetail(main)
        (shown(staff, "staffCoordinateRecyclerView").first() as RecyclerView).getChildAt(0).findViewById<View>(R.id.mainImage)!!.performClick()
        AppDriver.settle()
        val coordinate = AppDriver.follow(staff)
        // a tag that 佐藤 美咲's coordinate (52 likes) shares with this one of 田中 健太's
        val list = clickText(coordinate, if ("#ニット" in AppDriver.visibleTexts(coordinate)) "#ニット" else "#きれいめ")
        shown(list, "content").first { "52" in texts(it).map { t -> t.text.toString() } }.findViewById<View>(R.id.mainImage)!!.performClick()
        AppDriver.settle()
        val other = AppDriver.follow(list)
        click(other, "staffFollowButton")
        click(other, "staffCoordinateFavoriteButton")
        // Only staff 1, the other staff member, is followed; the staff of the screens below, id 2
        // in staffTabToStaffDetailFollow, is not.
        assertEquals(setOf(1L), account().ids("favorite_staff"))
        // The screens below are left as they were: both still show the unfollowed label and the
        // lower coordinate stays unselected.
        for (below in listOf(coordinate, staff)) assertEquals("フォローする", (shown(below, "staffFollowButton").first() as TextView).text.toString())
        assertFalse(shown(coordinate, "staffCoordinateFavoriteButton").first().isSelected)
    }

    @Test
    fun staffDetailLoadsTheNextPageOfTheStaffsCoordinates() {
        val coordinates = AppDriver.server().state.obj("staff_start")["coordinates"] as MutableList<Map<String, Any?>>
        // 65 copies of the last coordinate with new ids, all for staff 2, so the staff detail has
        // several pages; 20 rows added at the end is one further page.
        val extra = (1..65).map { coordinates.last() + ("id" to 2000L + it) + ("staff_id" to 2L) + ("published_at" to "2026-01-01T00:00:00+09:00") }
        coordinates += extra
        try {
            val main = toHub()
            val detail = staffDetail(main)
            assertEquals(20, AppDriver.rowsAddedAtEnd(shown(detail, "staffCoordinateRecyclerView").first() as RecyclerView))
        } finally {
            // The added entries are removed even on failure, so the shared server state is as
            // before for the other tests.
            coordinates -= extra
        }
    }

    @Test
    fun recommendTabShowsSections() {
        val main = toHub()
        selectTab(main, 1)
        assertTrue(AppDriver.visibleTexts(main).containsAll(listOf("人気のコーディネート", "人気のスタッフ", "佐藤 美咲")))
    }

    @Test
    fun coordinateSearchByKeywordFiltersFeed() {
        val main = toHub()
        val search = click(main, "layoutFilterStatus")
        assertTrue(search is StaffStartSearchCoordinatesActivity)
        (shown(search, "edittextKeyword").first() as EditText).setText("シャツ")
        click(search, "button")
        // The search screen finishes itself on submit; backTo then runs main's return lifecycle
        // before the filtered feed is read.
        assertTrue(search.isFinishing)
        backTo(main)
        // The keyword leaves one coordinate, whose count is 31, and the feed shows the filtering
        // label.
        assertEquals(listOf("31"), counts(main))
        assertTrue(AppDriver.visibleTexts(main).contains("絞り込み中"))
    }

    @Test
    fun tagTapOpensCoordinateListOfTheTag() {
        val main = toHub()
        var tag = shown(main, "name").first { (it as android.widget.TextView).text == "#ニット" }
        // Climbs to the clickable ancestor as clickText does, but the search stays within the hub
        // page.
        while (!tag.hasOnClickListeners()) tag = tag.parent as View
        tag.performClick()
        AppDriver.settle()
        val list = AppDriver.follow(main)
        assertTrue(list is StaffStartCoordinateListActivity)
        // The tag's list shows the two coordinates that carry it, with counts 52 and 77.
        assertEquals(listOf("52", "77"), counts(list))
    }

    @Test
    fun favouriteTabsListServerFavouritesAndEmptyStaffTabLeadsToStaffTab() {
        val main = toHub()
        // The favourite is added directly in the server state; the favourites tab, loaded after,
        // lists that coordinate alone.
        account().ids("favorite_coordinates") += 2L
        selectTab(main, 2)
        assertEquals(listOf("32"), counts(main))
        selectTab(main, 3)
        assertTrue(AppDriver.visibleTexts(main).contains("フォロー中のスタッフはいません"))
        clickText(main, "スタッフを探す")
        // The empty state's button switches the hub to the staff tab, index 4.
        assertEquals(4, main.findViewById<TabLayout>(R.id.tabs)!!.selectedTabPosition)
    }

    @Test
    fun feedLoadsNextPageAtTheEnd() {
        val coordinates = AppDriver.server().state.obj("staff_start")["coordinates"] as MutableList<Map<String, Any?>>
        // 25 extra coordinates; the feed's next load adds 10 rows, a smaller page than the staff
        // detail's 20.
        val extra = (1..25).map { coordinates.last() + ("id" to 1000L + it) + ("published_at" to "2026-01-01T00:00:00+09:00") }
        coordinates += extra
        try {
            assertEquals(10, AppDriver.rowsAddedAtEnd(shown(toHub(), "recyclerView").first() as RecyclerView))
        } finally {
            coordinates -= extra
        }
    }

    @Test
    fun staffSearchByGenderPicker() {
        val main = toHub()
        selectTab(main, 4)
        val search = click(main, "filterStatus")
        val picker = click(search, "layoutGender")
        clickText(picker, "メンズ")
        click(picker, "button")
        backTo(search)
        click(search, "button")
        backTo(main)
        // The current page's texts are checked, so only the filtered staff list counts, not the
        // other pages.
        val names = texts(shown(main, "")[0]).map { it.text.toString() }
        assertTrue(names.toString(), "田中 健太" in names && "佐藤 美咲" !in names)
    }

    @Test
    fun coordinateSearchByPopularTagPicker() {
        val main = toHub()
        val search = click(main, "layoutFilterStatus")
        val picker = click(search, "layoutTag")
        clickText(picker, "カジュアル")
        click(picker, "button")
        backTo(search)
        click(search, "button")
        backTo(main)
        assertEquals(listOf("77"), counts(main))
        val history = shown(click(main, "layoutFilterStatus"), "searchHistoryList").first()
        assertEquals(listOf("カジュアル"), texts(history).map { it.text.toString() })
    }

    @Test
    fun coordinateSearchByHeightRangeKeepsTheLowerBoundBelowTheUpper() {
        val main = toHub()
        val search = click(main, "layoutFilterStatus")
        val picker = click(search, "layoutHeight")
        // A picker's wheel stopping at [cm] (index 0 is "not limited", then 140 cm on).
        fun pick(name: String, cm: Int) = ReflectionHelpers.callInstanceMethod<Any>(shown(picker, name).first(), "setValueInternal",
            ClassParameter.from(Int::class.java, cm - 139), ClassParameter.from(Boolean::class.java, true))
        pick("upperBoundPicker", 172)
        pick("lowerBoundPicker", 175)
        AppDriver.settle()
        // A lower bound of 175 above the upper 172 pushes the upper bound up to 175 as well, index
        // 36.
        assertEquals(175 - 139, (shown(picker, "upperBoundPicker").first() as NumberPicker).value)
        click(picker, "button")
        backTo(search)
        click(search, "button")
        backTo(main)
        // The height range leaves two coordinates, counts 77 and 18.
        assertEquals(listOf("77", "18"), counts(main))
    }

    @Test
    fun coordinateSearchByCategoryPickers() {
        val main = toHub()
        val search = click(main, "layoutFilterStatus")
        val parent = click(search, "layoutCategory")
        val child = clickText(parent, "ボトムス")
        (shown(child, "recyclerView").first() as RecyclerView).getChildAt(0).performClick()
        AppDriver.settle()
        click(child, "button")
        // The child picker finishes itself on submit, before the search screen is brought back.
        assertTrue(child.isFinishing)
        backTo(search)
        assertTrue("ボトムスすべて" in AppDriver.visibleTexts(search))
        click(search, "button")
        backTo(main)
        assertEquals(listOf("18"), counts(main))
    }
}
