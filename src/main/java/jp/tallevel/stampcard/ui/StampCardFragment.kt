/*
 * Drives the stamp card screen as the view side of StampCardContract. It renders either a loaded
 * card or an empty state, shows the dialogs the presenter asks for, and forwards taps, popup
 * events and adapter animation events back to the presenter. Both the QR scan button and a
 * deeplink URL scheme passed in the arguments can be gated by a GPS check. When the presenter
 * enables that check, the code first requires fine location permission. It then looks up the
 * nearest store asynchronously and proceeds only when a store is detected, recording the outcome
 * through presenter.storeCheckInState. Two flags, isProcessQrLaunch and isLaunchedByDeeplink, keep
 * these asynchronous flows from running twice. Pending lookups are held in a CompositeDisposable
 * that is disposed in onDestroy.
 */
package jp.tallevel.stampcard.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.GridLayoutManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.databinding.FragmentStampcardBinding
import jp.tallevel.core.manager.InStoreDetectionManager
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.image.MGReImageLoaderInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.permission.PermissionUtil
import jp.tallevel.core.toolkit.scan.ScanActivity
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.stampcard.Stamp
import jp.tallevel.datamodel.stampcard.StampCard
import jp.tallevel.datamodel.stampcard.StampCardPopup
import jp.tallevel.datamodel.utils.InStoreDataModel
import jp.tallevel.stampcard.ui.popup.StampCardPopupDialog
import jp.tallevel.stampcard.ui.popup.StampCardPopupGetCouponDialog
import jp.tallevel.stampcard.ui.popup.StampCardPopupParentInterface
import jp.tallevel.stampcard.ui.popup.StampCardPopupUsageDialog
import jp.tallevel.util.setOnDebounceClickListener

/**
 * Most callbacks from the container, popup-parent and adapter interfaces do nothing but forward to
 * the presenter built in createPresenter, so the screen's decisions live there.
 */
