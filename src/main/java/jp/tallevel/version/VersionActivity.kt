/*
 * Hosts the version information screen. It declares the layout and container id that
 * FragmentContainerActivity uses and supplies a VersionFragment as its content. The toolbar title
 * comes from an optional extra set by createIntent(title), and falls back to the version_title
 * string.
 */
package jp.tallevel.version

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityVersionBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class VersionActivity : FragmentContainerActivity<ActivityVersionBinding>() {
    override val viewResourceId: Int
        get() = R.layout.activity_version

    override val containerViewResourceId: Int
        get() = R.id.container

    companion object {
        private const val KEY_TITLE = "key_title"

        /**
         * Versionページへ遷移するIntentを生成する
         */
        fun createIntent(): Intent {
            // Built from the application context, so no calling activity is needed; with no title
            // extra set, the toolbar shows the default title.
            return Intent(MGReBaseApplication.getAppContext(), VersionActivity::class.java)
        }

        /**
         * Versionページへ遷移するIntentを生成する.
         */
        fun createIntent(title: String?): Intent {
            return Intent(MGReBaseApplication.getAppContext(), VersionActivity::class.java).apply {
                // A null title is stored as a null extra, which reads back as null and likewise
                // selects the default title.
                putExtra(KEY_TITLE, title)
            }
        }

        private fun getHeaderTitle(intent: Intent): String? =
            intent.getStringExtra(KEY_TITLE)
    }

    override fun createFragment(): Fragment {
        return VersionFragment()
    }

    override fun setupViews() {
        // getHeaderTitle reads the intent the activity was started with; for example,
        // createIntent("About") shows About, while createIntent() shows the version_title string.
        this.binding.toolbar.title = getHeaderTitle(intent)
            ?: ResourceUtils.getString(R.string.version_title)
        this.binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        // The close icon acts as back navigation, so leaving through the toolbar behaves like the
        // back button.
        this.binding.toolbar.setNavigationOnClickListener {
            this.onBackPressed()
        }
    }
}
