package jp.tallevel.core.toolkit.scan

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import jp.tallevel.app.develop.clickSideMenu
import jp.tallevel.app.develop.toMainWithSideMenu
import jp.tallevel.app.service.assertPage
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The side menu's barcode scan: the scanned text, returned to the main screen, opens the page built from it. */
private const val PAGE_BASE = "mammut://information?information_id"

@RunWith(RobolectricTestRunner::class)
class SideMenuScanTest {
    /** The intents the app has started since the last call. */
    private fun started(): List<Intent> =
        generateSequence { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity }.toList()

    @Test
    fun scannedBarcodeOpensItsPage() {
        val main = toMainWithSideMenu(mapOf("label" to "バーコード読取", "item_type" to "barcode_scan", "code" to "barcode",
            "url" to "$PAGE_BASE=__SCAN_CODE__"))
        clickSideMenu(main, "バーコード読取")
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(ScanActivity::class.java.name, request.intent.component!!.className)
        // The camera is a device: the scan screen is run and handed the detected text as its fragment hands it.
        val scan = Robolectric.buildActivity(ScanActivity::class.java, request.intent).setup().get()
        scan.finishWithUrl("1")
        started()
        shadowOf(main).receiveResult(request.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        AppDriver.settle()
        val next = started()
        assertEquals(next.map { "${it.component} ${it.dataString}" }.toString(), 1, next.size)
        assertPage(AppDriver.launch(next.single()))
    }
}
