/*
 * Shows one kind of search option as a selectable list and hands the choice to a presenter. The
 * fragment's arguments carry the option kind and a single-select flag, and the presenter is built
 * from the kind. The adapter holds the selection state that the presenter reads back. When the
 * view is created, the presenter calls setupViews, then resetSelected, then setupList, so the
 * adapter must exist before the other two run. Completing goes through the presenter, which stores
 * the selection and finishes the hosting activity. A screen-view record labelled by the kind is
 * registered when the fragment is created.
 */
package jp.tallevel.staffstart.ui.search.selector

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartItemSelectorBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.staffstart.domain.model.SelectorViewModelInterface
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartItemSelectorFragment :
    FragmentBase<StaffStartItemSelectorContract.View, StaffStartItemSelectorContract.Presenter, FragmentStaffstartItemSelectorBinding>(),
    StaffStartItemSelectorContract.View,
    StaffStartSearchConditionsInterface {

    companion object {
        private const val KEY_TYPE = "key_type"
        private const val KEY_SINGLE_SELECT = "key_single_select"

        /**
         * Writes both values into the arguments so they are still there after recreation. An
         * explicit singleSelect overrides the kind's default.
         */
        fun newInstance(
            type: StaffStartItemSelectorContract.Type,
            singleSelect: Boolean? = null
        ): StaffStartItemSelectorFragment {
            return StaffStartItemSelectorFragment().apply {
                arguments = Bundle().also {
                    // Gender lists default to single selection, brand lists to multiple
                    val _singleSelect: Boolean = singleSelect ?: when (type) {
                        StaffStartItemSelectorContract.Type.CoordinatesGender,
                        StaffStartItemSelectorContract.Type.StaffGender -> true
                        StaffStartItemSelectorContract.Type.CoordinatesBrand,
                        StaffStartItemSelectorContract.Type.StaffBrand -> false
                    }
                    it.putSerializable(KEY_TYPE, type)
                    it.putBoolean(KEY_SINGLE_SELECT, _singleSelect)
                }
            }
        }

        /**
         * Returns null when the arguments or the key are missing. createPresenter turns that into
         * an exception, while screenView just skips tracking.
         */
        private fun getType(bundle: Bundle?): StaffStartItemSelectorContract.Type? {
            return bundle?.getSerializable(KEY_TYPE) as StaffStartItemSelectorContract.Type?
        }

        /**
         * Missing arguments mean multiple selection.
         */
        private fun isSingleSelect(bundle: Bundle?): Boolean {
            return bundle?.getBoolean(KEY_SINGLE_SELECT) ?: false
        }
    }

    override val viewResourceId: Int = R.layout.fragment_staffstart_item_selector

    private lateinit var adapter: StaffStartItemSelectorAdapter<SelectorViewModelInterface>

    override fun createPresenter(): StaffStartItemSelectorContract.Presenter {
        return StaffStartItemSelectorPresenter(this, getType(arguments) ?: throw IllegalArgumentException("type must be set"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenView?.let {
            setScreen(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun setupViews() {
        // Setup is skipped when the view is restored. Because adapter is lateinit, the later
        // resetSelected and setupList calls depend on an earlier run having assigned it.
        if (isViewRestored()) return
        // The single-select flag from the arguments decides how the adapter treats taps.
        adapter = StaffStartItemSelectorAdapter(requireContext(), isSingleSelect(arguments))
        binding.recyclerView.also {
            it.addItemDecoration(ListDividerDecoration(requireContext(), LinearLayoutManager(activity).orientation))
            it.layoutManager = LinearLayoutManager(requireContext())
            it.isNestedScrollingEnabled = true
            it.setHasFixedSize(true)
            it.adapter = adapter
        }

        binding.button.setOnDebounceClickListener {
            presenter.onClickCompleted()
        }
    }

    /**
     * Clearing before appending keeps repeated calls from duplicating rows, and
     * notifyDataSetChanged redraws every row.
     */
    override fun setupList(list: List<SelectorViewModelInterface>) {
        adapter.reset()
        adapter.append(list)
        adapter.notifyDataSetChanged()
    }

    override fun resetSelected() {
        adapter.resetSelected()
    }

    override fun getSelectedList(): List<SelectorViewModelInterface> {
        return adapter.getSelectedList()
    }

    override fun doFinish() {
        activity?.finish()
    }

    /**
     * Clear arrives through the search-conditions interface and is passed to the presenter, which
     * resets the adapter's selection.
     */
    override fun onClickClear() {
        presenter.onClickClear()
    }

    /**
     * Lazy, so the arguments and activity are first read in onCreate. Coordinate kinds and staff
     * kinds share one label each, and a missing header title becomes an empty string.
     */
    private val screenView: ScreenView? by lazy {
        val type = getType(arguments) ?: return@lazy null
        ScreenView(
            when (type) {
                StaffStartItemSelectorContract.Type.CoordinatesGender, StaffStartItemSelectorContract.Type.CoordinatesBrand -> ResourceUtils.getString(R.string.ea_staffstart_coordinate_search_query)
                StaffStartItemSelectorContract.Type.StaffGender, StaffStartItemSelectorContract.Type.StaffBrand -> ResourceUtils.getString(R.string.ea_staffstart_staff_search_query)
            },
            (activity as? StaffStartActivityInterface)?.headerTitle ?: ""
        )
    }
}
