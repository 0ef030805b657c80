/*
 * Shows the child categories of one parent category and saves the user's pick into the shared
 * search state. newInstance stores the parent item in the fragment arguments, and createPresenter
 * reads it back to build the presenter, so the fragment has to be created through newInstance.
 * After the view exists, the presenter calls setupViews and then setupList. The completion button
 * makes the presenter save the adapter's selection and close the screens. A clear action coming
 * from the host through StaffStartSearchConditionsInterface goes to the presenter, which resets
 * the adapter.
 */
package jp.tallevel.staffstart.ui.search.category

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartChildCategorySelectorBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartChildCategorySelectorFragment :
    FragmentBase<StaffStartChildCategorySelectorContract.View, StaffStartChildCategorySelectorContract.Presenter, FragmentStaffstartChildCategorySelectorBinding>(),
    StaffStartChildCategorySelectorContract.View,
    StaffStartSearchConditionsInterface {

    companion object {
        private const val KEY_CATEGORY = "key_category"

        /**
         * The parent item is stored as a Parcelable argument so it is still there when the system
         * recreates the fragment.
         */
        fun newInstance(category: Categories.CategoryItem): StaffStartChildCategorySelectorFragment {
            val fragment = StaffStartChildCategorySelectorFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(KEY_CATEGORY, category)
            }
            return fragment
        }

        /**
         * Returns null when the bundle is null or has nothing under the key.
         */
        private fun getCategory(bundle: Bundle?): Categories.CategoryItem? {
            return bundle?.getParcelable(KEY_CATEGORY)
        }
    }

    override val viewResourceId: Int = R.layout.fragment_staffstart_child_category_selector

    private lateinit var adapter: StaffStartChildCategorySelectorAdapter

    /**
     * Built once, on first access. The title falls back to an empty string when the host activity
     * does not implement StaffStartActivityInterface or its headerTitle is null.
     */
    private val screenView: ScreenView? by lazy {
        val query = ResourceUtils.getString(R.string.ea_staffstart_coordinate_search_query)
        val title = (activity as? StaffStartActivityInterface)?.headerTitle ?: ""
        ScreenView(query, title)
    }

    override fun createPresenter(): StaffStartChildCategorySelectorContract.Presenter {

        // Throws when the fragment was created without the arguments that newInstance supplies.
        val category = getCategory(arguments) ?: throw IllegalStateException("category must not be nul")

        return StaffStartChildCategorySelectorPresenter(this, category = category)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenView?.also { setScreen(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter calls setupViews before setupList, so the adapter exists before setupList
        // fills it.
        presenter.onViewCreated()
    }

    override fun setupViews() {
        // On a restored view this returns early, so the adapter and the click listener are not
        // created again.
        if (isViewRestored()) {
            return
        }

        adapter = StaffStartChildCategorySelectorAdapter(requireContext())

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
            adapter = this@StaffStartChildCategorySelectorFragment.adapter
        }

        // Completion saves the selection and finishes the screens through the presenter.
        binding.button.setOnDebounceClickListener {
            presenter.onClickCompleted()
        }
    }

    override fun setupList(category: Categories.CategoryItem, selected: Categories.CategoryItem?) {
        adapter.set(category, selected)
    }

    override fun resetSelected() {
        adapter.resetSelected()
    }

    /**
     * The presenter reads this on completion. A null value is written into the search condition as
     * is, which clears the category.
     */
    override val selectedList: Categories.CategoryItem?
        get() = adapter.getSelectedCategories()

    /**
     * finishAffinity finishes this activity and the activities below it in the task that share its
     * affinity, so the user does not land back on an earlier category screen.
     */
    override fun doFinish() {
        activity?.finishAffinity()
    }

    override fun onClickClear() {
        presenter.onClickClear()
    }
}
