/*
 * Hosts the coupon detail screen as a fragment container whose toolbar has a back arrow and shows
 * the screen's title. Callers build the intent through the companion factories, passing either a
 * whole Coupon (optionally with the coupon tab it came from) or only a coupon id. createFragment
 * reads back whichever extra is present and builds the matching CouponDetailFragment.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import android.content.Intent

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.coupon.domain.model.CouponTabType
import jp.tallevel.datamodel.Coupon

class CouponDetailActivity : FragmentContainerActivity<ActivityEapModalBinding>(), StartupCancelSetting {

    override val viewResourceId: Int = R.layout.activity_eap_modal
    override val containerViewResourceId: Int = R.id.content

    override fun setupViews() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun createFragment(): Fragment {
        val intent = intent ?: throw IllegalStateException("intent must be needed.")
        // Read on every path but passed on only with a Coupon; a missing tab extra yields null.
        val callByCouponTabType = getCallByCouponTabType(intent)
        return when {
            // The Coupon extra is checked first, so an intent carrying both a Coupon and an id
            // uses the Coupon.
            intent.hasExtra(KEY_COUPON) -> {
                val coupon: Coupon = intent.getParcelableExtra(KEY_COUPON)!!
                CouponDetailFragment.newInstance(coupon, callByCouponTabType)
            }
            intent.hasExtra(KEY_COUPON_ID) -> {
                // hasExtra has just succeeded, so extras is non-null here.
                val couponId = intent.extras!!.getLong(KEY_COUPON_ID)
                CouponDetailFragment.newInstance(couponId)
            }
            else -> {
                // An intent from none of the factories, or one missing both keys, fails at
                // fragment creation.
                throw IllegalStateException("either coupon or couponId must be needed")
            }
        }
    }

    /**
     * A null title is ignored, so the toolbar keeps its previous title.
     */
    override fun setTitle(title: CharSequence?) {
        if (title != null) {
            this.binding.toolbar.title = title
        }
    }

    companion object {

        private const val KEY_COUPON = "key_coupon"
        private const val KEY_COUPON_ID = "key_coupon_id"
        /**
         * Public, unlike the other keys, so code outside this class can read the tab extra by this
         * key.
         */
        const val KEY_CALL_BY = "key_call_by"

        fun createIntent(coupon: Coupon): Intent {
            val intent = Intent(MGReBaseApplication.appContext, CouponDetailActivity::class.java)
            intent.putExtra(KEY_COUPON, coupon)
            return intent
        }

        fun createIntentCallByCouponTabType(coupon: Coupon, couponTabType: CouponTabType): Intent {
            val intent = Intent(MGReBaseApplication.appContext, CouponDetailActivity::class.java)
            intent.putExtra(KEY_COUPON, coupon)
            intent.putExtra(KEY_CALL_BY, couponTabType)
            return intent
        }

        fun createIntent(couponId: Long): Intent {
            val intent = Intent(MGReBaseApplication.appContext, CouponDetailActivity::class.java)
            intent.putExtra(KEY_COUPON_ID, couponId)
            return intent
        }

        private fun getCallByCouponTabType(intent: Intent): CouponTabType? {
            val serializable = intent.getSerializableExtra(KEY_CALL_BY)
            // The type check returns null both when the extra is absent and when it holds some
            // other Serializable.
            if (serializable is CouponTabType) {
                return serializable
            }
            return null
        }
    }
}
