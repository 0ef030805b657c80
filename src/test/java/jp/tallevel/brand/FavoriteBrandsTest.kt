package jp.tallevel.brand

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Choosing favourite brands from the side menu (its item added to the server's side menu for the test). */
@RunWith(RobolectricTestRunner::class)
class FavoriteBrandsTest {
    private fun click(activity: Activity, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var row = find(activity.window.decorView) ?: error("no $text in ${AppDriver.visibleTexts(activity)}")
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        AppDriver.settle()
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun chooseFavouriteBrandsSavesThemOnServer() {
        val state = AppDriver.server().state
        val menu = ((state.obj("app_configurations")["side_menu"] as Map<*, *>)["sections"] as List<Map<*, *>>)[0]["items"] as MutableList<Any?>
        menu += mapOf("label" to "お気に入りブランド", "item_type" to "favorite_brand_list", "code" to "favorite_brand")
        try {
            val main = AppDriver.toMain()
            val accounts = state.accounts.last()
            main.findViewById<DrawerLayout>(main.resources.getIdentifier("drawerLayout", "id", main.packageName))!!.openDrawer(GravityCompat.START)
            AppDriver.settle()
            click(main, "お気に入りブランド")
            val brands = AppDriver.follow(main)
            assertTrue(brands is FavoriteBrandsActivity)
            assertTrue(AppDriver.visibleTexts(brands).containsAll(state.list("brands").map { it["name"] }))
            click(brands, "マムート ホーム")
            brands.findViewById<View>(brands.resources.getIdentifier("completeButton", "id", brands.packageName))!!.performClick()
            AppDriver.settle()
            assertEquals(setOf(2L), accounts.ids("favorite_brands"))
        } finally {
            menu.removeAt(menu.size - 1)
        }
    }
}