class StampCardFragment :
    FragmentBase<StampCardContract.View, StampCardContract.Presenter, FragmentStampcardBinding>(),
    StampCardContract.View,
    StampCardContainerInterface,
    StampCardPopupParentInterface,
    StampCardAdapter.AnimationEventListener {

    override fun onTapHowToUseLabel() {
        presenter.onTapHowToUse()
    }

    /**
     * Shares presenter.onTapClose with the close buttons of the not-available and finish dialogs.
     */
    override fun onTapBackButton() {
        presenter.onTapClose()
    }

    companion object {
        private const val KEY_URL_SCHEME = "key_url_scheme"
        /**
         * A null or blank urlScheme makes onViewCreated treat the screen as opened normally rather
         * than by deeplink.
         */
        fun newInstance(urlScheme: String?): StampCardFragment = StampCardFragment().apply {
            arguments = Bundle().apply { putString(KEY_URL_SCHEME, urlScheme) }
        }

        /**
         * Declared on a nullable Bundle so callers can pass fragment arguments directly. It
         * returns null when there are no arguments or when the key was removed by
         * showLocationPermissionRequirementDialog.
         */
        private fun Bundle?.getUrlScheme(): String? {
            return this?.getString(KEY_URL_SCHEME)
        }
    }

    override val viewResourceId = R.layout.fragment_stampcard

    /**
     * Gates openStampCardUrlSchemeIfNeeded. It is cleared after the scheme is handled once, and
     * also when the location permission requirement dialog is shown.
     */
    private var isLaunchedByDeeplink = false

    private lateinit var adapter: StampCardAdapter

    @VisibleForTesting
    var resourceUtils: ResourceUtils = ResourceUtils

    /**
     * Set on a button tap and reset on every exit of that flow: a launched permission request, the
     * end of the in-store lookup (success or error), and scanQr just before the scanner starts.
     */
    private var isProcessQrLaunch: Boolean = false // QRコードの処理を重複して実行しないためのフラグ

    // QR
    private val activityResultForScan =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled scan, or a result with no data Intent, is dropped silently, so the
            // presenter only ever sees actual scan strings.
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { intent ->
                    presenter.onDetectQr(ScanActivity.getResultStringFromIntent(intent), false)
                }
            }
        }

    // 必要な権限を取得
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { result ->
        if (!result) {
            // On denial the presenter decides what to show. On grant, analytics data is refreshed,
            // and any pending deeplink is resumed, which the earlier permission request had
            // deferred.
            presenter.onFailedLocationPermission()
        } else {
            InStoreDetectionManager().apply { renewDataForAnalytics(requireActivity(), true) }
            openStampCardUrlSchemeIfNeeded()
        }
    }

    private val disposable: CompositeDisposable = CompositeDisposable()

    override fun createPresenter(): StampCardContract.Presenter = StampCardPresenter(this)

    /**
     * Presenter state is restored before presenter.onViewCreated so it starts from the saved
     * values. The deeplink flag is derived afterwards but still before onStart, which may consume
     * it. On recreation the flag is recomputed from the arguments, so a scheme the presenter
     * already handled is skipped by presenter.isLaunchStampCardUrlSchemeOrNot.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            presenter.onRestoreInstanceState(savedInstanceState)
        }

        presenter.onViewCreated()

        arguments.getUrlScheme().also {
            isLaunchedByDeeplink = !it.isNullOrBlank()
        }
    }

    /**
     * Runs on every return to the screen, including coming back from the app settings page. A card
     * that is already loaded therefore re-checks permission and any pending deeplink.
     */
    override fun onStart() {
        super.onStart()

        if (presenter.isStoredAvailableStampCard()) {
            showLocationPermissionDialogIfNeeded()
        }
    }

    /**
     * The presenter writes into outState before super saves the rest.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        presenter.onSaveInstanceState(outState)

        super.onSaveInstanceState(outState)
    }

    /**
     * Disposing first stops pending nearest-store lookups from calling back into the presenter
     * after presenter.onDestroy.
     */
    override fun onDestroy() {
        disposable.dispose()

        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * The adapter is created only here, and setStampCard and postStampCard depend on it. Until one
     * of setStampCard or setEmpty runs, only the progress layout is visible.
     */
    override fun setupViews() {
        // Viewが復元された場合は再セットアップしない
        if (isViewRestored) return

        adapter = StampCardAdapter(requireContext(), this)
        // Stamps are laid out three per row.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null

        binding.qrScanButton.setOnDebounceClickListener {
            if (isProcessQrLaunch) {
                // 連打によるダイアログの複数起動対策
                return@setOnDebounceClickListener
            }
            isProcessQrLaunch = true

            // 機能有効時
            if (presenter.isGpsCheckEnabled()) {
                // 位置情報の権限が無いのであれば、位置情報の権限取得を要求
                if (showLocationPermissionDialogIfNeeded()) {
                    isProcessQrLaunch = false
                    return@setOnDebounceClickListener
                }

                // インストアモード判定前に位置情報の権限があることを前提とする
                checkInStoreModeOrNot(
                    object : DetectedInStoreModeCallBack {
                        override fun onSuccess(inStoreDataModel: InStoreDataModel) {
                            // インストアモード
                            presenter.onClickQr()
                        }

                        override fun onFailure(throwable: Throwable) {
                            // インストアモード状態を更新
                            presenter.onFailedDetectionInStoreMode()
                        }
                    },
                    retryAction = {
                        isProcessQrLaunch = false
                        binding.qrScanButton.performClick()
                    },
                )
            } else {
                // 機能が無効の時は通常起動させる
                presenter.onClickQr()
            }
        }

        binding.progressLayout.visibility = View.VISIBLE
        binding.emptyLayout.visibility = View.GONE
        binding.container.visibility = View.GONE
    }

    /**
     * Every bind records a screen view tagged with the card id, so postStampCard also records one.
     * The info area is hidden only when both texts are blank. For example, usableEndText "" with a
     * non-blank cardNumberText shows the area and the card number but hides the expiration line.
     */
    override fun setStampCard(stampCard: StampCard) {
        setScreen(ScreenView(resourceUtils.getString(R.string.ea_stampcard), value = stampCard.id.toString()))
        binding.stampcard = stampCard
        // When the fragment is detached, the background is skipped entirely while the rest of the
        // card is still bound.
        context?.let { context ->
            if (stampCard.backgroundImage != null) {
                binding.stampcardBackground.visibility = View.VISIBLE
                MGReImageLoader.load(context, stampCard.backgroundImage)
                    .addListener(object : MGReImageLoaderInterface.Callback {
                        // Once the image loads, the canvas background is swapped for a blank
                        // drawable so the image is not covered by a fallback color.
                        override fun onSuccess(imagePath: String?) {
                            binding.stampcardCanvas.setBackgroundResource(R.drawable.imageview_blank_drawable)
                        }

                        // If the image fails to load, the screen falls back to the card's
                        // backgroundColor, the same as a card with no image.
                        override fun onFailure(throwable: Throwable?) {
                            binding.stampcardBackground.visibility = View.GONE
                            setBackgroundColor(stampCard)
                        }
                    })
                    .intoAsync(binding.stampcardBackground)
            } else {
                binding.stampcardBackground.visibility = View.GONE
                setBackgroundColor(stampCard)
            }
        }
        adapter.setStampCard(stampCard)

        // ヘッダーに「使い方」を表示
        (activity as? StampCardHeaderInterface)?.showHowToLabel()

        binding.stampcardInfoArea.visibility =
            if (stampCard.usableEndText.isNullOrBlank() && stampCard.cardNumberText.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        binding.expirationDateMessage.text = stampCard.usableEndText
        binding.expirationDateMessage.visibility =
            if (stampCard.usableEndText.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        binding.cardNumber.text = stampCard.cardNumberText
        binding.cardNumber.visibility =
            if (stampCard.cardNumberText.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        binding.progressLayout.visibility = View.GONE
        binding.emptyLayout.visibility = View.GONE
        binding.container.visibility = View.VISIBLE

        // Also checked from onStart, because the card may arrive after onStart has already run
        // with nothing stored.
        if (presenter.isStoredAvailableStampCard()) {
            showLocationPermissionDialogIfNeeded()
        }
    }

    /**
     * Color.parseColor accepts forms such as "#FF8800". A malformed value throws, which here is
     * only logged, leaving the canvas background as it was.
     */
    private fun setBackgroundColor(stampCard: StampCard) {
        runCatching {
            val color = Color.parseColor(stampCard.backgroundColor)
            binding.stampcardCanvas.setBackgroundColor(color)
        }.onFailure {
            MGReLogger.w(it)
        }
    }

    /**
     * Hides the card container and the header's how-to label, so the empty state shows only its
     * heading and message.
     */
    override fun setEmpty(empty: StampCardContract.Empty) {
        // ヘッダーから「使い方」を非表示に
        (activity as? StampCardHeaderInterface)?.hideHowToLabel()

        binding.emptyHeading.text = empty.heading
        binding.emptyMessage.text = empty.message
        binding.progressLayout.visibility = View.GONE
        binding.emptyLayout.visibility = View.VISIBLE
        binding.container.visibility = View.GONE
    }

    /**
     * Rebinds the whole card first, then passes the new stamps to the adapter so it can treat them
     * separately from existing ones.
     */
    override fun postStampCard(stampCard: StampCard, newStamps: List<Stamp>) {
        setStampCard(stampCard)
        adapter.setNewStamps(stampCard, newStamps)
    }

    /**
     * nestedScrollViewを使う場合は scrollToPosition ではなく scrollTo を使う
     */
    override fun scrollToPosition(position: Int) {
        // Posted so the measurement runs after the pending layout pass has placed the children.
        binding.recyclerView.post {
            if (position < 0 || position >= binding.recyclerView.childCount) {
                return@post
            }

            val y = binding.recyclerView.getChildAt(position).y
            val bottom = binding.recyclerView.getChildAt(position).bottom
            val currentBottom = binding.nestedScrollView.scrollY + binding.nestedScrollView.height

            if ((bottom < binding.nestedScrollView.scrollY) || (y > currentBottom)) {
                val centeringY = (y - binding.nestedScrollView.height / 2).toInt()
                binding.nestedScrollView.smoothScrollTo(0, centeringY)
            }
        }
    }

    /**
     * Posted to the progress layout's queue. It toggles both the fragment's own overlay and the
     * host activity's progress indicator.
     */
    override fun showProgress() {
        binding.progressLayout.post {
            binding.progressLayout.visibility = View.VISIBLE
            (activity as? CommonViewFeatureInterface)?.showProgress(true)
        }
    }

    override fun hideProgress() {
        binding.progressLayout.post {
            binding.progressLayout.visibility = View.GONE
            (activity as? CommonViewFeatureInterface)?.showProgress(false)
        }
    }

    /**
     * Like the other dialog methods here, this logs and returns instead of showing when the
     * fragment is not added or its manager is destroyed.
     */
    override fun showHowToUseDialog(usage: String) {
        if (parentFragmentManager.isDestroyed || !isAdded) {
            MGReLogger.w("parentFragment not available")
            return
        }

        StampCardPopupUsageDialog.create(usage).run {
            isCancelable = false
            show(this@StampCardFragment.parentFragmentManager, tag)
        }
    }

    override fun showNotAvailableDialog() {
        if (parentFragmentManager.isDestroyed || !isAdded) {
            MGReLogger.w("parentFragment not available")
            return
        }

        // The dialog is not cancelable, so the user must choose either retry, which calls
        // presenter.onTapRetry, or close, which leaves the screen.
        AlertDialogFragment.newInstance(
            null,
            resourceUtils.getString(R.string.stampcard_not_available_message),
            resourceUtils.getString(R.string.stampcard_retry_button),
            resourceUtils.getString(R.string.stampcard_close_button),
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    presenter.onTapRetry()
                }

                override fun onNegativeButtonClick() {
                    presenter.onTapClose()
                }
            }
        ).apply {
            isCancelable = false
            showDialog(this@StampCardFragment.parentFragmentManager, tag)
        }
    }

    /**
     * The popup's buttons come back through onTapPopupClose and onTapPopupLink, which this
     * fragment forwards to the presenter.
     */
    override fun showPopupDialog(popup: StampCardPopup) {
        if (parentFragmentManager.isDestroyed || !isAdded) {
            MGReLogger.w("parentFragment not available")
            return
        }
        StampCardPopupDialog.create(popup).apply {
            isCancelable = false
        }.show(parentFragmentManager)
    }

    override fun showGetCouponAlertDialog(popup: StampCardPopup) {
        if (parentFragmentManager.isDestroyed || !isAdded) {
            MGReLogger.w("parentFragment not available")
            return
        }
        StampCardPopupGetCouponDialog.create(popup).apply {
            isCancelable = false
        }.show(parentFragmentManager)
    }

    /**
     * Only an OK button is given, and its negative callback does nothing. Acknowledging the dialog
     * is reported as presenter.onTapAcceptExpire.
     */
    override fun showExpireDialog(message: String?) {
        if (parentFragmentManager.isDestroyed || !isAdded) {
            MGReLogger.w("parentFragment not available")
            return
        }

        AlertDialogFragment.newInstance(
            resourceUtils.getString(R.string.stampcard_expire_dialog_title),
            message,
            resourceUtils.getString(R.string.stampcard_expire_dialog_ok_button),
            null,
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    presenter.onTapAcceptExpire()
                }

                override fun onNegativeButtonClick() {
                }
            }
        ).apply {
            isCancelable = false
            showDialog(this@StampCardFragment.parentFragmentManager, tag)
        }
    }

    /**
     * Acknowledging the message leaves the screen through presenter.onTapClose.
     */
    override fun showAlertWithFinish(message: String) {
        if (parentFragmentManager.isDestroyed || !isAdded) {
            MGReLogger.w("parentFragment not available")
            return
        }

        AlertDialogFragment.newInstance(
            null,
            message,
            resourceUtils.getString(R.string.stampcard_expire_dialog_ok_button),
            null,
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    presenter.onTapClose()
                }

                override fun onNegativeButtonClick() {
                }
            }
        ).apply {
            isCancelable = false
            showDialog(this@StampCardFragment.parentFragmentManager, tag)
        }
    }

    override fun openUriScheme(uri: Uri) {
        openUrlScheme(uri)
    }

    /**
     * The scan result arrives in activityResultForScan. The flag is cleared first so the button
     * responds again after returning from the scanner.
     */
    override fun scanQr() {
        isProcessQrLaunch = false
        val title = resourceUtils.getString(R.string.stampcard_qr_scan_screen_title)
        val description = resourceUtils.getString(R.string.stampcard_qr_scan_screen_description)
        val intent = ScanActivity.createQrIntent(
            description = description,
            title = title,
        )
        activityResultForScan.launch(intent)
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    override fun close() {
        activity?.finish()
    }

    /**
     * The return value is true only when a permission prompt was launched. Every other path tries
     * to open a pending deeplink immediately. After a prompt, that happens later from the launcher
     * callback if permission is granted.
     */
    override fun showLocationPermissionDialogIfNeeded(): Boolean {
        if (!presenter.isGpsCheckEnabled()) {
            openStampCardUrlSchemeIfNeeded()
            // 機能無効化されているので常にfalseを返す
            return false
        }

        if (isGrantedFineLocationPermission()) {
            // すでに権限あり
            openStampCardUrlSchemeIfNeeded()
            return false
        }

        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        return true
    }

    /**
     * 権限があるかチェック
     */
    private fun isGrantedFineLocationPermission(): Boolean {
        // Android 12 (API 31) and above use a separate PermissionUtil check from older versions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtil.isFineLocationServiceEnabled()
        } else {
            PermissionUtil.isLocationServiceEnabled()
        }
    }

    override fun showFailedDetectionInStoreModeDialog(alertInfo: StampCard.StampCardAlertInfo) {
        showDialogWithStampCardInfo(alertInfo)
    }

    /**
     * Drops the deeplink intent both in the flag and in the arguments. The positive button opens
     * this app's system settings page, and returning from it passes through onStart again.
     */
    override fun showLocationPermissionRequirementDialog(alertInfo: StampCard.StampCardAlertInfo) {
        if (!isAdded) return

        // 位置情報の権限が無い状態でDeeplink経由の起動時はDeeplink起動の意図を無視
        isLaunchedByDeeplink = false
        // Removing the argument matters because onViewCreated recomputes the flag from the
        // arguments when the fragment is recreated.
        arguments?.remove(KEY_URL_SCHEME)

        showDialogWithStampCardInfo(alertInfo, {
            // 設定に遷移させる
            with(requireActivity()) {
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:$packageName")
                    )
                )
            }
        }, null)
    }

    /**
     * Deeplink経由でStampCardが開かれた場合にUrlSchemeを開く
     * 位置情報チェックが有効な場合はインストアモード判定を行ってから開く
     */
    private fun openStampCardUrlSchemeIfNeeded() {
        // Does nothing unless the screen was opened by deeplink. Once started, it clears the flag
        // right away rather than when the lookup finishes, so repeated calls during detection do
        // not start a second lookup.
        if (!isLaunchedByDeeplink) {
            return
        }

        arguments.getUrlScheme()?.let {
            // presenterに既にハンドリングされていたら何もしない
            if (presenter.isLaunchStampCardUrlSchemeOrNot(it)) {
                return
            }
            if (presenter.isGpsCheckEnabled()) {
                // 非同期にインストアモードチェックを行う
                checkInStoreModeOrNot(
                    object : DetectedInStoreModeCallBack {
                        override fun onSuccess(inStoreDataModel: InStoreDataModel) {
                            // インストアモード
                            presenter.onDetectedStampCardUrlScheme(arguments.getUrlScheme())
                        }

                        override fun onFailure(throwable: Throwable) {
                            // インストアモード状態を更新
                            presenter.onFailedDetectionInStoreMode()
                        }
                    },
                )
            } else {
                // 機能が無効の時は通常起動させる
                presenter.onDetectedStampCardUrlScheme(arguments.getUrlScheme())
            }

            // 一度きりでいいので初期化
            isLaunchedByDeeplink = false
        }
    }

    /**
     * Unlike the other dialogs, this one uses childFragmentManager and returns silently without
     * logging. The negative button dismisses the dialog before running close, while the positive
     * button only runs action.
     */
    private fun showDialogWithStampCardInfo(
        alertInfo: StampCard.StampCardAlertInfo,
        action: (() -> Unit)? = null,
        close: (() -> Unit)? = null,
    ) {
        if (!isAdded || childFragmentManager.isDestroyed) {
            return
        }

        AlertDialogFragment
            .newInstance(alertInfo.heading, alertInfo.message, alertInfo.action, alertInfo.close)
            .apply {
                setDialogListener(
                    object : AlertDialogFragment.DialogListener {
                        override fun onPositiveButtonClick() {
                            action?.invoke()
                        }

                        override fun onNegativeButtonClick() {
                            dismiss()
                            close?.invoke()
                        }
                    },
                )
                isCancelable = false
                show(this@StampCardFragment.childFragmentManager, null)
            }
    }

    /**
     * onSuccess fires only when a nearest store was found. onFailure receives either a bare
     * Throwable when no store was found, or the lookup error when the device is online.
     */
    interface DetectedInStoreModeCallBack {
        fun onSuccess(inStoreDataModel: InStoreDataModel)
        fun onFailure(throwable: Throwable)
    }

    /**
     * 最寄りの店舗を取得し、インストアモードかどうかを非同期に判定する
     */
    private fun checkInStoreModeOrNot(
        callBack: DetectedInStoreModeCallBack,
        retryAction: (() -> Unit)? = null,
    ) {
        // The check-in state is stored in the presenter before each callback runs. Every
        // subscription is added to disposable, so all of them are cancelled together in onDestroy.
        InStoreDetectionManager().getNearestInStoreSingle(requireActivity())
            .subscribeBy(
                onSuccess = {
                    if (it.detectedNearestStore != null) {
                        presenter.storeCheckInState(true)
                        callBack.onSuccess(it)
                    } else {
                        presenter.storeCheckInState(false)
                        callBack.onFailure(Throwable())
                    }
                    isProcessQrLaunch = false
                },
                onError = {
                    presenter.storeCheckInState(false)
                    if (!MGReBaseApplication.getInstance().isOnline()) {
                        showSnackbar(
                            ResourceUtils.getString(R.string.cannot_get_longitude_and_latitude),
                            retryAction?.let { action -> RetryAction { action.invoke() } },
                        )
                    } else {
                        callBack.onFailure(it)
                    }
                    isProcessQrLaunch = false
                },
            ).addTo(disposable)
    }

    // region スタンプ取り消しのアラート
    override fun showConfirmCancelStampAlert(alertInfo: StampCard.StampCardAlertInfo, action: () -> Unit) {
        // The caller's action runs only when the user confirms. The dismiss button does nothing
        // further.
        showDialogWithStampCardInfo(alertInfo, action, null)
    }

    override fun showCompletedCancelStampAlert() {
        showAlert(resourceUtils.getString(R.string.stampcard_completed_cancel_stamp_text))
    }
    // endregion

    override fun onTapPopupClose() {
        presenter.onTapPopupClose()
    }

    override fun onTapPopupLink() {
        presenter.onTapPopupLink()
    }

    override fun onStartAnimation() {}

    override fun onFinishAnimation() {
        presenter.onFinishAnimation()
    }

    override fun onItemStartAnimation(position: Int) {}

    override fun onItemFinishAnimation(position: Int) {}

    /**
     * Scroll requests from the adapter use the same visibility check and centring as
     * scrollToPosition.
     */
    override fun requestToScrollPosition(position: Int) {
        scrollToPosition(position)
    }
}
