/*
 * Hosts a modal screen that shows a coupon's barcode or QR code, built from an Intent carrying the
 * coupon and a cancel flag. createIntent packs both extras. setupViews puts the coupon title on
 * the toolbar, and createFragment reads both extras to build the fragment. Back presses and the
 * toolbar close icon both go through doCloseAction, which passes the close to each attached
 * fragment that implements the cancelable view interface instead of finishing the activity itself.
 */
package jp.tallevel.coupon.kotlin.ui.barcodeqr

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.coupon.kotlin.ui.CouponCancelableInterface
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon

class CouponBarcodeQrActivity : FragmentContainerActivity<ActivityEapModalBinding>(), StartupCancelSetting {

    override val viewResourceId: Int = R.layout.activity_eap_modal
    override val containerViewResourceId: Int = R.id.content

    /**
     * Does not call super, so Back never finishes the activity directly and closing is left to the
     * fragments.
     */
    override fun onBackPressed() {
        doCloseAction()
    }

    override fun setupViews() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { doCloseAction() }
        binding.toolbar.title = getCoupon(intent)?.title
    }

    override fun createFragment(): Fragment {
        val coupon = getCoupon(intent)
                ?: throw IllegalStateException("could not extract coupon")
        val isCancelEnabled = isCancelEnabled(intent)
        return CouponBarcodeQrFragment.newInstance(coupon, isCancelEnabled)
    }

    private fun doCloseAction() {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is CouponCancelableInterface.View) {
                fragment.onPageCloseActionDetected()
            }
        }
    }

    companion object {

        fun createIntent(coupon: Coupon, isCancelEnabled: Boolean): Intent =
                Intent(MGReBaseApplication.appContext, CouponBarcodeQrActivity::class.java).apply {
                    putExtra(KEY_COUPON, coupon)
                    putExtra(KEY_IS_CANCEL_ENABLED, isCancelEnabled)
                }

        private fun getCoupon(intent: Intent): Coupon? {
            return intent.getParcelableExtra(KEY_COUPON)
        }

        private fun isCancelEnabled(intent: Intent): Boolean {
            // When the Intent carries no flag, the shared view model's current setting is used as
            // the default.
            return intent.getBooleanExtra(KEY_IS_CANCEL_ENABLED, CouponViewModel.getInstance().isCancelEnabled)
        }

        private const val KEY_COUPON = "key_coupon"
        private const val KEY_IS_CANCEL_ENABLED = "key_is_cancel_enabled"
    }
}
