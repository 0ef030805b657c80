/*
 * Hosts the multiple-use display fragment inside a modal layout with a toolbar. The close icon and
 * the back button both go through doCloseAction, which notifies the fragments that implement the
 * display contract's View instead of finishing the activity here. createIntent stores the
 * cancel-enabled flag as an extra, and createFragment reads it back to build the fragment.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.display

import android.content.Intent

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.coupon.kotlin.ui.CouponViewModel

/**
 * Container activity for page view.
 */
class CouponMultipleUseDisplayActivity
    : FragmentContainerActivity<ActivityEapModalBinding>(),
    StartupCancelSetting {

    override val viewResourceId: Int =
        R.layout.activity_eap_modal

    override val containerViewResourceId: Int =
        R.id.content

    override fun setupViews() {
        // Set toolbar item
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener {
            doCloseAction()
        }
        binding.toolbar
            .title = getString(R.string.coupon_multiple_use_title)
    }

    // super is not called, so back does not close the activity by itself and the fragment decides
    // what happens.
    override fun onBackPressed() {
        doCloseAction()
    }

    override fun createFragment(): Fragment {
        val isCancelEnabled = intent.isCancelEnabled()
        return CouponMultipleUseDisplayFragment.newInstance(isCancelEnabled)
    }

    // Inform to fragment
    private fun doCloseAction() {
        // Send event to the fragments
        supportFragmentManager.fragments.forEach { fragment ->
            when (fragment) {
                is CouponMultipleUseDisplayContract.View -> {
                    fragment.onPageCloseActionDetected()
                }
            }
        }
    }

    companion object {
        private const val KEY_IS_CANCEL_ENABLED = "key_is_cancel_enabled"

        fun createIntent(isCancelEnabled: Boolean): Intent {
            val intent = Intent(MGReBaseApplication.appContext, CouponMultipleUseDisplayActivity::class.java)
            intent.putExtra(KEY_IS_CANCEL_ENABLED, isCancelEnabled)
            return intent
        }

        /**
         * If the extra is missing, the shared view model's current isCancelEnabled value is used
         * instead of false.
         */
        private fun Intent.isCancelEnabled(): Boolean =
            getBooleanExtra(KEY_IS_CANCEL_ENABLED, CouponViewModel.getInstance().isCancelEnabled)
    }
}
