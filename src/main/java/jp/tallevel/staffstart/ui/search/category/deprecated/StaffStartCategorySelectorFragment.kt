/*
 * Shows the coordinate search categories in a list with a completion button, and acts as the
 * passive view for StaffStartCategorySelectorPresenter. In onViewCreated the presenter calls
 * setupViews first and then setupList, so the adapter exists before any categories reach it.
 * Selection is read and reset only through the adapter. The host activity's clear button reaches
 * onClickClear through StaffStartSearchConditionsInterface.
 */
package jp.tallevel.staffstart.ui.search.category.deprecated

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartCategorySelectorBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartCategorySelectorFragment() :
    FragmentBase<StaffStartCategorySelectorContract.View, StaffStartCategorySelectorContract.Presenter, FragmentStaffstartCategorySelectorBinding>(),
    StaffStartCategorySelectorContract.View, StaffStartSearchConditionsInterface {

    companion object {

        fun newInstance(): StaffStartCategorySelectorFragment {
            val fragment = StaffStartCategorySelectorFragment()
            fragment.arguments = Bundle()
            return fragment
        }

    }

    override val viewResourceId: Int
        get() = R.layout.fragment_staffstart_category_selector

    /**
     * Built lazily on first use in onCreate, from a string resource and the host activity's
     * headerTitle; it falls back to an empty title when the activity is not a
     * StaffStartActivityInterface.
     */
    private val screenView: ScreenView? by lazy {
        ScreenView(
            ResourceUtils.getString(R.string.ea_staffstart_coordinate_search_query),
            (activity as? StaffStartActivityInterface)?.headerTitle ?: ""
        )
    }

    /**
     * Created only in setupViews, so setupList, resetSelected or getSelectedList called before it
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: StaffStartCategorySelectorAdapter

    override fun createPresenter(): StaffStartCategorySelectorContract.Presenter {
        return StaffStartCategorySelectorPresenter(this)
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

    /**
     * Invoked by the presenter once the view has been created
     */
    override fun setupViews() {
        // A restored view keeps its existing adapter and click listener, so no new adapter is made
        // and the list is not rebuilt here.
        if (isViewRestored) {
            return
        }
        adapter = StaffStartCategorySelectorAdapter(requireContext())
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
            // Qualified with the fragment, because inside apply the plain name adapter is the
            // RecyclerView's own property.
            adapter = this@StaffStartCategorySelectorFragment.adapter
        }
        binding.button.setOnDebounceClickListener {
            presenter.onClickCompleted()
        }
    }

    override fun setupList(categories: Categories, selected: Categories?) {
        adapter.set(categories)
        // A null selection means the current condition has no category, so the list is shown with
        // nothing preselected.
        selected?.let {
            adapter.setSelected(selected)
        }
    }

    override fun resetSelected() {
        adapter.resetSelected()
    }

    override fun getSelectedList(): Categories {
        return adapter.getSelectedCategories()
    }

    /**
     * Called by the presenter only after the chosen categories were saved.
     */
    override fun doFinish() {
        activity?.finish()
    }

    override fun onClickClear() {
        presenter.onClickClear()
    }

}
