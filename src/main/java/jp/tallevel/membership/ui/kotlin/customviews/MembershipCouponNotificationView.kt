/*
 * Shows a tappable coupon banner on the membership screen, styled from the membership's coupon,
 * and grows its height into view with an animation. loadMembership colours and labels the banner
 * and then decides whether it shows; stop() collapses it. A tap opens the coupon list by URI
 * through the hosting activity.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.databinding.DataBindingUtil

import jp.tallevel.core.R
import jp.tallevel.core.databinding.MembershipCouponNotificationBinding
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.str.MGReColorUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.coupon.CouponModule
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.datamodel.TextColorStyle
import jp.tallevel.util.setOnDebounceClickListener

class MembershipCouponNotificationView : MembershipViewInterface.ItemListener {

    private var containerListener: MembershipViewInterface.ContainerListener? = null
    lateinit var binding: MembershipCouponNotificationBinding

    /**
     * Read once per instance; when false, the banner never shows, even if a coupon exists.
     */
    private val showCouponLink =
        ResourceUtils.getBoolean(R.bool.membership_card_show_coupon_link)

    /**
     * Returns a new inflated, unattached instance; the receiver is only used to call it.
     */
    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener = MembershipCouponNotificationView().apply {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.membership_coupon_notification,
            viewGroup,
            false
        )
        this.containerListener = containerListener
    }

    override fun setupViews() {
        binding.availableCouponNotification.setOnDebounceClickListener {
            moveToCouponList()
        }
    }

    /**
     * Hiding also sets the height to 0.
     */
    override fun stop() {
        showLinkToCouponList(false)
    }

    override fun refresh() {}

    override fun start() {}

    override fun clear() {
    }

    override fun loadAccount(account: Account) {
    }

    override fun loadAccountError(error: MGReError) {
    }

    override fun loadMembership(membership: Membership) {
        // クーポンがある場合アニメーションつきでリンクを表示
        membership.coupon?.let { coupon ->
            MGReColorUtils.parseColorInt(coupon.backgroundColor)?.let { backgroundColor ->
                val background = binding.availableCouponNotificationBackground.background
                (background as? LayerDrawable)?.let {
                    // Tints only layer 0 with SRC_ATOP, leaving any upper layers as they are.
                    if (it.numberOfLayers > 0) {
                        it.getDrawable(0)
                            .setColorFilter(PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP))
                    }
                }
                // テキストの色
                coupon.textColorStyle.let {
                    // Any style other than WHITE or BLACK leaves the text white.
                    @ColorInt var textColor:Int = Color.WHITE
                    when (it) {
                        TextColorStyle.WHITE -> textColor = Color.WHITE
                        TextColorStyle.BLACK -> textColor = Color.BLACK
                        else -> {}
                    }
                    binding.message.setTextColor(textColor)
                }

                binding.message.text = coupon.label
            }
        }
        // A null coupon counts as false, so the banner hides.
        showLinkToCouponList((membership.coupon?.hasCoupon ?: false) && showCouponLink)
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun getView() = binding.root

    private fun moveToCouponList() {
        // Navigation needs the fragment's activity to implement UriPageMoveListener; otherwise a
        // tap does nothing.
        val listener =
            containerListener?.fragment?.activity as? UriPageMoveListener
        listener?.let {
            UriPageMoveManager.openUri(CouponModule.getUrlScheme(), it)
        }
    }

    private fun showLinkToCouponList(show: Boolean) {
        val view = binding.availableCouponNotification
        view.visibility = if (show) View.VISIBLE else View.GONE
        // Zero height before either branch, so a hidden banner is collapsed and a shown one starts
        // its animation from nothing.
        view.layoutParams.height = 0
        if (show) {
            // Animation
            view.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            val measuredHeight = view.measuredHeight
            // The growth starts 334 ms after this call and runs for 200 ms. Example: a measured
            // height of 90 px gives a height of 45 px at fraction 0.5.
            view.postDelayed({
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 200
                    addUpdateListener {
                        // Height follows the animator's fraction each frame, and requestLayout
                        // applies it.
                        view.layoutParams.height =
                            (measuredHeight * (it.animatedFraction)).toInt()
                        view.requestLayout()
                    }
                    start()
                }
            }, 334)
        }
    }
}
