/*
 * Hosts CouponTabContainerFragment as a standalone screen whose toolbar has a close button and a
 * title taken from the launching intent, stored by createIntent() and read back by
 * getHeaderTitle().
 */
package jp.tallevel.coupon.kotlin.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.coupon.kotlin.ui.container.CouponTabContainerFragment

class CouponTopActivity : FragmentContainerActivity<ActivityEapModalBinding>() {

    override val viewResourceId: Int = R.layout.activity_eap_modal
    override val containerViewResourceId: Int = R.id.content

    override fun setupViews() {
        // A null or absent title falls back to the default coupon title.
        binding.toolbar.title = getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.coupon_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment = CouponTabContainerFragment()

    companion object {
        private const val KEY_TITLE = "key_title"

        fun createIntent(title: String? = null): Intent {
            // The application context only names the target component, so the intent can be built
            // without an Activity.
            return Intent(MGReBaseApplication.getAppContext(), CouponTopActivity::class.java)
                .apply {
                    putExtra(KEY_TITLE, title)
                }
        }

        fun getHeaderTitle(intent: Intent) = intent.getStringExtra(KEY_TITLE)
    }

}
