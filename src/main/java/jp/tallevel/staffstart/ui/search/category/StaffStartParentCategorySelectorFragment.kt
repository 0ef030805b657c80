/*
 * Shows the top-level coordinate search categories in a vertical list, and opens the child
 * category screen when one is tapped. The fragment creates its presenter, and once the view exists
 * it calls the presenter's onViewCreated. The presenter then calls back setupViews to wire the
 * adapter, and after that calls setupList with the categories and the current selection.
 * setupViews must run before setupList, because it is the method that assigns the adapter field.
 */
package jp.tallevel.staffstart.ui.search.category

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartParentCategorySelectorBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories.CategoryItem
import jp.tallevel.staffstart.ui.StaffStartActivityInterface

class StaffStartParentCategorySelectorFragment :
    FragmentBase<StaffStartParentCategorySelectorContract.View, StaffStartParentCategorySelectorContract.Presenter, FragmentStaffstartParentCategorySelectorBinding>(),
    StaffStartParentCategorySelectorContract.View, StaffStartParentCategorySelectorAdapter.OnClickListener {


    companion object {

        /**
         * インスタンスを生成する
         */
        fun newInstance(): StaffStartParentCategorySelectorFragment {
            val fragment = StaffStartParentCategorySelectorFragment()

            fragment.arguments =
                Bundle()
            return fragment
        }
    }

    /**
     * Assigned in setupViews; setupList later gives it the selected category and reloads its rows.
     */
    private lateinit var adapter: StaffStartParentCategorySelectorAdapter

    override val viewResourceId: Int = R.layout.fragment_staffstart_parent_category_selector

    override fun createPresenter(): StaffStartParentCategorySelectorContract.Presenter {
        return StaffStartParentCategorySelectorPresenter(this)
    }

    /**
     * Built on first access; the title falls back to an empty string when the host activity is not
     * a StaffStartActivityInterface.
     */
    private val screenView: ScreenView? by lazy {
        ScreenView(
            ResourceUtils.getString(R.string.ea_staffstart_coordinate_search_query),
            (activity as? StaffStartActivityInterface)?.headerTitle ?: ""
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this screen through setScreen as soon as the fragment is created.
        screenView?.let { setScreen(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands control to the presenter, which sets up the views and then fills the list.
        presenter.onViewCreated()
    }

    override fun setupViews() {
        // A restored view keeps its existing adapter and layout manager, so they are not rebuilt.
        if (isViewRestored()) return
        adapter = StaffStartParentCategorySelectorAdapter(requireContext(), this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
    }

    override fun setupList(
        categories: List<CategoryItem>,
        selected: CategoryItem?
    ) {
        // The selection is stored first, then reset and append load the given categories into the
        // adapter.
        adapter.selectedCategory = selected
        adapter.reset()
        adapter.append(categories)
    }

    override fun onDataClick(data: CategoryItem, position: Int) {
        // The tapped category becomes the child screen's childCategory, and the position is not
        // used.
        startActivity(StaffStartChildCategorySelectorActivity.createIntent(childCategory = data))
    }
}
