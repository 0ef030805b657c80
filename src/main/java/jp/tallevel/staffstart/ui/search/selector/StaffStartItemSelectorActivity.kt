/*
 * Builds the brand or gender selector screen from two intent extras written by createIntent. The
 * title goes to the toolbar, and the Type chooses the StaffStartItemSelectorFragment that
 * createFragment puts in the container. The clear button calls onClickClear on every hosted
 * fragment that implements StaffStartSearchConditionsInterface. Start this activity through
 * createIntent, because a missing Type stops the fragment from being built.
 */
package jp.tallevel.staffstart.ui.search.selector

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartItemSelectorBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

/**
 * Hosts the brand or gender picker; the toolbar button clears the choice.
 */
class StaffStartItemSelectorActivity :
    FragmentContainerActivity<ActivityStaffstartItemSelectorBinding>(),
    StaffStartActivityInterface,
    StartupCancelSetting {
    override val viewResourceId = R.layout.activity_staffstart_item_selector
    override val containerViewResourceId = R.id.container

    /**
     * Without a title extra the toolbar title is an empty string rather than null.
     */
    override val headerTitle: String
        get() = intent.getStringExtra(KEY_TITLE).orEmpty()

    override fun setupViews() {
        binding.toolbar.run {
            title = headerTitle
            setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
            setNavigationOnClickListener { onBackPressed() }
        }
        // The safe cast skips fragments that do not implement the interface, so only fragments
        // that handle search conditions are cleared.
        binding.button.setOnDebounceClickListener {
            supportFragmentManager.fragments.forEach {
                (it as? StaffStartSearchConditionsInterface)?.onClickClear()
            }
        }
    }

    override fun createFragment(): Fragment {
        // A missing extra, or one of another type, throws IllegalArgumentException when the
        // fragment is created.
        val type = intent.getSerializableExtra(KEY_TYPE) as? StaffStartItemSelectorContract.Type
            ?: throw IllegalArgumentException("type must be set")
        return StaffStartItemSelectorFragment.newInstance(type)
    }

    companion object {
        private const val KEY_TITLE = "key_title"
        private const val KEY_TYPE = "key_type"

        /**
         * Both extras are stored under private keys, so this is the only way to supply them.
         */
        fun createIntent(
            context: Context = MGReBaseApplication.appContext,
            title: String,
            type: StaffStartItemSelectorContract.Type
        ) = Intent(context, StaffStartItemSelectorActivity::class.java).apply {
            putExtra(KEY_TITLE, title)
            putExtra(KEY_TYPE, type)
        }
    }
}
