package jp.tallevel.coupon

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.app.account.AccountSteps
import jp.tallevel.start.AppDriver
import jp.tallevel.stubs.StubAccount
import jp.tallevel.stubs.activeCoupons
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Coupon jobs of a logged-in member, from the coupon tab of the main screen, against the stand-in server; an unlimited
 * coupon's barcodes in its dialog; the history's paging; a multiple-use selection on its own cell, and a failed use shown.
 */
@RunWith(RobolectricTestRunner::class)
class CouponJobsTest {
    private val state get() = AppDriver.server().state

    private fun view(a: Activity, name: String): View = a.findViewById(a.resources.getIdentifier(name, "id", a.packageName))!!

    /** Taps the positive button of the dialog shown last. */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.settle()
    }

    /** A new user taps the coupon tab, accepts the login alert and logs in as a new member: the coupon tab shown. */
    private fun memberCouponTab(): Pair<Activity, StubAccount> {
        val member = state.newAccount("regular").apply { loginId = "shop$id"; password = "pw$id" }
        val main = AppDriver.toMain()
        view(main, "menu_coupon").performClick()
        AppDriver.settle()
        confirm()
        val login = AppDriver.follow(main)
        (view(login, "idEditText") as EditText).setText(member.loginId)
        (view(login, "passwordEditText") as EditText).setText(member.password)
        view(login, "registerButton").performClick()
        AppDriver.settle()
        confirm()
        val after = AppDriver.follow(login)
        view(after, "menu_coupon").performClick()
        AppDriver.settle()
        return after to member
    }

    /** The cell of the visible coupon grid (or list) showing [title], the grid scrolled on until it is laid out. */
    private fun cell(a: Activity, title: String): View {
        val grid = a.findViewById<RecyclerView>(a.resources.getIdentifier("recyclerView", "id", a.packageName))!!
        fun laidOut() = (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { c ->
            c.findViewById<android.widget.TextView>(a.resources.getIdentifier("title", "id", a.packageName))?.text == title
        }
        for (position in 0 until grid.adapter!!.itemCount) {
            laidOut()?.let { return it }
            grid.scrollToPosition(position)
            AppDriver.settle(rounds = 1)
        }
        return laidOut()!!
    }

    /** Runs [steps] with the coupon setting that lets a use be cancelled, then sets it back. */
    @Suppress("UNCHECKED_CAST")
    private fun cancellable(steps: () -> Unit) {
        val setting = (state.obj("app_configurations")["contents_setting"] as Map<String, Any?>)["coupon"] as MutableMap<String, Any?>
        setting["cancel"] = true
        try {
            steps()
        } finally {
            setting["cancel"] = false
        }
    }

    /** Taps the coupon titled [title] in [main]'s grid: its detail screen. */
    private fun open(main: Activity, title: String): Activity {
        cell(main, title).performClick()
        AppDriver.settle()
        return AppDriver.follow(main)
    }

    /** Selects the coupons titled [titles] in [main]'s grid for use together and taps the button that uses them: the confirmation screen. */
    private fun useTogether(main: Activity, vararg titles: String): Activity {
        for (title in titles) {
            cell(main, title).findViewById<View>(main.resources.getIdentifier("multipleUseButton", "id", main.packageName))!!.performClick()
            AppDriver.settle()
        }
        view(main, "use_multiple_button").performClick()
        AppDriver.settle()
        return AppDriver.follow(main)
    }

    /** Taps the coupon tab titled [title] (its tab view, which takes the tap). */
    private fun tab(a: Activity, title: String) {
        (AppDriver.findText(view(a, "tabs"), title)!!.parent as View).performClick()
        AppDriver.settle()
    }

    private fun titles(coupons: List<Map<String, Any?>>) = coupons.map { it["title"] as String }

    @Test
    fun guestGetsLoginAlertThenLogsInToActiveCoupons() {
        val (main, member) = memberCouponTab()
        assertTrue(AppDriver.visibleTexts(main).containsAll(titles(activeCoupons(state, member))))
        assertNotNull(cell(main, "送料無料クーポン").findViewById<ImageView>(main.resources.getIdentifier("imageView", "id", main.packageName))!!.drawable)
    }

    @Test
    fun useOneCouponLeavesActiveListAndEntersHistory() {
        val (main, member) = memberCouponTab()
        val detail = open(main, "お会計から10%OFF")
        assertTrue("お一人様1回限り" in AppDriver.visibleTexts(detail))
        view(detail, "useButton").performClick()
        AppDriver.settle()
        confirm()
        assertFalse("お会計から10%OFF" in titles(activeCoupons(state, member)))
        val barcode = AppDriver.follow(detail)
        assertTrue(AppDriver.visibleTexts(barcode).containsAll(listOf("クーポンコード：2000000010010", "会員番号：${member.code}")))
        val history = AppDriver.launch(AppDriver.viewIntent("mammut://coupon_history"))
        assertTrue("お会計から10%OFF" in AppDriver.visibleTexts(history))
    }

    @Test
    fun favouriteCouponFromGridShowsInFavouriteTab() {
        val (main, member) = memberCouponTab()
        tab(main, "お気に入り")
        assertTrue("お気に入りのクーポンはありません" in AppDriver.visibleTexts(main))
        tab(main, "利用可能")
        cell(main, "送料無料クーポン").findViewById<View>(main.resources.getIdentifier("favButton", "id", main.packageName))!!.performClick()
        AppDriver.settle()
        assertEquals(setOf(1003L), member.ids("favorite_coupons"))
        // once in the active grid, once in the favourite list beside it
        assertEquals(2, AppDriver.visibleTexts(main).count { it == "送料無料クーポン" })
    }

    @Test
    fun couponDeepLinkOpensDetailAndCopiesCode() {
        memberCouponTab()
        val detail = AppDriver.launch(AppDriver.viewIntent("mammut://coupon?coupon_id=3"))
        assertTrue(AppDriver.visibleTexts(detail).containsAll(listOf("送料無料クーポン", "期間中何度でも利用可能", "FREESHIP2026")))
        view(detail, "copyButton").performClick()
        AppDriver.settle()
        val clip = detail.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("FREESHIP2026", clip.getItemAt(0).text)
    }

    @Test
    fun unlimitedCouponShowsItsBarcodesInTheDialog() {
        // The tenant's coupons can't be cancelled; the dialog shows for a cancellable use only.
        cancellable {
            memberCouponTab()
            val detail = AppDriver.launch(AppDriver.viewIntent("mammut://coupon?coupon_id=3"))
            view(detail, "useButton").performClick()
            AppDriver.settle()
            assertTrue("このクーポンのバーコードを表示しますか？" in AccountSteps.dialogTexts())
            confirm()
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            for (name in listOf("barcodeImage", "memberBarcodeImage"))
                assertNotNull(name, dialog.findViewById<ImageView>(detail.resources.getIdentifier(name, "id", detail.packageName))!!.drawable)
        }
    }

    @Test
    fun multipleUseOfSelectedCoupons() {
        val (main, member) = memberCouponTab()
        val confirmation = useTogether(main, "ドリンク1杯無料", "雑貨 500円OFF")
        view(confirmation, "useButton").performClick()
        AppDriver.settle()
        confirm()
        val display = AppDriver.follow(confirmation)
        assertTrue(AppDriver.visibleTexts(display).containsAll(listOf("ドリンク1杯無料", "雑貨 500円OFF")))
        assertEquals(setOf(1002L, 1004L), (member.data["coupon_uses"] as Map<*, *>).filterValues { (it as List<*>).isNotEmpty() }.keys)
    }

    @Test
    fun multipleUseSelectionShowsOnlyOnItsOwnCellAfterTheListChanged() {
        val (main, _) = memberCouponTab()
        val used = open(main, "お会計から10%OFF")
        view(used, "useButton").performClick()
        AppDriver.settle()
        confirm()
        AppDriver.follow(used)
        // A coupon's link reloads the grid, whose cells now show other coupons than before; its page selects it.
        val detail = AppDriver.launch(AppDriver.viewIntent("mammut://coupon?coupon_id=2"))
        assertFalse("お会計から10%OFF" in AppDriver.visibleTexts(main))
        view(detail, "multipleUseButton").performClick()
        AppDriver.settle()
        assertEquals(1, AppDriver.visibleTexts(main).count { it == "選択解除" })
    }

    @Test
    fun failedUseOfACancellableMultipleUseSetIsShown() {
        cancellable {
            try {
                val (main, _) = memberCouponTab()
                val confirmation = useTogether(main, "ドリンク1杯無料", "雑貨 500円OFF")
                view(confirmation, "useButton").performClick()
                AppDriver.settle()
                val display = AppDriver.follow(confirmation)
                state.forcedError = 500 to 50000
                view(display, "complete_button_cancelable").performClick()
                AppDriver.settle()
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                assertTrue(AppDriver.showsSoon(display, "エラーが発生しました。しばらくしてから再度お試しください。"))
            } finally {
                state.forcedError = null
            }
        }
    }

    @Test
    fun historyLoadsTheNextPageAtTheEnd() {
        val coupons = state.list("coupons")
        val expired = (1..65).map {
            (coupons.last() + mapOf("id" to 100L + it, "user_coupon_id" to 2000L + it, "title" to "終了したクーポン $it",
                "usable_start_at" to "2026-01-01T00:00:00+09:00", "usable_end_at" to "2026-02-01T00:00:00+09:00")).toMutableMap()
        }
        coupons += expired
        try {
            memberCouponTab()
            val history = AppDriver.launch(AppDriver.viewIntent("mammut://coupon_history"))
            val list = history.findViewById<RecyclerView>(history.resources.getIdentifier("recyclerView", "id", history.packageName))!!
            // The server gives 20 coupons a page: the next 20 come at the end of the list.
            assertEquals(20, AppDriver.rowsAddedAtEnd(list))
        } finally {
            coupons -= expired
        }
    }
}
