/*
 * Walks the item screens from their deep links against the server state: category top, child
 * categories, items of a category, paging, item detail, and keyword and barcode search. click
 * finds the first visible TextView with exactly the given text and climbs to the view that takes
 * the tap. tap then follows the screen that the click started. Tests that change the server's
 * items, categories or item setting restore them in finally. External pages are not followed;
 * their URLs are read from the application's queue of started activities.
 */
package jp.tallevel.item

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import jp.tallevel.item.ui.category.ItemCategoryPictureCardAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.item.ui.itemdetail.ItemDetailActivity
import jp.tallevel.item.ui.searchresults.ItemSearchResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import jp.tallevel.core.toolkit.scan.returnScan
import jp.tallevel.start.AppDriver
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Item jobs from the item deep link (the item screens are not a bottom tab here), against the stand-in server: category top, child categories, items of a category, item detail, keyword and barcode search. */
@RunWith(RobolectricTestRunner::class)
class ItemJobsTest {
    /** Taps the list row (or other clickable view) holding the text [text] on [activity], then follows the screen opened. */
    private fun tap(activity: Activity, text: String): Activity {
        click(activity, text)
        return AppDriver.follow(activity)
    }

    private fun click(activity: Activity, text: String) {
        // Depth-first over visible views only, so a hidden copy of the text is never picked; the
        // first match in child order wins.
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The error lists the screen's visible texts, to show what it held instead.
        var row = find(activity.window.decorView) ?: error("no $text in ${AppDriver.visibleTexts(activity)}")
        // Climbs to the nearest clickable ancestor, or stops at the view whose parent is the
        // RecyclerView, which is the list row itself.
        while (!row.isClickable && row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        AppDriver.settle()
    }

    /**
     * The server's live item list; what is added to it is served on later requests.
     */
    private val items get() = AppDriver.server().state.list("items")

    /**
     * Matches with == on the map's id, so the stored id must be a Long like the argument; first
     * throws when no item matches.
     */
    private fun item(id: Long) = items.first { it["id"] == id }

    @Test
    fun categoryTopToChildCategoriesToItemsOfCategory() {
        AppDriver.toMain()
        val top = AppDriver.launch(AppDriver.viewIntent("mammut://item"))
        assertTrue(AppDriver.visibleTexts(top).containsAll(listOf("ファッション", "ホーム・雑貨")))
        val child = tap(top, "ファッション")
        assertTrue(AppDriver.visibleTexts(child).containsAll(listOf("ニット", "シャツ", "パンツ")))
        val results = tap(child, "ニット")
        assertTrue(results is ItemSearchResultsActivity)
        val knit = item(101)
        // The results show the item's name, the sale entry of its price map and the SALE label.
        assertTrue(AppDriver.visibleTexts(results).containsAll(listOf(knit["name"], (knit["price"] as Map<*, *>)["sale"], "SALE")))
        assertFalse(item(102)["name"] in AppDriver.visibleTexts(results))
    }

    /** The category top under the layout that the configuration's item setting names, from a new user's first launch. */
    @Suppress("UNCHECKED_CAST")
    private fun categoryTop(layout: Map<String, Any?>): Activity {
        // The configuration's contents setting is edited in place, and its item entry becomes a
        // top-category layout only.
        val contents = AppDriver.server().state.obj("app_configurations")["contents_setting"] as MutableMap<String, Any?>
        contents["item"] = mapOf("top_category" to mapOf("layout" to layout))
        try {
            AppDriver.toMain()
            return AppDriver.launch(AppDriver.viewIntent("mammut://item"))
        } finally {
            // The screen has been launched before finally runs, and the item setting is then set
            // to null.
            contents["item"] = null
        }
    }

    @Test
    fun categoryTopAsPictureCardsDrawsTitlesByTheirStyle() {
        val style = mapOf("display_title" to true, "position" to "bottom_left", "color_style" to "black")
        val top = categoryTop(mapOf("type" to "picture_card", "picture_card_style" to style))
        val grid = top.findViewById<RecyclerView>(top.resources.getIdentifier("recyclerView", "id", top.packageName))!!
        assertTrue(grid.adapter is ItemCategoryPictureCardAdapter)
        // Position 1 is read, not 0; in the banner test, position 0 holds the row with the banner.
        val title = grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(top.resources.getIdentifier("title", "id", top.packageName))!!
        assertEquals(Color.BLACK, title.currentTextColor)
        // bottom_left is expected as BOTTOM or START in the title's frame layout params.
        assertEquals(Gravity.BOTTOM or Gravity.START, (title.layoutParams as FrameLayout.LayoutParams).gravity)
        assertTrue(AppDriver.visibleTexts(tap(top, "ファッション")).containsAll(listOf("ニット", "シャツ", "パンツ")))
    }

    @Test
    fun categoryTopAsGridOpensChildCategories() {
        val top = categoryTop(mapOf("type" to "grid", "picture_card_style" to null))
        val grid = top.findViewById<RecyclerView>(top.resources.getIdentifier("recyclerView", "id", top.packageName))!!
        // The grid layout shows two categories to a row.
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertTrue(AppDriver.visibleTexts(tap(top, "ファッション")).containsAll(listOf("ニット", "シャツ", "パンツ")))
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun categoryWithUrlAndBannerOpenTheirPages() {
        // Adds a category with its own url and one child. finally removes the last element, which
        // is this one as long as nothing else was appended.
        val categories = AppDriver.server().state.obj("item_categories")["categories"] as MutableList<Any?>
        categories += mapOf("id" to 3L, "code" to "feature", "name" to "特集", "thumbnail" to null, "image" to null,
            "caption" to "今月の特集", "url" to "https://example.com/feature", "child_categories" to listOf(mapOf("id" to 31L, "code" to "f1",
                "name" to "特集の子", "thumbnail" to null, "image" to null, "caption" to null, "url" to null, "child_categories" to emptyList<Any>())))
        try {
            AppDriver.toMain()
            val top = AppDriver.launch(AppDriver.viewIntent("mammut://item"))
            click(top, "特集")
            // Tapping a category that has a url starts that url as a screen.
            assertEquals("https://example.com/feature", shadowOf(top.application).nextStartedActivity.dataString)
            val grid = top.findViewById<RecyclerView>(top.resources.getIdentifier("recyclerView", "id", top.packageName))!!
            // The first view, depth-first, that has a click listener is taken as the banner.
            fun banner(v: View): View? = v.takeIf { it.hasOnClickListeners() }
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { banner(g.getChildAt(it)) } }
            banner(grid.findViewHolderForAdapterPosition(0)!!.itemView)!!.performClick()
            AppDriver.settle()
            assertEquals("https://example.com/sale", shadowOf(top.application).nextStartedActivity.dataString)
        } finally {
            categories.removeAt(categories.size - 1)
        }
    }

    @Test
    fun categoryDeepLinkListsItemsOfItsChildren() {
        AppDriver.toMain()
        val results = AppDriver.launch(AppDriver.viewIntent("mammut://item?category_id=1"))
        // A parent category's deep link lists the items of its children; item 104 must not show.
        assertTrue(AppDriver.visibleTexts(results).containsAll(listOf(101L, 102L, 103L).map { item(it)["name"] }))
        assertFalse(item(104)["name"] in AppDriver.visibleTexts(results))
    }

    @Test
    fun scrollingToTheEndOfItemsLoadsTheNextPage() {
        // Adds 20 copies of item 101 with ids 201 to 220; finally removes every item with an id
        // above 200.
        items += (1..20).map { (item(101) + mapOf("id" to 200L + it, "name" to "ニット $it")).toMutableMap() }
        try {
            AppDriver.toMain()
            val results = AppDriver.launch(AppDriver.viewIntent("mammut://item?category_id=1"))
            val grid = results.findViewById<RecyclerView>(results.resources.getIdentifier("recyclerView", "id", results.packageName))!!
            assertEquals(20, grid.adapter!!.itemCount)
            grid.scrollToPosition(19)
            AppDriver.settle()
            // 23 is the 3 items listed under category 1 before the copies, plus the 20 copies.
            assertEquals(23, grid.adapter!!.itemCount)
        } finally {
            items.removeAll { it["id"].toString().toLong() > 200 }
        }
    }

    @Test
    fun itemDetailFromListShowsPricesDescriptionSpecAndStoreLink() {
        AppDriver.toMain()
        val results = AppDriver.launch(AppDriver.viewIntent("mammut://item?category_id=11"))
        val detail = tap(results, "ウールブレンド クルーネックニット")
        assertTrue(detail is ItemDetailActivity)
        // Both the regular and the sale price show, with the yen sign and a thousands separator.
        assertTrue(AppDriver.visibleTexts(detail).containsAll(listOf("¥6,990", "¥4,990", "ウール50% アクリル50%", item(101)["description"])))
        // A short description leaves the read-all button hidden.
        assertFalse(detail.findViewById<View>(detail.resources.getIdentifier("readAllButton", "id", detail.packageName))!!.isShown)
        click(detail, "オンラインストアで見る")
        assertEquals("https://example.com/store/items/101", shadowOf(detail.application).nextStartedActivity.dataString)
    }

    @Test
    fun longDescriptionIsCutUntilReadAll() {
        val knit = item(101)
        val description = knit["description"]
        // Ten lines are more than the five-line limit checked below; finally puts the original
        // description back.
        knit["description"] = (1..10).joinToString("\n") { "素材と着心地について $it" }
        try {
            AppDriver.toMain()
            val detail = AppDriver.launch(AppDriver.viewIntent("mammut://item?item_id=101"))
            fun view(name: String) = detail.findViewById<TextView>(detail.resources.getIdentifier(name, "id", detail.packageName))!!
            assertEquals(5, view("description").maxLines)
            assertTrue(view("readAllButton").isShown)
            view("readAllButton").performClick()
            AppDriver.settle()
            // Read all lifts the line limit to Int.MAX_VALUE and hides its own button.
            assertEquals(Int.MAX_VALUE, view("description").maxLines)
            assertFalse(view("readAllButton").isShown)
        } finally {
            knit["description"] = description
        }
    }

    @Test
    fun itemDeepLinkOpensDetail() {
        AppDriver.toMain()
        val detail = AppDriver.launch(AppDriver.viewIntent("mammut://item?item_id=104"))
        assertTrue(AppDriver.visibleTexts(detail).containsAll(listOf(item(104)["name"], "¥1,980")))
    }

    @Test
    fun keywordSearchOpensSearchUrl() {
        AppDriver.toMain()
        val top = AppDriver.launch(AppDriver.viewIntent("mammut://item"))
        fun find(v: View): SearchView? = v as? SearchView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // With submit set to true, the query is sent as a search at once.
        find(top.window.decorView)!!.setQuery("ニット", true)
        AppDriver.settle()
        // The search opens an external search URL that carries the query in q.
        assertEquals("https://www.example.com/search?q=%E3%83%8B%E3%83%83%E3%83%88", shadowOf(top.application).nextStartedActivity.dataString)
    }

    @Test
    fun barcodeScanOpensSearchForTheCode() {
        // The camera is a device: the scan screen the search view's barcode button starts is handed the detected code.
        AppDriver.toMain()
        val top = AppDriver.launch(AppDriver.viewIntent("mammut://item"))
        // The barcode button beside the search view starts the scan screen for a result, which
        // returnScan answers.
        top.findViewById<View>(top.resources.getIdentifier("barcode", "id", top.packageName))!!.performClick()
        AppDriver.settle()
        returnScan(top, "4901234567894")
        // The detected code goes into q unchanged, since digits need no percent-encoding.
        assertEquals("https://www.example.com/search?q=4901234567894", shadowOf(top.application).nextStartedActivity.dataString)
    }
}
