/*
 * Checks how favourite brands are chosen against the server's in-memory state. The state is
 * untyped nested maps and lists, which the tests change in place and restore in finally blocks.
 * One test adds a side menu item that opens the chooser. It then swaps a cassette text and shows
 * that completing the choice saves the brand ids and makes the home tab fetch its layout again.
 * The other sets the server flag that requires a selection, and checks that the next launch opens
 * the chooser, refuses an empty choice with a dialog, and accepts one brand.
 */
package jp.tallevel.brand

import android.widget.TextView
import jp.tallevel.app.account.AccountSteps
import jp.tallevel.cassette.CassetteSteps
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.core.R
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Choosing favourite brands: from the side menu (its item added to the server's side menu), refreshing the home tab,
 * and at a new user's next launch.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteBrandsTest {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun chooseFavouriteBrandsSavesThemAndRefreshesTheHomeTab() = BrandSteps.withBrandPages {
        val state = AppDriver.server().state
        // The side menu items of the first section, taken from the untyped server state, which is
        // why the casts are unchecked.
        val menu = ((state.obj("app_configurations")["side_menu"] as Map<*, *>)["sections"] as List<Map<*, *>>)[0]["items"] as MutableList<Any?>
        val layouts = state.obj("cassette_layouts")
        // Inserted at index 0, so that removeAt(0) in finally removes this item and no other.
        menu.add(0, mapOf("label" to "お気に入りブランド", "item_type" to "favorite_brand_list", "code" to "favorite_brand"))
        try {
            val main = AppDriver.toMain()
            val accounts = state.accounts.last()
            val brands = AccountSteps.sideMenu(main, "お気に入りブランド")
            assertTrue(brands is FavoriteBrandsActivity)
            assertTrue(AppDriver.visibleTexts(brands).containsAll(state.list("brands").map { it["name"] }))
            AccountSteps.tapText(brands.window.decorView, "マムート ホーム")
            // The layout text is swapped before completing, so "春のセール" can only appear on the home
            // tab if the tab fetched its layout again.
            CassetteSteps.swapText(layouts, "冬のセール", "春のセール")
            brands.findViewById<android.view.View>(R.id.completeButton)!!.performClick()
            AppDriver.settle()
            // Only the second brand was tapped, so the account's saved set is exactly id 2.
            assertEquals(setOf(2L), accounts.ids("favorite_brands"))
            // The home tab fetches its layout again for the new brands.
            assertTrue(CassetteSteps.cassetteTexts(main).contains("春のセール"))
        } finally {
            // Restores the layout text and the menu, so the tests that follow see the served data
            // as it was.
            CassetteSteps.swapText(layouts, "春のセール", "冬のセール")
            menu.removeAt(0)
        }
    }

    @Test
    fun nextLaunchAsksANewUserForAtLeastOneBrand() = BrandSteps.withBrandPages {
        val state = AppDriver.server().state
        // Makes the server ask a user to choose brands, and is turned off in finally for the tests
        // that follow.
        state.data["brand_select_required"] = true
        try {
            AppDriver.toMain()
            // A second launch from the launcher, after toMain has created the user, is the "next
            // launch" this test is about.
            val splash = AppDriver.launch(AppDriver.launcherIntent())
            // The splash waits in real time before moving on, so the clock is advanced before
            // following it.
            AppDriver.settle(200)
            val brands = AppDriver.follow(splash, maxActivities = 1)
            assertTrue(brands is FavoriteBrandsActivity)
            // Completing with no brand chosen must be refused with a dialog, and the chooser must
            // stay open.
            brands.findViewById<android.view.View>(R.id.completeButton)!!.performClick()
            AppDriver.settle()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("ブランドを1つ以上選択してください", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.dismiss()
            assertFalse(brands.isFinishing)

            AccountSteps.tapText(brands.window.decorView, "タルベル")
            brands.findViewById<android.view.View>(R.id.completeButton)!!.performClick()
            AppDriver.settle()
            // The first brand, id 1, is now the account's only favourite, and the chooser closes.
            assertEquals(setOf(1L), state.accounts.last().ids("favorite_brands"))
            assertTrue(brands.isFinishing)
        } finally {
            state.data["brand_select_required"] = false
        }
    }
}
