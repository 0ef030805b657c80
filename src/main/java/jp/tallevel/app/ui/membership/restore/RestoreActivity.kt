/*
 * Hosts the restore screen inside a fragment container. The companion builds launch intents that
 * carry the fragment's Type, and the side-menu variant can also carry a toolbar title.
 * createFragment passes that same intent to RestoreFragment.createFromIntent. setupViews shows the
 * passed title, or the resource title when none was given, and the close icon acts as back.
 */
package jp.tallevel.app.ui.membership.restore

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityRestoreBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting

class RestoreActivity : FragmentContainerActivity<ActivityRestoreBinding>(), StartupCancelSetting {
    companion object {
        const val REQUEST_CODE = 10000
        private const val KEY_TITLE = "key_title"

        fun createIntentForWalkThrough(): Intent {
            val intent = RestoreFragment.createIntent(RestoreFragment.Type.WALK_THROUGH)
            // createIntent builds an intent with no target, so the class must be set here or the
            // intent would not open this activity.
            return intent.setClass(MGReBaseApplication.appContext, RestoreActivity::class.java)
        }

        /**
         * With the default null title, getStringExtra returns null in setupViews and the toolbar
         * falls back to the string resource.
         */
        fun createIntentForSideMenu(title: String? = null): Intent {
            val intent = RestoreFragment.createIntent(RestoreFragment.Type.SIDE_MENU)
            return intent.setClass(MGReBaseApplication.appContext, RestoreActivity::class.java)
                    .putExtra(KEY_TITLE, title)
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }

    override val viewResourceId = R.layout.activity_restore
    override val containerViewResourceId = R.id.container

    override fun setupViews() {
        binding.toolbar.title = getHeaderTitle(intent)
                ?: ResourceUtils.getString(R.string.restore_recovery_bar_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun createFragment(): Fragment {
        return RestoreFragment.createFromIntent(intent)
    }
}
