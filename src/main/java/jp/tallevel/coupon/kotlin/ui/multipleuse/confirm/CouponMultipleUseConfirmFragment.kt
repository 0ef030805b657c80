/*
 * Renders the confirmation screen and forwards every tap to the presenter, which answers through
 * the contract's view methods. The screen opens with a spinner and a disabled use button.
 * onDidLoad fills the list and enables use only for a non-empty list. Using goes through a dialog
 * whose OK calls onTapAgree. The presenter then either closes the window or opens the display
 * screen, and both paths finish this activity.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.confirm

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellItemJustEmptyBinding
import jp.tallevel.core.databinding.FragmentCouponMultipleUseConfirmBinding
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.kotlin.ui.list.CouponListAdapter
import jp.tallevel.coupon.kotlin.ui.multipleuse.display.CouponMultipleUseDisplayActivity
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponMultipleConfirmation
import jp.tallevel.util.setOnDebounceClickListener

/**
 * The coupons chosen for using together, as the server confirmed them, with use and cancel buttons.
 */
class CouponMultipleUseConfirmFragment :
    FragmentBase<CouponMultipleUseConfirmContract.View, CouponMultipleUseConfirmContract.Presenter, FragmentCouponMultipleUseConfirmBinding>(),
    CouponMultipleUseConfirmContract.View {

    companion object {
        fun newInstance() = CouponMultipleUseConfirmFragment()
    }

    override val viewResourceId = R.layout.fragment_coupon_multiple_use_confirm

    /**
     * Assigned in setupViews and used by onDidLoad, so setupViews must run before the first result
     * is shown, or the lateinit access throws.
     */
    private lateinit var adapter: CouponListAdapter<CellItemJustEmptyBinding>

    override fun createPresenter(): CouponMultipleUseConfirmContract.Presenter = CouponMultipleUseConfirmPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter starts its work only after the base class has set up the view, so binding
        // is usable by then.
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onDestroyView() {
        // The presenter hears of the teardown before the base class runs its own, the reverse of
        // the order used on creation.
        presenter.onDestroyView()
        super.onDestroyView()
    }

    override fun setupViews() {
        adapter = CouponListAdapter(requireContext(), object : CouponListAdapter.OnClickListener {
            // Tapping a coupon does nothing here; the list only shows what will be used.
            override fun onDataClick(data: Coupon, position: Int) {}
        }, R.layout.cell_item_just_empty)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The button stays disabled and the spinner stays visible until onDidLoad, so use can't be
        // tapped before the server's confirmation is shown.
        binding.useButton.isEnabled = false
        binding.progress.visibility = View.VISIBLE
        // Both buttons go through the debounce listener, so rapid repeated taps are meant to reach
        // the presenter once.
        binding.useButton.setOnDebounceClickListener { presenter.onTapUse() }
        binding.cancelButton.setOnDebounceClickListener { presenter.onTapCancel() }
    }

    override fun onDidLoad(confirmation: CouponMultipleConfirmation) {
        binding.progress.visibility = View.GONE
        // Reset before append, so a second load replaces the rows instead of adding to them.
        adapter.reset()
        adapter.append(confirmation.coupons)
        // An empty confirmation leaves use disabled. For example, if none of the chosen coupons
        // come back, the user can only cancel.
        binding.useButton.isEnabled = confirmation.coupons.isNotEmpty()
    }

    override fun showUseConfirmDialog(message: String) {
        // Only OK reaches the presenter. Cancel has a null listener, so it just dismisses the
        // dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> presenter.onTapAgree() }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    override fun closeWindow() {
        // activity is null once the fragment is detached, and then nothing happens.
        activity?.finish()
    }

    override fun moveToDisplayMultipleCouponsScreen() {
        // The display screen gets the presenter's isCancelEnabled value. This activity then
        // finishes, so going back skips the confirmation.
        startActivity(CouponMultipleUseDisplayActivity.createIntent(presenter.isCancelEnabled()))
        activity?.finish()
    }
}
