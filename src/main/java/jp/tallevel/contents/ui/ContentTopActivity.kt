/*
 * Hosts the content list screen as a modal-style activity. Callers build its Intent with
 * createIntent, which stores an optional title and tab index as extras. The base container
 * activity later calls createFragment, which reads those extras back to build the list container
 * fragment. setupViews gives the toolbar its title and makes the close icon act as back.
 */
package jp.tallevel.contents.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.contents.ui.container.ContentListContainerFragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityMgreAppbarModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class ContentTopActivity : FragmentContainerActivity<ActivityMgreAppbarModalBinding>() {

    override val viewResourceId: Int
        get() = R.layout.activity_mgre_appbar_modal

    override val containerViewResourceId: Int
        get() = R.id.content

    override fun setupViews() {
        binding.toolbar.title = ResourceUtils.getString(R.string.content_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment {
        // Either extra may be missing or null. The title then falls back to a fixed string, and
        // the tab index falls back to 0, the first tab.
        val title = intent.getStringExtra(KEY_TITLE) ?: "fixme: title"
        val tabIndex = intent.getIntExtra(KEY_TAB_INDEX, 0)
        return ContentListContainerFragment.newInstance(
            tabName = title,
            index = tabIndex
        )
    }

    companion object {
        private const val KEY_TITLE = "key_title"
        private const val KEY_TAB_INDEX = "key_tab_index"

        fun createIntent(
            title: String? = null,
            tabIndex: Int? = null,
            toolbarAutoHide: Boolean? = null
        ): Intent =
            Intent(MGReBaseApplication.appContext, ContentTopActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
                putExtra(KEY_TAB_INDEX, tabIndex)
            }
    }
}
