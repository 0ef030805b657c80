/*
 * Hosts the stamp card screen. The activity owns the toolbar, the "how to use" label and the
 * progress overlay, while the content fragment is built from the URL scheme extra. Back presses,
 * close-icon taps and label taps are forwarded to every attached fragment implementing
 * StampCardContainerInterface. The header interface methods let the label and overlay be toggled
 * from outside. Callers should launch it through createIntent, which stores the title and URL
 * scheme extras read back here.
 */
package jp.tallevel.stampcard.ui

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStampcardBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.util.setOnDebounceClickListener

class StampCardActivity : FragmentContainerActivity<ActivityStampcardBinding>(),
    StampCardHeaderInterface,
    CommonViewFeatureInterface, StartupCancelSetting {
    override val viewResourceId = R.layout.activity_stampcard
    override val containerViewResourceId = R.id.content

    /**
     * When any attached fragment implements the container interface, each one is notified and the
     * default back handling is skipped; otherwise the superclass handles it.
     */
    override fun onBackPressed() {
        var isHandled = false
        supportFragmentManager.fragments.forEach {
            if (it is StampCardContainerInterface) {
                it.onTapBackButton()
                isHandled = true
            }
        }
        if (!isHandled) super.onBackPressed()
    }

    override fun setupViews() {
        // A missing title extra, such as from createIntent() with no title, falls back to the
        // string resource.
        binding.toolbar.title =
            intent.getHeaderTitle()
                ?: ResourceUtils.getString(R.string.stampcard_header_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        // The close icon goes through onBackPressed, so it gets the same fragment delegation as
        // the system back key.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // Debounced against repeated taps; nothing happens if no attached fragment implements the
        // container interface.
        binding.howToUse.setOnDebounceClickListener {
            supportFragmentManager.fragments.forEach {
                if (it is StampCardContainerInterface) {
                    it.onTapHowToUseLabel()
                }
            }
        }
    }

    override fun createFragment(): Fragment {
        // The extra is null when the intent was created without a URL scheme.
        return StampCardFragment.newInstance(intent.getStringExtra(KEY_URL_SCHEME))
    }

    override fun showHowToLabel() {
        binding.howToUse.visibility = View.VISIBLE
    }

    override fun hideHowToLabel() {
        binding.howToUse.visibility = View.GONE
    }

    override fun showProgress(show: Boolean) {
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        private const val KEY_TITLE = "key_title"
        const val KEY_URL_SCHEME = "key_url_scheme"
        fun createIntent(
            context: Context? = MGReBaseApplication.appContext,
            title: String? = null,
            urlScheme: String? = null,
        ): Intent {
            // An explicitly passed null context also falls back to the application context; null
            // title or scheme values are stored as null extras and read back as null.
            return Intent(context ?: MGReBaseApplication.appContext, StampCardActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
                putExtra(KEY_URL_SCHEME, urlScheme)
            }
        }

        private fun Intent.getHeaderTitle(): String? {
            return getStringExtra(KEY_TITLE)
        }
    }
}
