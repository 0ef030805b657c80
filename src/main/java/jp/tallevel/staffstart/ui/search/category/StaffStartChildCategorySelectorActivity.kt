/*
 * Hosts the child category selector screen, whose fragment and title both come from one
 * CategoryItem that createIntent puts into the launching intent. createFragment and headerTitle
 * read that same extra back through getChildCategory. setupViews titles the toolbar with the
 * category name and sends back navigation to onBackPressed. It also makes the bottom button pass a
 * clear request to every current fragment that implements StaffStartSearchConditionsInterface.
 */
package jp.tallevel.staffstart.ui.search.category

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartCategorySelectorBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories.CategoryItem
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartChildCategorySelectorActivity : FragmentContainerActivity<ActivityStaffstartCategorySelectorBinding>(), StaffStartActivityInterface, StartupCancelSetting {
    override val viewResourceId: Int = R.layout.activity_staffstart_category_selector
    override val containerViewResourceId: Int = R.id.container

    override fun setupViews() {
        val toolbar = binding.toolbar
        toolbar.title = headerTitle
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        toolbar.setNavigationOnClickListener { this.onBackPressed() }

        val button = binding.button
        button.setOnDebounceClickListener {
            // Sends the clear to each attached fragment that implements the conditions interface;
            // if none is attached, the click does nothing.
            supportFragmentManager.fragments.filter { it is StaffStartSearchConditionsInterface }
                .forEach { (it as StaffStartSearchConditionsInterface).onClickClear() }

        }

    }

    override fun createFragment(): Fragment {
        // An intent without the category extra fails here with IllegalStateException instead of
        // showing an empty list, so this screen must be started from an intent built by
        // createIntent.
        val child = getChildCategory(intent) ?: throw IllegalStateException("category must set in intent")
        return StaffStartChildCategorySelectorFragment.newInstance(child)
    }

    /**
     * Falls back to an empty string when the extra is missing, so the toolbar title is never null.
     */
    override val headerTitle: String
        get() = getHeaderTitle(intent) ?: ""

    companion object {
        private const val KEY_CHILD_CATEGORY = "key_child_category"

        fun createIntent(context: Context = MGReBaseApplication.appContext, childCategory: CategoryItem): Intent {
            val intent = Intent(context, StaffStartChildCategorySelectorActivity::class.java)
            intent.putExtra(KEY_CHILD_CATEGORY, childCategory)
            return intent
        }

        private fun getChildCategory(intent: Intent): CategoryItem? {
            return intent.getParcelableExtra<CategoryItem>(KEY_CHILD_CATEGORY)
        }

        private fun getHeaderTitle(intent: Intent): String? {
            // Returns null when the extra is absent; otherwise the category's own name becomes the
            // header title.
            val childCategory: CategoryItem = getChildCategory(intent) ?: return null
            return childCategory.name
        }

    }
}
