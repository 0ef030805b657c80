/*
 * Drives the scan screen through its lifecycle: resume creates the detector and opens the camera,
 * and pause closes both. Detector callbacks arrive off the main thread. They either hand the first
 * barcode to the main thread or store the list and a timestamp for the shutter and tap handlers.
 * Every path ends in accept, and the finished flag lets it succeed only once.
 */
package jp.tallevel.core.toolkit.scan

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.vision.barcode.Barcode
import jp.tallevel.core.MGReBaseApplication

/**
 * Without detectOnTap the first detected code is returned at once. With detectOnTap the latest
 * detection is kept for barcodeExpiredInterval: the shutter returns its first code, a tap returns
 * the code under the finger. Codes scanned for the item search must pass the item locator's check.
 */
internal class ScanPresenter(
    override val view: ScanContract.View,
    private val callerCode: Int,
    private val detectOnTap: Boolean,
) : ScanContract.Presenter {

    private val mainHandler = Handler(Looper.getMainLooper())

    // Written on the detector's thread, read on the main thread.
    @Volatile
    private var detected: List<Barcode> = emptyList()

    @Volatile
    private var detectedAt = 0L

    private var finished = false

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onResume() {
        view.initDetector()
        view.openCamera()
    }

    override fun onPause() {
        view.closeCamera()
        view.barcodeDetector?.release()
        view.barcodeDetector = null
    }

    override fun onBarcodeDetected(barcodeList: List<Barcode>) {
        if (detectOnTap) {
            detected = barcodeList
            detectedAt = SystemClock.elapsedRealtime()
            view.setShutterButtonEnable()
        } else {
            // Posted to the main thread because accept uses the view and the finished flag, which
            // are handled only there.
            mainHandler.post { accept(barcodeList.first()) }
        }
    }

    override fun onTapShutter() {
        // elapsedRealtime is unaffected by wall-clock changes, so the expiry check cannot be
        // skewed by the user setting the time.
        if (SystemClock.elapsedRealtime() - detectedAt > view.barcodeExpiredInterval) return
        detected.firstOrNull()?.let { accept(it) }
    }

    override fun onTap(x: Int, y: Int, viewWidth: Int, viewHeight: Int) {
        if (!detectOnTap || SystemClock.elapsedRealtime() - detectedAt > view.barcodeExpiredInterval) return
        val frame = view.frameSize ?: return
        // The camera frame may be landscape while the view is portrait; its sides are swapped
        // then, before it is scaled to the view.
        val swap = (frame.width > frame.height) != (viewWidth > viewHeight)
        val frameWidth = if (swap) frame.height else frame.width
        val frameHeight = if (swap) frame.width else frame.height
        if (frameWidth <= 0 || frameHeight <= 0) return
        // Example: a 1280x720 frame in a 1080x1920 view is swapped to 720x1280, so a tap at (540,
        // 960) maps to (540*720/1080, 960*1280/1920) = (360, 640).
        val frameX = x * frameWidth / viewWidth
        val frameY = y * frameHeight / viewHeight
        // A barcode with no bounding box gets an empty Rect, which contains no point, so it can
        // never be tapped.
        detected.firstOrNull { (it.boundingBox ?: Rect()).contains(frameX, frameY) }?.let { accept(it) }
    }

    private fun accept(barcode: Barcode) {
        val value = barcode.rawValue ?: return
        // Once a code is accepted, detections that arrive before the screen closes are ignored.
        if (finished) return
        if (callerCode == ScanCallerCode.ITEM_SEARCH_VIEW) {
            val result = MGReBaseApplication.instance.itemLocator.isAcceptBarcode(value)
            // A rejected code leaves finished false, so scanning goes on and the next detection is
            // tried.
            if (result is ScanAcceptResult.Reject) {
                result.message?.let { view.showMessage(it) }
                return
            }
        }
        finished = true
        view.showShutter()
        view.finishWithBarcodeDetected(value)
    }
}
