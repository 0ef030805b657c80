/*
 * Hosts the prefecture picker as a modal screen and carries one option into it: whether the list
 * starts with an "unselected" row. createIntent builds the launch intent, optionally storing that
 * flag as an extra. createFragment reads the flag back from the launching intent and passes it to
 * PrefectureListFragment. The picked prefecture returns to the caller as a result extra under
 * PREFECTURE_KEY, which the fragment sets.
 */
package jp.tallevel.membership.ui.profile.prefecture

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class PrefectureListActivity : FragmentContainerActivity<ActivityEapModalBinding>() {
    companion object {
        private const val KEY_SHOW_UNSELECTED_ITEM = "key_show_unselected_item"
        /**
         * Falls back to the fragment's default (true) when the intent is null or lacks the extra,
         * so an intent from the no-argument createIntent shows the unselected row.
         */
        fun isShowUnselectedItem(intent: Intent?): Boolean {
            return intent?.getBooleanExtra(
                KEY_SHOW_UNSELECTED_ITEM,
                PrefectureListFragment.DEFAULT_IS_SHOW_UNSELECTED_ITEM
            ) ?: PrefectureListFragment.DEFAULT_IS_SHOW_UNSELECTED_ITEM
        }

        /**
         * Adds no extra, so isShowUnselectedItem resolves to the default.
         */
        fun createIntent(): Intent {
            return Intent(MGReBaseApplication.appContext, PrefectureListActivity::class.java)
        }

        fun createIntent(isShowUnSelectedItem: Boolean): Intent {
            return Intent(
                MGReBaseApplication.appContext,
                PrefectureListActivity::class.java
            ).apply {
                putExtra(KEY_SHOW_UNSELECTED_ITEM, isShowUnSelectedItem)
            }
        }
        /**
         * Result extra key: holds the chosen Prefecture, or null when the unselected row was
         * tapped.
         */
        const val PREFECTURE_KEY = "prefecture"
        const val REQUEST_CODE_ACCOUNT_ADDRESS_PREFECTURE = 5002
    }

    override val containerViewResourceId: Int
        get() = jp.tallevel.core.R.id.content
    override val viewResourceId: Int
        get() = jp.tallevel.core.R.layout.activity_eap_modal

    override fun setupViews() {
        binding.toolbar.setTitle(jp.tallevel.core.R.string.membership_search_title)
        binding.toolbar.setNavigationIcon(jp.tallevel.core.R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment {
        return PrefectureListFragment.create(isShowUnselectedItem(intent))
    }
}
