/*
 * Hosts the multiple-use confirmation fragment in a modal-style container layout. The layout id,
 * container id and fragment are given to the FragmentContainerActivity base. The toolbar gets a
 * close icon and the screen title.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.confirm

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

/**
 * Confirmation of the coupons chosen for using together.
 */
class CouponMultipleUseConfirmActivity : FragmentContainerActivity<ActivityEapModalBinding>() {

    override val viewResourceId: Int = R.layout.activity_eap_modal

    override val containerViewResourceId: Int = R.id.content

    override fun setupViews() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        // Closing only finishes this activity, and no presenter method is called.
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.title = getString(R.string.coupon_multiple_use_title)
    }

    override fun createFragment(): Fragment = CouponMultipleUseConfirmFragment.newInstance()

    companion object {
        // Built from the application context, so callers need no Activity. The intent carries no
        // extras, so the screen gets its selection from somewhere other than the intent.
        fun createIntent(): Intent = Intent(MGReBaseApplication.appContext, CouponMultipleUseConfirmActivity::class.java)
    }
}
