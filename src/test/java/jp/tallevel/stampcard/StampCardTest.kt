/*
 * These tests drive the stamp card screen through its deep link. They check both the dialogs it
 * shows and the stamp_card map kept in the member's server data. Each test logs a member in
 * through MemberSteps, optionally seeding a card first, and then opens the screen with or without
 * a stamp token. QR codes are fed in by answering the screen's scan request with a result intent,
 * as the scanner would. Stamping, renewing and cancelling are checked by reading the card's number
 * and stamp list back from the member's data.
 */
package jp.tallevel.stampcard

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import jp.tallevel.core.toolkit.scan.ScanActivity
import jp.tallevel.membership.MemberSteps
import jp.tallevel.stampcard.ui.StampCardActivity
import jp.tallevel.start.AppDriver
import jp.tallevel.stubs.StubAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Stamp card: stamps got by the store's QR link add up on the server, with their popups (a reached intermediate goal's
 * coupon after the stamp's); the messages for a foreign QR and a code naming no store; the card's guide; a scanned cancel QR takes one back; a full card is renewed.
 */
@RunWith(RobolectricTestRunner::class)
class StampCardTest {
    /**
     * The card is read from the member's server data on every call, so it shows each change the
     * server makes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun card(member: StubAccount) = member.data["stamp_card"] as MutableMap<String, Any?>

    /** The first card with [count] stamps of the Shibuya store. */
    private fun stamped(count: Int) = mutableMapOf("number" to 1L, "stamps" to MutableList(count) {
        mapOf("id" to it + 1L, "stamped_at" to "2026-12-01T10:00:00+09:00", "rotation" to 0, "x_shift" to 0, "y_shift" to 0, "store_id" to 1L)
    })

    /**
     * An empty query opens the card without stamping it, and a token query stamps it as a store's
     * QR link would.
     */
    private fun open(query: String = ""): Activity = AppDriver.launch(AppDriver.viewIntent("mammut://stamp_card$query"))

    @Test
    fun stampLinksAddUpOnServerWithPopupAndStoreFavourite() {
        // loggedInMain returns the main screen and the member, and only the member is used here.
        val (_, member) = MemberSteps.loggedInMain()
        val stampCard = open("?token=stamp-shibuya")
        assertTrue(stampCard is StampCardActivity)
        // The Shibuya token adds one stamp on the server, and the popup shows progress as 1 of 10.
        assertEquals(1, (card(member)["stamps"] as List<*>).size)
        assertTrue("タルベル 渋谷店でスタンプを押しました（1/10）" in MemberSteps.dialogTexts(stampCard))
        // The popup's store favourite button adds store 1 to the member's favourite stores.
        MemberSteps.clickInDialog(stampCard, "storeFavoriteButton")
        assertTrue(1L in member.ids("favorite_stores"))
        MemberSteps.clickInDialog(stampCard, "closeBtn")

        // A second token from another store raises the count to 2.
        val again = open("?token=stamp-shinjuku")
        assertEquals(2, (card(member)["stamps"] as List<*>).size)
        assertTrue("タルベル 新宿店でスタンプを押しました（2/10）" in MemberSteps.dialogTexts(again))
    }

    @Test
    fun stampReachingAnIntermediateGoalShowsItsCouponPopupNext() {
        // With 4 stamps already on the card, the fifth stamp reaches the intermediate goal.
        MemberSteps.loggedInMain { it.data["stamp_card"] = stamped(4) }
        val stampCard = open("?token=stamp-shibuya")
        assertTrue("タルベル 渋谷店でスタンプを押しました（5/10）" in MemberSteps.dialogTexts(stampCard))
        // The coupon popup appears only after the stamp popup is closed.
        MemberSteps.clickInDialog(stampCard, "closeBtn")
        assertTrue("5個達成！ドリンク1杯無料クーポンをプレゼント" in MemberSteps.dialogTexts(stampCard))
    }

    @Test
    fun howToUseShowsTheCardsGuide() {
        MemberSteps.loggedInMain()
        val stampCard = open()
        MemberSteps.click(stampCard, "howToUse")
        assertTrue("ご来店時に店頭のQRコードを読み取るとスタンプがたまります。10個で500円OFFクーポンをプレゼント。" in MemberSteps.dialogTexts(stampCard))
    }

    @Test
    fun fullCardIsRenewedToTheNextCard() {
        // A card holding 10 stamps is full when it is opened.
        val (_, member) = MemberSteps.loggedInMain { member ->
            member.data["stamp_card"] = stamped(10)
        }
        val stampCard = open()
        assertTrue("このスタンプカードはゴールしました。新しいカードに切り替えます" in MemberSteps.dialogTexts(stampCard))
        // Confirming the dialog renews the card as number 2 with no stamps, and the screen shows
        // the new card.
        MemberSteps.clickDialogButton(stampCard)
        assertEquals(2L, card(member)["number"])
        assertEquals(0, (card(member)["stamps"] as List<*>).size)
        assertTrue("2枚目" in AppDriver.visibleTexts(stampCard))
    }

    private fun scan(stampCard: Activity, qr: String) {
        // The scan button starts ScanActivity, which is checked by class name.
        MemberSteps.click(stampCard, "qrScanButton")
        val scan = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, scan.component!!.className)
        // The scanned text goes back to the card screen under the result key the screen reads.
        shadowOf(stampCard).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("key_result_scan_url", qr))
    }

    @Test
    fun invalidCodesShowTheirMessages() {
        MemberSteps.loggedInMain()
        val stampCard = open()
        // A URL outside the stamp card scheme gets the first message in a dialog.
        scan(stampCard, "https://example.com/not-a-stamp")
        AppDriver.settle()
        assertTrue("このQRコードは読み取れません" in MemberSteps.dialogTexts(stampCard))
        MemberSteps.clickDialogButton(stampCard)
        // A stamp card link whose token names no store gets the second message, which is checked
        // with showsSoon rather than in a dialog.
        scan(stampCard, "mgrestampcard://stamp_card?token=no-such-token")
        assertTrue(AppDriver.showsSoon(stampCard, "読み取ったQRコードは無効です"))
    }

    @Test
    fun scannedCancelQrTakesTheStoreStampBackOnServer() {
        val (_, member) = MemberSteps.loggedInMain { member ->
            member.data["stamp_card"] = stamped(1)
        }
        val stampCard = open()
        // The cancel link carries the same store token used for stamping.
        scan(stampCard, "mgrestampcard://stamp_card_cancel?token=stamp-shibuya")
        AppDriver.settle()
        assertTrue("スタンプを取り消しますか？" in MemberSteps.dialogTexts(stampCard))
        // Confirming the dialog removes the one stamp on the server.
        MemberSteps.clickDialogButton(stampCard)
        assertEquals(0, (card(member)["stamps"] as List<*>).size)
    }
}
