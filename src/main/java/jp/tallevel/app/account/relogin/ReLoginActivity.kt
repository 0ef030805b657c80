/*
 * Hosts the re-login screen as a modal container that shows a ReLoginFragment under a toolbar with
 * a close button. It also owns a full-screen progress layer, which the fragment switches on and
 * off through CommonViewFeatureInterface while requests run. The toolbar title comes from the
 * launching intent.
 */
package jp.tallevel.app.account.relogin

import android.content.Intent
import android.view.View
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityProgressModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class ReLoginActivity : FragmentContainerActivity<ActivityProgressModalBinding>(), CommonViewFeatureInterface {
    override val viewResourceId: Int = R.layout.activity_progress_modal

    override val containerViewResourceId: Int = R.id.content

    companion object {
        private const val KEY_TITLE = "key_title"

        /**
         * Builds the intent from the application context. A null title is still stored as an
         * extra, and reading it back gives null.
         */
        fun createIntent(title: String? = null): Intent =
                Intent(MGReBaseApplication.appContext, ReLoginActivity::class.java).apply {
                    putExtra(KEY_TITLE, title)
                }

        private fun Intent.getHeaderTitle() = getStringExtra(KEY_TITLE)
    }

    override fun setupViews() {
        // When no title was passed, or it was null, the toolbar falls back to the default re-login
        // title resource.
        binding.toolbar.title = intent.getHeaderTitle() ?: ResourceUtils.getString(R.string.re_login_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        // The close icon is handled as a back press, so closing behaves the same as the system
        // back button.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): ReLoginFragment = ReLoginFragment()

    /**
     * ReLoginFragment calls this while it is attached, so the activity's progress layer is used
     * instead of the fragment's own spinner.
     */
    override fun showProgress(show: Boolean) {
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
    }
}
