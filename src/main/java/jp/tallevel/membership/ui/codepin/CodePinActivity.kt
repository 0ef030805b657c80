/*
 * Hosts the code/PIN screen as an activity with a single fragment. The base class inflates the
 * layout and places the fragment from createFragment into the container view, and setupViews then
 * styles the toolbar. Callers build the launch intent through the companion and may pass a toolbar
 * title.
 */
package jp.tallevel.membership.ui.codepin

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CodePinActivityBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class CodePinActivity : FragmentContainerActivity<CodePinActivityBinding>() {
    companion object {
        private const val KEY_TITLE = "key_title"

        fun createIntent(): Intent {
            return Intent(MGReBaseApplication.appContext, CodePinActivity::class.java)
        }

        /**
         * The title travels as a string extra under KEY_TITLE, and getHeaderTitle reads it back.
         */
        fun createIntent(title: String): Intent {
            val intent = Intent(MGReBaseApplication.appContext, CodePinActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            return intent
        }

        private fun getHeaderTitle(intent: Intent) : String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }

    override val viewResourceId: Int = R.layout.code_pin_activity
    override val containerViewResourceId: Int = R.id.container

    override fun setupViews() {
        // Uses the passed title when the extra is present and otherwise falls back to the restore
        // bar title, so an intent from the no-argument createIntent always shows the fallback.
        binding.toolbar.title = getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.restore_display_bar_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment = CodePinFragment()
}
