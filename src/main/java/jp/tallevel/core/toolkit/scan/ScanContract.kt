/*
 * Defines the two sides of the scan screen. The Presenter receives lifecycle, detection and tap
 * events and drives the View, which owns the camera, the barcode detector and the shutter UI.
 * ViewFinderAttr and FrameSize carry viewfinder and frame dimensions exposed through the View.
 */
package jp.tallevel.core.toolkit.scan

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import kotlinx.parcelize.Parcelize

object ScanContract {
    /**
     * View
     */
    interface View : ViewInterface<View, Presenter> {
        var barcodeDetector: Detector<Barcode>?
        val viewFinderAttr: ViewFinderAttr?
        val frameSize: FrameSize?
        val barcodeExpiredInterval: Long

        /**
         * 画面の初期表示タイミングに行う処理
         */
        fun setupViews()

        fun openCamera()

        /**
         * カメラ停止
         */
        fun closeCamera()
        fun initDetector()
        fun showMessage(message: String)

        /**
         * バーコードが検出されたらBarcodeActivityを落とす
         */
        fun finishWithBarcodeDetected(detectedValue: String)

        /**
         * シャッターボタンを押したらシャッターの描画と完了通知をする
         */
        fun showShutter()

        /**
         * カメラを停止いてる状態からシャッターボタンを押せる状態にする
         */
        fun setShutterButtonEnable()
    }

    /**
     * Presenter
     */
    interface Presenter : PresenterInterface<View, Presenter> {
        /**
         * 画面の初期表示タイミングに行う処理
         */
        fun onViewCreated()

        fun onPause()
        fun onResume()

        /**
         * Receives a list rather than a single Barcode, so one call can carry more than one
         * result.
         */
        fun onBarcodeDetected(barcodeList:List<Barcode>)

        /**
         * シャッターボタンタップ時に呼ばれる
         */
        fun onTapShutter()
        /**
         * Takes the tap point together with the view's size, so a handler can relate the position
         * to the whole view.
         */
        fun onTap(x: Int, y: Int, viewWidth: Int, viewHeight: Int)
    }

    /**
     * parcelable class
     */
    @Parcelize
    data class ViewFinderAttr(val widthRatio: Float, val heightFactor: Float) : Parcelable
    /**
     * Unlike ViewFinderAttr, this class is not Parcelable, so it can't be put in a Bundle as it
     * stands.
     */
    data class FrameSize(val width: Int, val height: Int)
}
