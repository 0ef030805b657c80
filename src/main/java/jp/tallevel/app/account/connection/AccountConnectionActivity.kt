/*
 * Hosts the account-connection screen in a progress-modal layout. Callers build an Intent with
 * createIntent, whose extras carry an optional toolbar title, a URL to load next and an
 * authentication-error flag. setupViews turns the title into the toolbar heading, and
 * createFragment chooses a fragment class from AccountConnectionType.useType and passes the URL
 * and flag on as fragment arguments. showProgress shows or hides the overlay for whichever
 * fragment is hosted.
 */
package jp.tallevel.app.account.connection

import android.content.Intent
import android.os.Bundle
import android.view.View
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.custom.AccountConnectionEnterpriseFragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityProgressModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.login.AccountConnectionStandardFragment
import androidx.fragment.app.Fragment

/**
 * Silences deprecation warnings, such as the one for the onBackPressed call in setupViews.
 */
@Suppress("DEPRECATION")
class AccountConnectionActivity : FragmentContainerActivity<ActivityProgressModalBinding>(), CommonViewFeatureInterface {

    override val viewResourceId = R.layout.activity_progress_modal

    override val containerViewResourceId = R.id.content

    override fun setupViews() {
        // Uses the string resource when the intent has no title, for example when it was built by
        // createIntent() with no argument.
        binding.toolbar.title = getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.account_connection_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment {
        // Because this when is an expression with no else branch, each new AccountConnectionType
        // value needs its own branch.
        val fragment: Fragment = when (AccountConnectionType.useType) {
            AccountConnectionType.CLASSIC -> AccountConnectionFragment()
            AccountConnectionType.STANDARD -> AccountConnectionStandardFragment()
            AccountConnectionType.ENTERPRISE -> AccountConnectionEnterpriseFragment()
        }
        val bundle = Bundle()
        // The URL may be null. The error flag reads as false when the extra is absent, so these
        // arguments are always set, whichever createIntent overload built the intent.
        bundle.putString(KEY_URL, getNextLoadUrl(intent))
        bundle.putBoolean(KEY_HAS_ERROR, hasAuthenticateError(intent))
        fragment.arguments = bundle
        return fragment
    }

    override fun showProgress(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {

        private const val KEY_TITLE = "key_title"
        private const val KEY_URL = "key_url"
        private const val KEY_HAS_ERROR = "key_has_error"

        /**
         * Sets only the title extra, so the fragment later gets a null URL and a false error flag.
         */
        fun createIntent(title: String? = null): Intent =
            Intent(MGReBaseApplication.appContext, AccountConnectionActivity::class.java)
                .putExtra(KEY_TITLE, title)

        /**
         * nextLoadUrl has no default, so a call that passes only a title resolves to the
         * one-argument overload above.
         */
        fun createIntent(
            title: String? = null,
            nextLoadUrl: String?,
            hasAuthenticateError: Boolean = false
        ): Intent =
            Intent(MGReBaseApplication.appContext, AccountConnectionActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
                putExtra(KEY_URL, nextLoadUrl)
                putExtra(KEY_HAS_ERROR, hasAuthenticateError)
            }

        private fun getNextLoadUrl(intent: Intent) = intent.getStringExtra(KEY_URL)

        private fun hasAuthenticateError(intent: Intent) = intent.getBooleanExtra(KEY_HAS_ERROR, false)

        private fun getHeaderTitle(intent: Intent) = intent.getStringExtra(KEY_TITLE)
    }
}
