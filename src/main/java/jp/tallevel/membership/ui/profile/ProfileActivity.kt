/*
 * Hosts a ProfileFragment on a modal screen whose toolbar close icon finishes the activity.
 * Callers build the launch intent through the companion, which takes the fragment's is-first extra
 * and can add a title. setupViews reads that title back, and createFragment passes the same intent
 * to ProfileFragment.createFromIntent.
 */
package jp.tallevel.membership.ui.profile

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class ProfileActivity : FragmentContainerActivity<ActivityEapModalBinding>() {
    override val viewResourceId: Int = R.layout.activity_eap_modal
    override val containerViewResourceId: Int = R.id.content

    override fun setupViews() {
        // A missing or null title extra falls back to the membership-detail string.
        binding.toolbar.title = getHeaderTitle(intent)
            ?: ResourceUtils.getString(R.string.sidemenu_membership_detail)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * The fragment is built from the launching intent, so that intent must carry the is_first
     * extra that createFromIntent requires.
     */
    override fun createFragment(): Fragment = (intent
        ?: error("intent must be needed.")).let {
        ProfileFragment.createFromIntent(it)
    }

    companion object {
        private const val KEY_TITLE = "key_title"

        fun createIntent(isFirst: Boolean): Intent {
            return ProfileFragment.createIntent(isFirst).apply {
                setClass(MGReBaseApplication.appContext, ProfileActivity::class.java)
            }
        }

        /**
         * Puts the title on top of the intent from the one-argument overload. A null title leaves
         * the toolbar on its default.
         */
        fun createIntent(isFirst: Boolean, title: String? = null): Intent {
            return createIntent(isFirst).apply {
                putExtra(KEY_TITLE, title)
            }
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }
}
