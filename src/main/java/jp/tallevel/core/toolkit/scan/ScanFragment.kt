/*
 * Runs a barcode scanning screen: a vision BarcodeDetector limited to the requested formats is fed
 * by a back-camera CameraSource shown in a preview, and every non-empty batch of detections is
 * handed to the presenter as a list. initDetector has to run before openCamera, because openCamera
 * returns without starting the preview while barcodeDetector is null. Lifecycle callbacks and
 * viewfinder taps are relayed to the presenter, and the ScanContract.View overrides below update
 * the snackbar, the shutter and the host activity. Camera permission is requested from openCamera,
 * and a denial either closes the activity or shows a dialog that leads to the app settings.
 */
package jp.tallevel.core.toolkit.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.android.material.snackbar.Snackbar
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentScanBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase

internal class ScanFragment : FragmentBase<ScanContract.View, ScanContract.Presenter, FragmentScanBinding>(),
    ScanContract.View {
    companion object {
        private const val TAG = "SCAN_FRAGMENT"

        private const val KEY_CALLER_CODE = "key_caller_code"
        private const val KEY_DETECT_ON_TAP = "key_detect_on_tap"
        private const val KEY_TYPE_LIST = "key_type_list"
        private const val KEY_VIEW_FINDER = "key_view_finder"
        private const val KEY_DESCRIPTION = "key_description"

        private const val PERMISSION = Manifest.permission.CAMERA

        private const val INTERVAL_MILLIS_HIGH_SPEC = 333L
        private const val INTERVAL_MILLIS_LOW_SPEC = 500L


        /**
         * The type list is copied into an ArrayList because putParcelableArrayList needs one. The
         * default caller code 99999 matches the fallback in getCallerCode.
         */
        fun newInstance(
            callerCode: Int = 99999,
            list: List<ScanBarcodeType>? = null,
            detectOnTap: Boolean = false,
            widthRatio: Float? = null,
            heightFactor: Float? = null,
            description: String? = null
        ): ScanFragment {
            val barcodeTypes = ArrayList<ScanBarcodeType>()
            val scanBarcodeTypeList = list ?: ScanBarcodeType.LIST_ALL
            scanBarcodeTypeList.map { barcodeTypes.add(it) }

            return ScanFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_CALLER_CODE, callerCode)
                    putParcelableArrayList(KEY_TYPE_LIST, barcodeTypes)
                    putBoolean(KEY_DETECT_ON_TAP, detectOnTap)
                    // Both values are needed: if only one of them is given, nothing is stored and
                    // the viewfinder keeps its layout values.
                    if (widthRatio != null && heightFactor != null) {
                        putParcelable(
                            KEY_VIEW_FINDER,
                            ScanContract.ViewFinderAttr(widthRatio = widthRatio, heightFactor = heightFactor)
                        )
                    }
                    putString(KEY_DESCRIPTION, description)
                }
            }
        }

        /**
         * A null bundle and a missing key both give 99999.
         */
        private fun Bundle?.getCallerCode(): Int = this?.getInt(KEY_CALLER_CODE, 99999) ?: 99999

        private fun Bundle?.isDetectOnTap(): Boolean = this?.getBoolean(KEY_DETECT_ON_TAP, false) ?: false

        private fun Bundle?.getScanTypes(): List<ScanBarcodeType> {
            // If no list was stored, every barcode type is scanned.
            return this?.getParcelableArrayList<ScanBarcodeType>(KEY_TYPE_LIST) ?: ScanBarcodeType.LIST_ALL
        }

        private fun Bundle?.getViewFinderAttr(): ScanContract.ViewFinderAttr? {
            return this?.getParcelable(KEY_VIEW_FINDER)
        }

        private fun Bundle?.getDescription(): String? = this?.getString(KEY_DESCRIPTION)
    }

    /**
     * Filled once from the frame metadata of the first non-empty detection batch, and cleared in
     * onDestroyView so a new view measures it again.
     */
    private var _frameSize: ScanContract.FrameSize? = null

    override val frameSize: ScanContract.FrameSize?
        get() = _frameSize

    private var _viewFinderAttr: ScanContract.ViewFinderAttr? = null

    override val viewFinderAttr: ScanContract.ViewFinderAttr?
        get() = _viewFinderAttr

    override var barcodeDetector: Detector<Barcode>? = null

    private var snackbar: Snackbar? = null

    /**
     * The initializer object is evaluated on the first read and then cached for the life of the
     * fragment.
     */
    private val barcodeExpiredIntervalLazy: Lazy<Long> = lazy(BarcodeExpiredIntervalInit)

    override val barcodeExpiredInterval: Long
        get() = barcodeExpiredIntervalLazy.value

    /**
     * Makes the first openCamera call without permission always launch the system request. Before
     * the first request, shouldShowRequestPermissionRationale is false, so without this flag the
     * error dialog would open straight away.
     */
    private var checkAtFirstTime = true

    private val scanTypes: List<ScanBarcodeType> by lazy { arguments.getScanTypes() }

    /**
     * Used only to schedule, and cancel, disabling the shutter after a detection expires.
     */
    private val myHandler = Handler(Looper.getMainLooper())

    /**
     * Registered as a field initializer because the Activity Result API needs it registered before
     * the fragment is started. A grant does nothing here. A denial with rationale false, which
     * happens once the user has chosen not to be asked again, shows the settings dialog. A denial
     * with rationale true closes the activity.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                return@registerForActivityResult
            } else {
                val activity = activity ?: return@registerForActivityResult
                if (!shouldShowRequestPermissionRationale(PERMISSION)) {
                    // カメラ権限の警告ダイアログを表示する
                    showCameraPermissionErrorDialog(activity)
                } else {
                    // 画面を閉じる
                    // 結果は返さない
                    activity.finish()
                }
            }
        }

    override val viewResourceId: Int = R.layout.fragment_scan

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    override fun onPause() {
        // The presenter is notified before the fragment itself pauses.
        presenter.onPause()

        super.onPause()
    }

    /**
     * Drops the state tied to the destroyed view.
     */
    override fun onDestroyView() {
        snackbar = null
        _frameSize = null
        _viewFinderAttr = null

        super.onDestroyView()
    }

    override fun createPresenter(): ScanContract.Presenter = ScanPresenter(
        this,
        arguments.getCallerCode(),
        arguments.isDetectOnTap()
    )

    /**
     * Any viewfinder attributes from the arguments are applied first. The attributes are then read
     * back from the view, so _viewFinderAttr holds the values in effect, including the layout
     * defaults when none were passed.
     */
    override fun setupViews() {
        // change view finder attribute if exists
        arguments.getViewFinderAttr()?.let {
            binding.viewFinder.apply {
                frameWidthRatio = it.widthRatio
                frameHeightFactor = it.heightFactor
            }
        }
        _viewFinderAttr = ScanContract.ViewFinderAttr(
            widthRatio = binding.viewFinder.frameWidthRatio,
            heightFactor = binding.viewFinder.frameHeightFactor
        )

        // タップ位置を通知する
        binding.viewFinder.setOnTouchListener { view: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Coordinates are relative to the viewfinder and are sent with its size, so the
                // receiver can relate them to the view's dimensions.
                presenter.onTap(
                    x = event.x.toInt(),
                    y = event.y.toInt(),
                    viewWidth = view.width,
                    viewHeight = view.height
                )
            }

            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            false
        }

        binding.shutter.setOnClickListener {
            presenter.onTapShutter()
        }

        // シャッターボタン
        binding.shutter.setOnClickListener {
            presenter.onTapShutter()
        }
        // The shutter starts disabled and is enabled only through setShutterButtonEnable.
        binding.shutter.isEnabled = false

        val description = arguments.getDescription()
        if (description != null) {
            binding.message.text = description
        }

        // Posted so that it runs after layout, when frameRect is known. A frame whose top is at
        // 400 px gives topViewFinder a top margin of 400 with bias 0, which lines it up with the
        // frame.
        binding.viewFinder.post {
            val box = binding.viewFinder.frameRect
            if (box != null) {
                val shouldMoveTop = box.top

                val params = binding.topViewFinder.layoutParams as ConstraintLayout.LayoutParams
                params.verticalBias = 0f
                params.topMargin = shouldMoveTop

                binding.message.requestLayout()
            }
        }
    }

    /**
     * Returns early when the fragment is detached, because the builder needs requireContext().
     */
    override fun initDetector() {
        if (!isAdded) {
            return
        }

        // ALL_FORMATS指定時は全バーコード対応
        val list = if (scanTypes.contains(ScanBarcodeType.ALL_FORMATS)) {
            ScanBarcodeType.LIST_ALL
        } else {
            scanTypes
        }
        val barcodeFormats = ScanBarcodeTypeConverter.toFirebaseBarcodeFormatInt(list)

        val detector = BarcodeDetector.Builder(requireContext())
            .setBarcodeFormats(barcodeFormats)
            .build()
        detector.setProcessor(object : Detector.Processor<Barcode> {
            override fun release() {
                // do nothing
            }

            override fun receiveDetections(detections: Detector.Detections<Barcode>?) {
                if (!isAdded) {
                    return
                }

                val barcodes = detections?.detectedItems ?: return
                val barcodeCount = barcodes.size()
                if (barcodeCount == 0) {
                    return
                }

                // The size is taken only once, on the assumption that every frame from the same
                // camera source has the same dimensions.
                if (_frameSize == null) {
                    val metaData = detections.frameMetadata
                    val width = metaData.width
                    val height = metaData.height
                    _frameSize = ScanContract.FrameSize(
                        width = width,
                        height = height
                    )
                }

                val list: MutableList<Barcode> = mutableListOf()
                // Copies the SparseArray values into a list in index order.
                for (index in 0 until barcodes.size()) {
                    barcodes.keyAt(index)
                    val barcode = barcodes.valueAt(index)!!
                    list.add(barcode)
                }
                presenter.onBarcodeDetected(list)
            }
        })

        barcodeDetector = detector
    }

    override fun openCamera() {
        if (!isAdded) {
            return
        }

        // Without permission, the method only asks or warns and then returns. The camera starts on
        // a later call once permission has been granted.
        if (ContextCompat.checkSelfPermission(requireActivity(), PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            if (!shouldShowRequestPermissionRationale(PERMISSION) && !checkAtFirstTime) {
                // Request PermissionでTRUEになるのは、ユーザーにPermission
                // ダイアログを表示済みかつパーミッションを許可していないすべてのケース。
                // 「拒否」にチェックがいれているときだけtrueなわけではないことに注意
                showCameraPermissionErrorDialog(requireActivity())
            } else {
                // 以下の場合でtrue
                // ・「許可しない」を選択したが初回か「次回から表示しない」にチェックをしていない
                // ・初回ダイアログ表示の直後にbackキーでダイアログを閉じた
                checkAtFirstTime = false
                requestPermissionLauncher.launch(PERMISSION)
            }

            return
        }

        val activity = requireActivity()
        val displaySize = activity.getDisplaySize()
        // Android 6 以前は5fps, Android 7 以降は15fpsでOK
        val version = Build.VERSION.SDK_INT
        // For example, SDK 23 requests 5 fps and SDK 24 requests 15 fps.
        val requestedFps = if (version <= 23) 5F else 15f

        // The elvis return leaves the camera unstarted if initDetector has not built a detector. A
        // 1080 by 2400 display requests a 2400 by 1080 preview.
        val builder = CameraSource.Builder(requireActivity(), barcodeDetector ?: return)
            .setFacing(CameraSource.CAMERA_FACING_BACK)
            .setAutoFocusEnabled(true)
            .setRequestedFps(requestedFps)
            // 画面の縦横を入れ替えて指定する
            .setRequestedPreviewSize(displaySize.y, displaySize.x)
        // A failure to start is only logged, and the preview stays blank with no message to the
        // user.
        try {
            binding.cameraSourcePreview.start(builder.build())
        } catch (e: Throwable) {
            MGReLogger.e(e)
        }
    }

    /**
     * Stops the preview first and then releases the camera.
     */
    override fun closeCamera() {
        with(binding.cameraSourcePreview) {
            stop()
            release()
        }
    }

    override fun showMessage(message: String) {
        if (!isAdded) {
            return
        }

        // A single Snackbar is reused. While it is on screen, a new message is dropped rather than
        // queued.
        val mySnackbar = snackbar
        if (mySnackbar != null) {
            if (!mySnackbar.isShown) {
                mySnackbar.setText(message)
                mySnackbar.show()
            }
        } else {
            val newSnackbar = Snackbar.make(binding.container, message, Snackbar.LENGTH_SHORT)
            // Anchored so the snackbar appears above the bottom anchor view.
            newSnackbar.anchorView = binding.bottomAnchor
            newSnackbar.show()
            snackbar = newSnackbar
        }
    }

    /**
     * The detector is released first so that no more detections reach the presenter. If the host
     * is not a ScanActivity, nothing is returned and the screen stays open.
     */
    override fun finishWithBarcodeDetected(detectedValue: String) {
        if (!isAdded) return

        barcodeDetector?.release()

        (activity as? ScanActivity)?.finishWithUrl(detectedValue)
    }

    override fun showShutter() {
        binding.shutter.isVisible = true
    }

    /**
     * Each call re-enables the shutter and pushes its expiry back. The pending disable is
     * cancelled and a new one is scheduled. On SDK 24 or later, detections at 0 ms and 200 ms
     * leave the shutter enabled until 533 ms.
     */
    override fun setShutterButtonEnable() {
        binding.shutter.post {
            if (isAdded) {
                binding.shutter.isEnabled = true
            }

            // 予約済みの処理を取り消してから、有効期限後の処理を予約する
            myHandler.removeCallbacksAndMessages(null)

            myHandler.postDelayed(ShutterEnableRunnable(this), barcodeExpiredInterval)
        }
    }


    /**
     * From Android 12 on, the size is taken from the current window bounds. Before that, it is the
     * real display size, which includes the system bars.
     */
    private fun Activity.getDisplaySize(): Point {
        val point = Point()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            point.x = this.windowManager.currentWindowMetrics.bounds.width()
            point.y = this.windowManager.currentWindowMetrics.bounds.height()
        } else {
            windowManager.defaultDisplay.getRealSize(point)
        }
        return point
    }

    /**
     * The shared TAG keeps the permission dialog from stacking when both the permission callback
     * and openCamera try to show it.
     */
    private fun showCameraPermissionErrorDialog(activity: Activity) {
        // 同じページ内でダイアログが複数回表示されないようガードを行う
        if (parentFragmentManager.findFragmentByTag(TAG) != null) return

        // カメラ権限の警告ダイアログを表示する
        AlertDialogFragment.newInstance(
            title = null,
            message = ResourceUtils.getString(R.string.camera_permission_warning),
            positive = ResourceUtils.getString(R.string.dialog_ok),
            negative = ResourceUtils.getString(R.string.dialog_cancel),
            dialogListener = ShowCameraPermissionErrorDialogListener(activity, this),
        ).apply {
            // The dialog cannot be cancelled, so only its buttons dismiss it, and both of them
            // finish the activity.
            isCancelable = false
        }.showDialog(parentFragmentManager, TAG)
    }

    /**
     * How long a detected barcode stays valid for the shutter: longer on the older devices that
     * the camera runs at 5 fps (see openCamera).
     */
    private object BarcodeExpiredIntervalInit : () -> Long {
        /**
         * SDK 23 or lower gives 500 ms, and anything newer gives 333 ms.
         */
        override fun invoke(): Long =
            if (Build.VERSION.SDK_INT <= 23) INTERVAL_MILLIS_LOW_SPEC else INTERVAL_MILLIS_HIGH_SPEC
    }

    /**
     * Runs when the detected barcode has expired: the shutter is disabled until the next detection.
     */
    private class ShutterEnableRunnable(private val fragment: ScanFragment) : Runnable {
        /**
         * Checks isAdded before using binding, since the runnable can fire after the fragment has
         * been detached.
         */
        override fun run() {
            if (fragment.isAdded) {
                fragment.binding.shutter.isEnabled = false
            }
        }
    }

    /**
     * OK opens the app's settings so camera access can be allowed; both buttons close the scan
     * screen.
     */
    private class ShowCameraPermissionErrorDialogListener(
        private val activity: Activity,
        private val fragment: ScanFragment,
    ) : AlertDialogFragment.DialogListener {
        /**
         * Opens the settings page for this app's package when the fragment is still added. The
         * activity is finished either way.
         */
        override fun onPositiveButtonClick() {
            if (fragment.isAdded) {
                fragment.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            activity.finish()
        }

        override fun onNegativeButtonClick() {
            activity.finish()
        }
    }
}
