package jp.tallevel.store

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import jp.tallevel.core.R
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

/** Stores: area and keyword search from the store tab; a store's detail with route, phone and favourite; the favourite stores list with its edit mode. */
@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private fun started(): Intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity

    private fun searchView(view: View): SearchView? = view as? SearchView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { searchView(group.getChildAt(it)) } }

    private fun searchList(view: View): RecyclerView = view as? RecyclerView ?: searchList((view as ViewGroup).getChildAt(0))

    @Test
    fun storeDetailLinkShowsStoreWithRoutePhoneAndFavourite() {
        val (_, member) = MemberSteps.loggedInMain()
        val detail = AppDriver.launch(AppDriver.viewIntent("mammut://store?store_id=1"))
        assertTrue(detail is StoreDetailActivity)
        assertTrue(AppDriver.visibleTexts(detail).containsAll(listOf("タルベル 渋谷店", "東京都渋谷区神南1-2-3")))

        click(detail, "shopMapButton")
        assertEquals("geo:0,0?q=35.664,139.6982(%E3%82%BF%E3%83%AB%E3%83%99%E3%83%AB%20%E6%B8%8B%E8%B0%B7%E5%BA%97)", started().dataString)
        click(detail, "shopPhoneButton")
        started().let { assertEquals(Intent.ACTION_DIAL to "tel:03-1234-5601", it.action to it.dataString) }
        click(detail, "favoriteButton")
        assertEquals(setOf(1L), member.ids("favorite_stores"))
    }

    @Test
    fun favouriteStoresEditModeDeletesTheCheckedStore() {
        val (_, member) = MemberSteps.loggedInMain { it.ids("favorite_stores") += listOf(1L, 2L) }
        val list = AppDriver.launch(AppDriver.viewIntent("mammut://favorite_store"))
        assertTrue(list is FavoriteStoresActivity)
        assertTrue(AppDriver.visibleTexts(list).containsAll(listOf("タルベル 渋谷店", "タルベル 新宿店")))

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
        search.isIconified = false
        AppDriver.settle()
        val areas = view(main, "search_view").let { area -> searchList(area) }
        areas.scrollToPosition(12)
        AppDriver.settle()
        areas.findViewHolderForAdapterPosition(12)!!.itemView.performClick()
        AppDriver.settle()
        val byArea = AppDriver.follow(main)
        assertTrue(byArea is StoreSearchActivity)
        assertTrue(AppDriver.visibleTexts(byArea).containsAll(listOf("東京都", "タルベル 渋谷店", "マムート ホーム 銀座店")))

        search.setQuery("銀座", true)
        AppDriver.settle()
        val byKeyword = AppDriver.follow(main)
        assertEquals(listOf("マムート ホーム 銀座店"), AppDriver.visibleTexts(byKeyword).filter { it.endsWith("店") })
    }
}
