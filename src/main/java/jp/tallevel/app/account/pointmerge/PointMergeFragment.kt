/*
 * Renders the card number and PIN form for point merging and forwards input to the
 * PointMergePresenter that it creates. The presenter drives it back: setupViews after view
 * creation, showProgress around the request, and onPointMergeCompleted at the end. That last call
 * logs an analytics event and shows a dialog that closes the activity.
 */
package jp.tallevel.app.account.pointmerge

import android.os.Bundle
import android.view.View
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentPointMergeBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.util.setOnDebounceClickListener

class PointMergeFragment : FragmentBase<PointMergeContract.View, PointMergeContract.Presenter, FragmentPointMergeBinding>(), PointMergeContract.View {

    override val viewResourceId = R.layout.fragment_point_merge

    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_point_merge)))
    }

    override fun createPresenter(): PointMergeContract.Presenter {
        return PointMergePresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Comes after super so the binding exists; the presenter answers by calling setupViews,
        // which wires the listeners.
        presenter.onViewCreated()
    }

    override fun setupViews() {
        // Debounced so rapid taps do not submit twice; both fields are passed as typed, and the
        // blank checks happen in the presenter.
        binding.registerButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickMerge(
                binding.idEditText.text.toString(),
                binding.pinEditText.text.toString()
            )
        }
        // Touching the form background dismisses the keyboard.
        binding.mainLayout.setOnTouchListener { view, _ -> hideKeyboard(view) }
    }

    override fun onPointMergeCompleted() {
        sendEvent(
            Event(
                category = ResourceUtils.getString(R.string.ea_point_merge_category),
                action = ResourceUtils.getString(R.string.ea_point_merge_action)
            )
        )
        // The event is sent even when the fragment is detached; only the dialog needs a host.
        if (!isAdded) {
            return
        }
        val message = ResourceUtils.getString(R.string.point_merge_complete_message)
        val dialog = AlertDialogFragment.newInstance(message, object : AlertDialogFragment.DialogListener {

            override fun onPositiveButtonClick() {
                activity?.finish()
            }

            override fun onNegativeButtonClick() {}
        })
        // Not cancelable, so the only way out is the positive button, which finishes the host
        // activity.
        dialog.isCancelable = false
        dialog.showDialog(parentFragmentManager, dialog.tag)
    }

    override fun showProgress(loading: Boolean) {
        // Inside PointMergeActivity the activity overlay is used; when the fragment is detached or
        // its activity lacks CommonViewFeatureInterface, the fragment's own progress views are
        // toggled instead.
        if (isAdded) {
            val cvfi = activity as? CommonViewFeatureInterface
            if (cvfi != null) {
                cvfi.showProgress(loading)
                return
            }
        }
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.progressBase.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
