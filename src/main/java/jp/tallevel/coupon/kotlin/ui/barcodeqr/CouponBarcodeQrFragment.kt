/*
 * Shows a coupon's barcode and the member barcode on one screen, with a countdown and buttons to
 * use or cancel the coupon. The fragment forwards its lifecycle events and button taps to a
 * presenter built with the cancel flag. The presenter calls back into the view to brighten the
 * screen, start or slow the countdown, show dialogs and close the activity. A fragment-scoped
 * countdown view model drives the timer text and tells the presenter when time runs out. The
 * coupon and cancel flag come from the arguments set by newInstance.
 */
package jp.tallevel.coupon.kotlin.ui.barcodeqr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentBarcodeQrCouponBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.kotlin.ui.CouponCountDownViewModel
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon.BarcodeCouponViewBindingAdapter
import jp.tallevel.datamodel.Coupon
import jp.tallevel.membership.domain.model.BarcodeType
import jp.tallevel.util.setOnDebounceClickListener

class CouponBarcodeQrFragment : FragmentBase<CouponBarcodeQrContract.View, CouponBarcodeQrContract.Presenter, FragmentBarcodeQrCouponBinding>()
    , CouponBarcodeQrContract.View {

    init {
        // The screen view is registered at construction, before any arguments are attached.
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_coupon_list)))
    }

    override val viewResourceId: Int = R.layout.fragment_barcode_qr_coupon

    // When barcodes are generated in-app, the member barcode type follows the app setting
    override val coupon: Coupon?
        get() {
            // Arguments are read again on each access, so every call returns a fresh copy. It also
            // reads presenter.barcodeUtil, so it needs the presenter to exist. For example, with
            // in-app generation on and isQrMemberBarcode true, a member barcode stored as BARCODE
            // comes back as QR.
            arguments?.let {
                it.getParcelable<Coupon>(KEY_COUPON)?.let { coupon ->
                    coupon.memberBarcodeData?.let { md ->
                        return coupon.copy(
                            memberBarcodeData = md.copy(
                                type = if (presenter.barcodeUtil.isAppGenEnabled) {
                                    if (presenter.barcodeUtil.isQrMemberBarcode) BarcodeType.QR else BarcodeType.BARCODE
                                } else {
                                    md.type
                                }
                            )
                        )
                    }
                    // With no member barcode data, the parceled coupon is returned unchanged.
                    return coupon
                }
            }
            // Null when there are no arguments or no parceled coupon under KEY_COUPON.
            return null
        }
    override val countDownViewModel by viewModels<CouponCountDownViewModel>()

    /**
     * With arguments present, a missing key reads as false. The shared CouponViewModel is
     * consulted only when arguments are null.
     */
    private val isCancelEnabled: Boolean
        get() {
            arguments?.let {
                return it.getBoolean(KEY_IS_CANCEL_ENABLED)
            }
            return CouponViewModel.getInstance().isCancelEnabled
        }

    /**
     * The flag is fixed when the presenter is created. The views later read it back through
     * presenter.isCancelEnabled.
     */
    override fun createPresenter(): CouponBarcodeQrContract.Presenter = CouponBarcodeQrPresenter(this, isCancelEnabled)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    override fun setupViews() {
        // When isViewRestored is true, none of the observers, images, listeners or bindings below
        // are set up again.
        if (isViewRestored) {
            return
        }

        countDownViewModel.elapsedString.observe(viewLifecycleOwner) { elapsed ->
            binding.countDownTextview.text = elapsed
        }
        // Only a true value reaches the presenter; false emissions are ignored.
        countDownViewModel.finishedLiveData.observe(viewLifecycleOwner) { isFinished ->
            if (isFinished) {
                presenter.onCountDownFinished()
            }
        }

        // The layout is fitted to the barcode type before the image is set. With in-app
        // generation, the type uses the same setting-based rule as the coupon getter, and the
        // bitmap is drawn from the member barcode code. Otherwise the stored image data URI is
        // loaded as is.
        coupon?.memberBarcodeData?.let {
            if (presenter.barcodeUtil.isAppGenEnabled) {
                val type = if (presenter.barcodeUtil.isQrMemberBarcode) BarcodeType.QR else BarcodeType.BARCODE
                BarcodeCouponViewBindingAdapter.couponDetailBarcodeImageFitLayout(binding.memberBarcodeImage, type)
                val bitmap = presenter.barcodeUtil.createMembershipBarcodeOnCouponBitmap(coupon?.memberBarcode?.code)
                binding.memberBarcodeImage.setImageBitmap(bitmap)
            } else {
                BarcodeCouponViewBindingAdapter.couponDetailBarcodeImageFitLayout(binding.memberBarcodeImage, it.type)
                MGReImageLoader.loadDataUri(requireContext(), it.image)
                    .into(binding.memberBarcodeImage)
            }
        }

        // The coupon barcode layout always follows the stored type, whichever way its image is
        // produced.
        coupon?.barcodeData?.let {
            BarcodeCouponViewBindingAdapter.couponDetailBarcodeImageFitLayout(binding.barcodeImage, it.type)
            if (presenter.barcodeUtil.isAppGenEnabled) {

                val bitmap = presenter.barcodeUtil.createCouponBarcodeBitmap(coupon?.barcode)
                binding.barcodeImage.setImageBitmap(bitmap)
            } else {
                MGReImageLoader.loadDataUri(requireContext(), it.image)
                    .into(binding.barcodeImage)
            }
        }

        // Exactly one of the plain use button and the cancelable container is visible. Both use
        // buttons are wired below, so the visible one always works.
        binding.useButton.isVisible = !presenter.isCancelEnabled
        binding.buttonContainerCancelable.isVisible = presenter.isCancelEnabled
        listOf(binding.useButton, binding.useButtonCancelable).forEach {
            it.setOnDebounceClickListener {
                presenter.onTapUse()
            }
        }
        // Cancel goes through the same presenter path as the page close action.
        binding.cancelButton.setOnDebounceClickListener {
            presenter.onTapCloseOrBack()
        }
        // The data binding variables are set last, after the images and button visibility.
        binding.coupon = coupon
        binding.buttonLabel = presenter.buttonLabel
    }

    override fun makeScreenBrighter() {
        setScreenBrightness(true)
    }

    override fun unsetScreenBrightness() {
        setScreenBrightness(false)
    }

    override fun startCountDown(timeLimitSec: Long) {
        countDownViewModel.start(timeLimitSec)
    }

    /**
     * true pauses the countdown view model and false resumes it.
     */
    override fun tickToLowFreq(on: Boolean) {
        if (on) {
            countDownViewModel.onPause()
        } else {
            countDownViewModel.onResume()
        }
    }

    /**
     * Nothing is shown once the fragment is detached. The dialog is tagged so the timeout dialog
     * can find and dismiss it. It cannot be cancelled, so only its buttons close it, and only the
     * positive one reports agreement.
     */
    override fun showConfirmCompleteDialog(message: String) {
        if (!isAdded) return
        val positiveText = ResourceUtils.getString(R.string.dialog_ok)
        val negativeText = ResourceUtils.getString(R.string.dialog_cancel)
        AlertDialogFragment.newInstance(null, message, positiveText, negativeText).apply {
            setDialogListener(object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    presenter.onTapAgreeToComplete()
                    dismissAllowingStateLoss()
                }

                override fun onNegativeButtonClick() {
                    dismissAllowingStateLoss()
                }
            })
            isCancelable = false
            show(this@CouponBarcodeQrFragment.childFragmentManager, TAG_CONFIRMATION_DIALOG)
        }
    }

    /**
     * Any open confirmation is dismissed first, so completion cannot be agreed to after the time
     * limit has run out.
     */
    override fun showTimeOutDialog(message: String) {
        if (!isAdded) return
        (childFragmentManager.findFragmentByTag(TAG_CONFIRMATION_DIALOG) as? AlertDialogFragment)?.dismissAllowingStateLoss()

        val positiveText = ResourceUtils.getString(R.string.dialog_ok)
        AlertDialogFragment.newInstance(null, message, positiveText, null).apply {
            setDialogListener(object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    presenter.onTapConfirmTimeOut()
                    dismissAllowingStateLoss()
                }

                override fun onNegativeButtonClick() {
                    dismissAllowingStateLoss()
                }
            })
            isCancelable = false
            show(this@CouponBarcodeQrFragment.childFragmentManager, tag)
        }
    }

    /**
     * A detached fragment finishes at once with RESULT_OK. Otherwise finishing waits for the
     * dialog's positive button, and the dialog cannot be dismissed any other way.
     */
    override fun showUsedMessageDialogAndFinish(message: String) {
        fun finishScreen() {
            activity?.setResult(Activity.RESULT_OK, Intent())
            activity?.finish()
        }
        if (!isAdded) {
            finishScreen()
            return
        }
        val dialog = AlertDialogFragment.newInstance(message, ResourceUtils.getString(R.string.coupon_detail_yes))
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                finishScreen()
            }

            override fun onNegativeButtonClick() {}
        })
        dialog.isCancelable = false
        dialog.showDialog(childFragmentManager, null)
    }

    /**
     * The close action uses the same presenter path as the cancel button.
     */
    override fun onPageCloseActionDetected() {
        presenter.onTapCloseOrBack()
    }

    /**
     * Closes without setting a result, unlike showUsedMessageDialogAndFinish.
     */
    override fun finish() {
        activity?.finish()
    }

    /**
     * 1f requests full brightness for the window, and BRIGHTNESS_OVERRIDE_NONE returns control to
     * the system setting. The attributes are assigned back so the window applies the change.
     * Nothing happens when the fragment has no activity.
     */
    private fun setScreenBrightness(setMax: Boolean) {
        activity?.let {
            val layoutParams: WindowManager.LayoutParams = it.window.attributes
            layoutParams.screenBrightness = if (setMax) 1f else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            it.window.attributes = layoutParams
        }
    }

    companion object {
        private const val KEY_COUPON = "key_coupon"
        private const val KEY_IS_CANCEL_ENABLED = "key_is_cancel_enabled"
        private const val TAG_CONFIRMATION_DIALOG = "tag_confirmation_dialog"

        /**
         * The coupon and flag are stored in the fragment arguments, which Android keeps across
         * fragment recreation. The coupon and isCancelEnabled getters read them from there.
         */
        fun newInstance(coupon: Coupon, isCancelEnabled: Boolean): CouponBarcodeQrFragment {
            return CouponBarcodeQrFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_COUPON, coupon)
                    putBoolean(KEY_IS_CANCEL_ENABLED, isCancelEnabled)
                }
            }
        }
    }
}
