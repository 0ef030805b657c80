/*
 * Hosts the parent-category selector fragment below a toolbar titled from the intent. createIntent
 * puts the title into the extras, and headerTitle reads it back for the toolbar and for fragments
 * that look up StaffStartActivityInterface on their activity. The shared layout's bottom button is
 * hidden here.
 */
package jp.tallevel.staffstart.ui.search.category

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartCategorySelectorBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.ui.StaffStartActivityInterface

class StaffStartParentCategorySelectorActivity : FragmentContainerActivity<ActivityStaffstartCategorySelectorBinding>(),
    StaffStartActivityInterface,
    StartupCancelSetting {

    companion object {
        private const val KEY_TITLE = "key_title"

        /**
         * The title is stored under KEY_TITLE. headerTitle is the only reader, and it turns a
         * missing title into an empty string.
         */
        fun createIntent(context: Context = MGReBaseApplication.getAppContext(), title: String): Intent {
            val intent = Intent(context, StaffStartParentCategorySelectorActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            return intent
        }

        private fun getTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }

    override val viewResourceId = R.layout.activity_staffstart_category_selector
    override val containerViewResourceId = R.id.container

    override fun setupViews() {
        with(binding.toolbar) {
            title = headerTitle
            setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
            // The toolbar's back arrow does the same thing as the system back action.
            setNavigationOnClickListener { onBackPressed() }
        }

        with(binding.button) {
            // The bottom button in the shared layout is not used on the parent list, because
            // completion happens on the child screen.
            visibility = View.GONE
        }
    }

    override fun createFragment(): Fragment = StaffStartParentCategorySelectorFragment.newInstance()

    /**
     * Declared nullable but never null: a missing extra gives an empty string.
     */
    override val headerTitle: String?
        get() = getTitle(intent) ?: ""
}
