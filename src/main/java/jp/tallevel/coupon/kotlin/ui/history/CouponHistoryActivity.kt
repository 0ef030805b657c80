/*
 * Shows inactive coupons in a CouponInactiveListFragment under a toolbar with a back arrow and a
 * title taken from the launching intent. Callers build that intent with one of the two
 * createIntent functions. setupViews reads the title back through getHeaderTitle and uses the
 * coupon history string resource when the extra is absent or null.
 */
package jp.tallevel.coupon.kotlin.ui.history

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.coupon.kotlin.ui.list.inactive.CouponInactiveListFragment
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils

class CouponHistoryActivity : FragmentContainerActivity<ActivityEapModalBinding>(), StartupCancelSetting {

    override val viewResourceId = R.layout.activity_eap_modal

    override val containerViewResourceId = R.id.content

    override fun setupViews() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.toolbar.title =
            getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.coupon_history_title)
    }

    override fun createFragment(): Fragment =
        CouponInactiveListFragment.newInstance()

    companion object {
        private const val KEY_TITLE = "key_title"

        // With no argument, the title comes from the side menu data. Passing a different
        // SideMenuDataUtils changes where the title comes from.
        fun createIntent(
            sidemenuUtils: SideMenuDataUtils = SideMenuDataUtils
        ): Intent = createIntent(sidemenuUtils.getCouponHistoryHeaderTitle())

        // The application context here only names the target component. A null title is stored as
        // is, and setupViews then shows the default string.
        fun createIntent(title: String?) =
            Intent(
                MGReBaseApplication.appContext,
                CouponHistoryActivity::class.java
            ).apply {
                putExtra(KEY_TITLE, title)
            }

        private fun getHeaderTitle(intent: Intent): String? =
            intent.getStringExtra(KEY_TITLE)
    }
}
