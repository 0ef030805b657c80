/*
 * Shows a set of coupons to be used together and acts as the passive view of a presenter.
 * Lifecycle events and taps go to the presenter, and the presenter calls back to fill the list,
 * set the screen brightness, start the countdown and show dialogs. A countdown view model feeds
 * elapsed text into the list adapter and reports when time runs out. One flag, taken from the
 * arguments or from the shared CouponViewModel, decides which button layout appears and how the
 * adapter is built. setupViews creates the adapter before it asks the presenter to start.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.display

import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
import android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.R.string as StringR
import jp.tallevel.core.databinding.FragmentCouponMultipleUseDisplayBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.kotlin.ui.CouponCountDownViewModel
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponMultipleConfirmation
import jp.tallevel.util.setOnDebounceClickListener

class CouponMultipleUseDisplayFragment :
    FragmentBase<CouponMultipleUseDisplayContract.View, CouponMultipleUseDisplayContract.Presenter, FragmentCouponMultipleUseDisplayBinding>(),
    CouponMultipleUseDisplayContract.View,
    CouponMultipleUseDisplayAdapter.OnClickListener
{
    companion object {
        private const val KEY_IS_CANCEL_ENABLED = "key_is_cancel_enabled"

        fun newInstance(isCancelEnabled: Boolean): CouponMultipleUseDisplayFragment {
            val fragment = CouponMultipleUseDisplayFragment()
            val bundle = Bundle()
            bundle.putBoolean(KEY_IS_CANCEL_ENABLED, isCancelEnabled)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Bundle.getBoolean returns false for a missing key, so the shared view model is used only
         * when there are no arguments. For example, newInstance(true) gives true, and a fragment
         * with null arguments reads CouponViewModel.getInstance().isCancelEnabled.
         */
        private fun isCancelEnabled(bundle: Bundle?) = bundle?.getBoolean(KEY_IS_CANCEL_ENABLED) ?: CouponViewModel.getInstance().isCancelEnabled
    }

    override val viewResourceId = R.layout.fragment_coupon_multiple_use_display
    // The property getter would otherwise compile to getCountDownViewModel() and clash with the
    // override below, so it is renamed on the JVM.
    @get:JvmName("countDownViewModelValue")
    private val countDownViewModel: CouponCountDownViewModel by viewModels()

    override fun getCountDownViewModel() = countDownViewModel
    private lateinit var adapter: CouponMultipleUseDisplayAdapter

    init {
        setScreen(ScreenView(ResourceUtils.getString(StringR.ea_event_coupon_multiple_use)))
    }

    // The cancel flag is fixed when the presenter is built, and the view later asks the presenter
    // for it instead of rereading the arguments.
    override fun createPresenter(): CouponMultipleUseDisplayContract.Presenter = CouponMultipleUseDisplayPresenter(this, isCancelEnabled(arguments))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun setupViews() {
        // A restored view skips the whole setup, including creating the adapter, the listeners,
        // the observers and the presenter.onViewSetup call.
        if (isViewRestored) {
            return
        }
        adapter = CouponMultipleUseDisplayAdapter(requireContext(), presenter.isCancelEnabled(), this)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Nested scrolling is turned off on both the list and its container.
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.container.isNestedScrollingEnabled = false

        // Exactly one of the two button containers is visible, chosen by the presenter's cancel
        // flag.
        binding.buttonContainerDefault.isVisible = !presenter.isCancelEnabled()
        binding.buttonContainerCancelable.isVisible = presenter.isCancelEnabled()
        // Both complete buttons get the same label and action, so whichever container is showing
        // behaves the same way.
        arrayOf(binding.completeButton, binding.completeButtonCancelable).forEach {
            it.text = presenter.getButtonLabel()
            it.setOnDebounceClickListener { presenter.onTapComplete() }
        }

        binding.cancelButton.setOnDebounceClickListener { presenter.onTapCloseOrBack() }

        // Observers bound to viewLifecycleOwner stop receiving updates once the view is destroyed,
        // so they never touch a stale binding.
        countDownViewModel.elapsedString.observe(viewLifecycleOwner) {
            adapter.setCountDownText(it)
        }
        // Only a true value notifies the presenter, so a false emission does nothing.
        countDownViewModel.finishedLiveData.observe(viewLifecycleOwner) { if (it) presenter.onCountDownFinished() }

        // This is called last, after the adapter, buttons and observers exist, so any presenter
        // callback it triggers can reach them.
        presenter.onViewSetup()
    }

    override fun onDidLoad(multipleConfirmation: CouponMultipleConfirmation) {
        // The confirmation object and its coupon list are both passed to the adapter, which adds
        // them to what it already holds.
        adapter.append(multipleConfirmation, multipleConfirmation.coupons)
    }

    override fun setScreenBright(setBright: Boolean) {
        activity?.let { activity ->
            with(activity.window) {
                // BRIGHTNESS_OVERRIDE_FULL forces maximum brightness and BRIGHTNESS_OVERRIDE_NONE
                // returns to the user's setting. The attributes are assigned back to the window
                // because the change takes effect only when they are set.
                attributes = attributes.apply { screenBrightness = if (setBright) BRIGHTNESS_OVERRIDE_FULL else BRIGHTNESS_OVERRIDE_NONE }
            }
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        // Only hiding is handled, so a call with true leaves the progress view as it is.
        if (!refreshing) {
            binding.progress.isVisible = false
        }
    }

    override fun startCountDown(timeLimitSec: Long) {
        // The completion callback is empty because the end of the countdown reaches the presenter
        // through finishedLiveData.
        countDownViewModel.start(timeLimitSec) { }
    }

    override fun getCurrentSelectedCoupons() = adapter.getSelectedCoupons()

    override fun showConfirmCompleteDialog(message: String) {
        // Without this check the dialog would use the childFragmentManager of a fragment that is
        // not attached.
        if (!isAdded) { return }
        val okBtn = ResourceUtils.getString(StringR.dialog_ok)
        val cancelBtn = ResourceUtils.getString(StringR.dialog_cancel)
        val dialog = AlertDialogFragment.newInstance(null, message, okBtn, cancelBtn)

        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                presenter.onTapAgreeToComplete()
                dialog.dismissAllowingStateLoss()
            }

            override fun onNegativeButtonClick() {
                dialog.dismissAllowingStateLoss()
            }
        })

        // With this off, the dialog can only be closed through its buttons, so each choice reaches
        // a listener.
        dialog.isCancelable = false

        // A failure from show is caught and logged as a warning instead of crashing, and the
        // dialog is simply not shown.
        kotlin.runCatching { dialog.show(childFragmentManager, dialog.tag) }
            .onFailure { MGReLogger.w(it) }
    }

    // The coupon is captured by the listener, so agreeing passes that same coupon back to the
    // presenter.
    override fun showConfirmCancelItemFromMultipleUseSetDialog(message: String, coupon: Coupon) {
        if (!isAdded) { return }
        val okBtn = ResourceUtils.getString(StringR.dialog_ok)
        val cancelBtn = ResourceUtils.getString(StringR.dialog_cancel)
        val dialog = AlertDialogFragment.newInstance(null, message, okBtn, cancelBtn)

        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                presenter.onTapAgreeToCancelItemFromMultipleUseSet(coupon)
                dialog.dismissAllowingStateLoss()
            }

            override fun onNegativeButtonClick() {
                dialog.dismissAllowingStateLoss()
            }
        })

        dialog.isCancelable = false

        kotlin.runCatching { dialog.show(childFragmentManager, dialog.tag) }
            .onFailure { MGReLogger.w(it) }
    }

    override fun removeCouponFromMultipleUseSet(coupon: Coupon) {
        // This is usually reached after the user agrees to the cancel dialog, and it removes the
        // item from the adapter's list.
        adapter.removeCoupon(coupon)
    }

    override fun showMoveToPreviousPage(message: String) {
        if (!isAdded) { return }
        val okBtn = ResourceUtils.getString(StringR.dialog_ok)
        // A null negative label gives a dialog with one button, and its positive action sends the
        // user back.
        val dialog = AlertDialogFragment.newInstance(null, message, okBtn, null)

        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                presenter.onTapAgreeToMovePrevious()
                dialog.dismissAllowingStateLoss()
            }

            override fun onNegativeButtonClick() {
                dialog.dismissAllowingStateLoss()
            }
        })

        dialog.isCancelable = false

        kotlin.runCatching { dialog.show(childFragmentManager, dialog.tag) }
            .onFailure { MGReLogger.w(it) }
    }

    override fun showTimeOutDialog(message: String) {
        if (!isAdded) { return }
        val okBtn = ResourceUtils.getString(StringR.dialog_ok)
        val dialog = AlertDialogFragment.newInstance(null, message, okBtn, null)

        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                // Agreeing tells the presenter the time-out was seen, and it then decides what
                // happens next.
                presenter.onTapConfirmTimeOut()
                dialog.dismissAllowingStateLoss()
            }

            override fun onNegativeButtonClick() {
                dialog.dismissAllowingStateLoss()
            }
        })

        dialog.isCancelable = false

        kotlin.runCatching { dialog.show(childFragmentManager, dialog.tag) }
            .onFailure { MGReLogger.w(it) }
    }

    // Closing the page is handled the same way as the cancel button.
    override fun onPageCloseActionDetected() {
        presenter.onTapCloseOrBack()
    }

    override fun finish() {
        // This does nothing when the fragment has no activity.
        activity?.finish()
    }

    // The adapter reports a tap on an item's cancel control here, and the presenter decides
    // whether to show the confirmation dialog.
    override fun onCancelCouponItem(coupon: Coupon) {
        presenter.onTapCancelCouponItem(coupon)
    }

}
