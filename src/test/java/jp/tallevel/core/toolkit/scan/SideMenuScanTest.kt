/*
 * Drives the side menu's barcode and QR scan items and checks what the scanned text leads to. Each
 * test adds one scan item, taps it, and calls returnScan to act for the scan screen. returnScan
 * builds the ScanActivity that was started, finishes it with the text, and feeds its result back
 * to the main screen. started() then drains the app's queue of started intents, so each call sees
 * only what was started since the last one. dialog() reads the dialog the main screen shows for QR
 * text.
 */
package jp.tallevel.core.toolkit.scan

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import jp.tallevel.app.develop.clickNewSideMenuItem
import jp.tallevel.app.service.assertPage
import jp.tallevel.core.R
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The barcode test appends "=__SCAN_CODE__" to this prefix to form its item's url.
 */
private const val PAGE_BASE = "mammut://information?information_id"

/**
 * The scan screen that [activity] asked for is handed [text] as its fragment hands it (the camera is a device), and
 * its result goes back to [activity]; the intents started before that are dropped.
 */
internal fun returnScan(activity: Activity, text: String) {
    // This is the request the tapped item started for a result; the next line checks that it
    // targets ScanActivity.
    val request = shadowOf(activity).nextStartedActivityForResult
    assertEquals(ScanActivity::class.java.name, request.intent.component!!.className)
    // The scan screen is built from the request's own intent, so it sees the same extras the
    // caller put in.
    val scan = Robolectric.buildActivity(ScanActivity::class.java, request.intent).setup().get()
    scan.finishWithUrl(text)
    // Drops every intent the application started so far, so the caller's later reads see only what
    // the result leads to.
    generateSequence { shadowOf(activity.application).nextStartedActivity }.toList()
    // Delivers the scan screen's result code and data to the caller under the original request, as
    // a finished child activity would.
    shadowOf(activity).receiveResult(request.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
    AppDriver.settle()
}

/** The side menu's barcode and QR scans: the scanned text, returned to the main screen, opens the page built from it. */
@RunWith(RobolectricTestRunner::class)
class SideMenuScanTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The intents the app has started since the last call. */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /** The main screen with a side menu scan item of [type] and [url], the item tapped and the scan screen handed [text]. */
    private fun scan(type: String, url: String, text: String): Activity {
        val main = clickNewSideMenuItem(mapOf("label" to "スキャン", "item_type" to type, "code" to "scan", "url" to url))
        returnScan(main, text)
        return main
    }

    /**
     * The newest fragment is taken to be the dialog; the casts fail when it is not a
     * DialogFragment holding an appcompat AlertDialog.
     */
    private fun dialog(main: Activity) =
        ((main as FragmentActivity).supportFragmentManager.fragments.last() as DialogFragment).dialog as AlertDialog

    @Test
    fun scannedBarcodeOpensItsPage() {
        scan("barcode_scan", "$PAGE_BASE=__SCAN_CODE__", "1")
        val next = started()
        // The message lists each started intent's component and data, so an unexpected count shows
        // what was started.
        assertEquals(next.map { "${it.component} ${it.dataString}" }.toString(), 1, next.size)
        assertPage(AppDriver.launch(next.single()))
    }

    @Test
    fun scannedQrUrlIsOpenedAfterConfirmation() {
        // The item's url is the bare placeholder, and the scanned text is the full https address
        // that the last assertion expects to be opened.
        val main = scan("qrcode_scan", "__SCAN_CODE__", "https://www.mammut.example/qr")
        val confirm = dialog(main)
        assertEquals(app.getString(R.string.dialog_qr_barcode_confirmation_open_button), confirm.getButton(AlertDialog.BUTTON_POSITIVE).text)
        // Nothing is opened before the positive button is pressed.
        assertTrue(started().isEmpty())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.settle()
        assertEquals("https://www.mammut.example/qr", started().single().dataString)
    }

    @Test
    fun scannedQrTextThatIsNoLinkIsRefused() {
        val main = scan("qrcode_scan", "__SCAN_CODE__", "hello")
        val notice = dialog(main)
        // Text that is no link gets a notice instead of a confirmation, and nothing is started.
        assertTrue(started().isEmpty())
        assertEquals(app.getString(R.string.error_can_not_display), notice.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }
}
