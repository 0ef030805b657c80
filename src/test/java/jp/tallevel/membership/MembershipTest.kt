/*
 * Checks the members card after login. Barcode images are decoded with ZXing and compared with the
 * member code, so the drawn barcode itself is tested rather than a label. Each test logs in
 * through MemberSteps.loggedInMain, which can first set the member's points or point history on
 * the server. The image-failure test swaps the server's image handler and the thread's
 * uncaught-exception handler, and restores both in finally.
 */
package jp.tallevel.membership

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import jp.tallevel.app.account.AccountSteps
import jp.tallevel.information.ui.detail.kotlin.InformationDetailActivity
import jp.tallevel.membership.MemberSteps.click
import jp.tallevel.membership.MemberSteps.view
import jp.tallevel.membership.ui.DedicatedBarcodeActivity
import jp.tallevel.membership.ui.MembershipActivity
import jp.tallevel.membership.ui.point.kotlin.PointActivity
import jp.tallevel.start.AppDriver
import jp.tallevel.stubs.StubHttp
import jp.tallevel.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Members card tab: the card with the barcode drawn from the member code, the points, the large barcode, the point history;
 * the card when its image cannot be fetched; the coupon notice and the latest information leading to the coupon tab and the information's detail; the members
 * card as a modal for a tenant without the tab.
 */
@RunWith(RobolectricTestRunner::class)
class MembershipTest {
    /**
     * Fails unless the drawable is a BitmapDrawable; MultiFormatReader tries every format it knows
     * and throws when it finds no code.
     */
    private fun decode(image: ImageView): String {
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        // With the stride equal to the width, getPixels copies the rows one after another into the
        // ARGB array.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test
    fun cardShowsMemberBarcodeAndPointsAndOpensLargeBarcode() {
        // The 350 points are set before login, so the card must show 350 and pt.
        val (main, member) = MemberSteps.loggedInMain { it.points = 350 }
        click(main, "menu_memberscard")
        assertTrue(AppDriver.visibleTexts(main).containsAll(listOf("会員番号", member.code, "350", "pt")))
        assertEquals(member.code, decode(view(main, "barcodeImage") as ImageView))

        click(main, "cardImage")
        val large = AppDriver.follow(main)
        assertTrue(large is DedicatedBarcodeActivity)
        assertEquals(member.code, decode(view(large, "barcodeImage") as ImageView))
    }

    @Test
    fun cardStaysWhenItsImageCannotBeFetched() {
        // The server's private http field is read by reflection to reach its image handler.
        val http = StubServer::class.java.getDeclaredField("http").apply { isAccessible = true }.get(AppDriver.server()) as StubHttp
        // Kept both to restore in finally and to serve every image other than the card's.
        val images = http.image
        // the image host drops the connection for the card's image
        http.image = { name -> if (name == "card.png") throw java.io.IOException("connection dropped") else images(name) }
        // what is thrown on the main thread and not caught ends the app on a device
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        // This thread's uncaught exceptions are collected instead of ending the run, so the test
        // can assert that there were none.
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val (main, member) = MemberSteps.loggedInMain()
            click(main, "menu_memberscard")
            assertTrue(AppDriver.visibleTexts(main).containsAll(listOf("会員番号", member.code)))
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            http.image = images
            thread.uncaughtExceptionHandler = handler
        }
    }

    @Test
    fun pointHistoryLoadsTheNextPageAtTheEnd() {
        val (main, _) = MemberSteps.loggedInMain { member ->
            member.data["point_histories"] = (1..25).map {
                mapOf("id" to it, "changed_at" to "2026-12-01T10:00:00+09:00", "store_id" to null, "action_code" to 1,
                    "action_code_text" to "付与", "point" to it * 10, "description" to "お買い上げ $it")
            }
        }
        click(main, "menu_memberscard")
        click(main, "pointHistory")
        val history = AppDriver.follow(main)
        assertTrue(history is PointActivity)
        assertTrue("お買い上げ 1" in AppDriver.visibleTexts(history))
        assertEquals(5, AppDriver.rowsAddedAtEnd(view(history, "recyclerView") as RecyclerView))
    }

    @Test
    fun couponNoticeOpensTheCouponTabAndInformationItsDetail() {
        val (main, _) = MemberSteps.loggedInMain()
        click(main, "menu_memberscard")
        AccountSteps.tapText(main.window.decorView, "システムメンテナンスのお知らせ")
        val detail = AppDriver.follow(main)
        assertTrue(detail is InformationDetailActivity)

        // The main screen still shows the coupon notice after the detail was opened from it.
        assertTrue("使えるクーポンがあります" in AppDriver.visibleTexts(main))
        click(main, "availableCouponNotification")
        val tabs = view(main, "bottomNavigation") as BottomNavigationView
        // Tapping the notice selects the coupon tab in the bottom navigation.
        assertEquals(main.resources.getIdentifier("menu_coupon", "id", main.packageName), tabs.selectedItemId)
    }

    @Test
    fun membershipLinkOpensTheCardAsModalWhenItIsNoBottomTab() {
        // Switches to a tab set in which the members card is not a bottom tab.
        AppDriver.tabs("bottom_tabs_tab_only")
        val member = AppDriver.server().state.newAccount("regular").apply { loginId = "m$id"; password = "pw$id" }
        // Logs in through AppDriver directly instead of through the tab's login prompt.
        AppDriver.logIn(AppDriver.toMain(), member.loginId!!, member.password!!)
        // The deep link's screen starts the card as a separate screen, which is followed.
        val modal = AppDriver.follow(AppDriver.launch(AppDriver.viewIntent("mammut://membership")))
        assertTrue(modal.toString(), modal is MembershipActivity)
        assertEquals(member.code, decode(view(modal, "barcodeImage") as ImageView))
    }
}
