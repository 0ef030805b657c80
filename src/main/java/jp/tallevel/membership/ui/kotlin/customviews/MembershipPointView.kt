/*
 * Shows a member's point balance and rank gauge, with the number counting up and the progress bar
 * filling together in one animation, and opens the point history on tap. An instance acts as a
 * prototype: factory or factoryForCassette builds a fresh instance with its own inflated binding.
 * The container then drives that instance through setupViews, loadAccount, stop and clear.
 * loadAccount feeds setPoint, which schedules the animation after a delay and keeps it in
 * animationSet so that stop, clear or a later account can cancel it. A shop-registration event
 * from the bus also wipes the shown point.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.membership.ui.point.kotlin.PointActivity
import jp.tallevel.core.databinding.MembershipPointBinding
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.MGReColorUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.ui.extensions.shouldShowPointAndHistoryPart
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.ec.FutureShopRegistrationCompletedEvent
import jp.tallevel.webview.ui.MGReWebViewActivity
import kotlin.math.roundToInt

class MembershipPointView : MembershipViewInterface.ItemListener {
    lateinit var binding: MembershipPointBinding
    /**
     * Set only by factory; it supplies the host fragment used for the lifecycle observer,
     * attachment checks and starting activities, and is null for cassette instances.
     */
    private var containerListener: MembershipViewInterface.ContainerListener? = null
    /**
     * The set scheduled or running from the latest setPoint; it is nulled when the set ends or is
     * cancelled.
     */
    private var animationSet: AnimatorSet? = null
    /**
     * Read once when the instance is built; when null, history taps are never consumed by
     * customization.
     */
    private val customizeListener = MGReBaseApplication.instance.membershipServiceLocator.membershipCustomizeListener
    private val dispose = CompositeDisposable()
    /**
     * Set only by factoryForCassette; it receives the history URL instead of an activity being
     * launched.
     */
    private var cassetteListener: MembershipCassetteListenerInterface? = null

    override fun getView(): View = binding.root

    /**
     * Called on an existing instance but returns a new one, so the receiver's own binding and
     * listeners are untouched; the layout is inflated without being attached to viewGroup.
     */
    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        val mInstance = MembershipPointView()
        mInstance.binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.membership_point, viewGroup, false)
        mInstance.containerListener = containerListener
        return mInstance
    }

    fun factoryForCassette(
        context: Context,
        parent: ViewGroup? = null,
        listener: MembershipCassetteListenerInterface? = null
    ): MembershipViewInterface.ItemListener {
        val mInstance = MembershipPointView()
        mInstance.cassetteListener = listener
        mInstance.binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.membership_point, parent, false)
        // The history click handler is installed on a later main-thread pass; a tap with no
        // account or no history URL does nothing.
        mInstance.binding.root.post {
            mInstance.binding.pointHistory.setOnDebounceClickListener {

                mInstance.binding.account?.point?.history?.url?.apply {
                    mInstance.cassetteListener?.onClickUri(this)
                }
            }
        }
        return mInstance
    }

    override fun setupViews() {
        binding.pointHistory.setOnClickListener { onClickPointHistory() }

        // After shop registration completes, the shown point is wiped until the next loadAccount.
        // The subscription stays in dispose until the host fragment is destroyed.
        RxEventBus.toFlowable(FutureShopRegistrationCompletedEvent::class.java)
            .subscribe {
                clearPoint()
            }
            .addTo(dispose)
        // Only instances with a container fragment get this observer; ON_DESTROY clears the
        // subscriptions while keeping the CompositeDisposable usable.
        containerListener?.fragment?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dispose.clear()
        })
    }

    override fun start() {
    }

    /**
     * Cancels the animation and zeroes the gauge but keeps the bound account.
     */
    override fun stop() {
        resetPoint()
    }

    override fun clear() {
        clearPoint()
    }

    override fun refresh() {
    }

    override fun loadMembership(membership: Membership) {
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun loadAccount(account: Account) {
        setPoint(account)
    }

    override fun loadAccountError(error: MGReError) {
    }

    /**
     * The lookup always uses the root view's context and returns the first fragment whose view has
     * that same context.
     */
    private fun getFragment(context: Context = binding.root.context): Fragment? {
        val context = binding.root.context
        return MGReViewUtils.getFragmentManager(context)?.fragments?.firstOrNull { it.view?.context == context }
    }

    private fun setPoint(account: Account) {
        // ポイントアニメーションを停止
        animationSet?.cancel()
        binding.account = account
        // ポイントアニメーション
        val animator = ValueAnimator.ofFloat(0f, 1f)
        val pointAmount = account.point?.balance?.amount
        // Formatting the full amount first makes the measurement below reflect the final text the
        // count will reach.
        binding.pointNumber.text =
            ResourceUtils.getString(R.string.membership_info_point_format, pointAmount)
        // 各状態でWidthを固定
        binding.pointNumber.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // With UNSPECIFIED specs this is the text's natural width, ignoring any parent
        // constraints.
        val pointWidth = binding.pointNumber.measuredWidth
        // ゲージがない場合はアニメーションしない
        if (account.point?.gauge == null) {
            // Without a balance the width stays as the layout defines it.
            if (account.point?.balance != null) {
                val pointNumberLayoutParams = binding.pointNumber.layoutParams
                pointNumberLayoutParams.width = pointWidth
                binding.pointNumber.layoutParams = pointNumberLayoutParams
            }
            return
        }
        // Cleared so no figure shows during the start delay; the update listener or the end
        // callback writes it back once the set runs.
        binding.pointNumber.text = null
        val containerListener = containerListener
        // Attachment is sampled once here, falling back to a fragment lookup when no container is
        // set; if it is false, every update below is skipped.
        val isTopFragmentAdded =
            containerListener?.fragment?.isAdded ?: (getFragment()?.isAdded ?: false)
        animator.addUpdateListener {
            // Example: with an amount of 1200 and an animated value of 0.25, the label shows 300;
            // any fraction is dropped by toLong.
            if (isTopFragmentAdded && pointAmount != null) {
                binding.pointNumber.text =
                    ResourceUtils.getString(
                        R.string.membership_info_point_format,
                        ((it.animatedValue as Float) * pointAmount).toLong()
                    )
            }
        }
        val progressLayoutParams = binding.progress.layoutParams as LinearLayout.LayoutParams
        // A mini margin is used when the account shows the point and history part, otherwise a
        // large one.
        progressLayoutParams.topMargin =
            if (account.shouldShowPointAndHistoryPart)
                ResourceUtils.getDimensionPixelSize(R.dimen.default_mini_margin)
            else
                ResourceUtils.getDimensionPixelSize(R.dimen.default_large_margin)

        // プログレスバーアニメーション
        val progressAnimator = ValueAnimator.ofFloat(0f, 1f)
        progressAnimator.addUpdateListener {
            if (isTopFragmentAdded) {
                // The gauge is known to be non-null here because of the early return, and its
                // JSON adapter requires the percentage.
                val percentage = account.point!!.gauge!!.percentage!!
                // Example: a percentage of 80 at an animated value of 0.5 sets the bar to 40,
                // rounded to the nearest integer.
                binding.progress.progress =
                    (percentage * (it.animatedValue as Float)).roundToInt()
            }
        }

        // Both animators share one decelerating timeline of ANIMATION_DURATION, so the number and
        // the bar finish together.
        val animations = AnimatorSet()
        animations.playTogether(animator, progressAnimator)
        animations.interpolator = DecelerateInterpolator()
        animations.duration = ANIMATION_DURATION
        animations.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                val progressDrawable =
                    ResourcesCompat.getDrawable(binding.root.resources, R.drawable.point_progress_base, null)
                // Layer 0 takes the gauge background colour and layers 1 and 2 take the drawing
                // colour, each only if the layer exists and the colour parses; a resource that is
                // not layered leaves the bar with no progress drawable.
                val drawable =
                    if (progressDrawable is LayerDrawable) {
                        val gauge = account.point!!.gauge
                        MGReColorUtils.parseColorInt(gauge?.backgroundColor)?.let {
                            if (progressDrawable.numberOfLayers > 0) {
                                progressDrawable.getDrawable(0).colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_ATOP)
                            }
                        }
                        MGReColorUtils.parseColorInt(account.point!!.gauge?.drawingColor)?.let {
                            if (progressDrawable.numberOfLayers > 1) {
                                progressDrawable.getDrawable(1).colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_ATOP)
                            }
                            if (progressDrawable.numberOfLayers > 2) {
                                progressDrawable.getDrawable(2).colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_ATOP)
                            }
                        }
                        progressDrawable

                    } else
                        null
                binding.progress.progressDrawable = drawable
                // Rebinding and restoring the measured width happen at start, after the delay, so
                // the label keeps the width of the final amount while it counts.
                binding.account = account
                val pointNumberLayoutParams = binding.pointNumber.layoutParams
                pointNumberLayoutParams.width = pointWidth
                binding.pointNumber.layoutParams = pointNumberLayoutParams
            }

            override fun onAnimationEnd(animation: Animator) {
                animationSet = null
            }

            // キャンセル時も終了処理を行う
            override fun onAnimationCancel(animation: Animator) {
                animationSet = null
            }

            // The default implementation forwards to the one-argument onAnimationEnd, clearing
            // animationSet; then the exact final amount replaces the last truncated frame.
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                super.onAnimationEnd(animation, isReverse)
                account.point?.balance?.amount?.let {
                    binding.pointNumber.text =
                        ResourceUtils.getString(R.string.membership_info_point_format, it.toLong())
                }
            }

            override fun onAnimationRepeat(animation: Animator) {
                // Ignore
            }
        })

        // The start waits ANIMATION_DELAY and rechecks attachment at that moment, so a fragment
        // removed in the meantime never starts the set.
        Handler(Looper.getMainLooper()).postDelayed({
            val isAdded = this@MembershipPointView.containerListener?.fragment?.isAdded ?: (getFragment()?.isAdded ?: false)
            if (isAdded) {
                animations.start()
            }
        }, ANIMATION_DELAY)
        // Stored before it starts so that a stop or a new account arriving during the delay can
        // reach it.
        animationSet = animations
    }

    private fun resetPoint() {
        // ポイントアニメーションを停止
        animationSet?.cancel()
        binding.progress.progress = 0
        // INVISIBLE keeps the space for an account that has a balance; with no balance, the number
        // and unit collapse with GONE.
        val visibility = if (binding.account?.point?.balance != null) View.INVISIBLE else View.GONE
        binding.pointNumber.visibility = visibility
        binding.pointUnit.visibility = visibility
    }

    private fun clearPoint() {
        // Because the account is nulled before resetPoint runs, the number and unit end up GONE.
        binding.account = null
        binding.progress.visibility = View.INVISIBLE
        binding.nextRankMessage.visibility = View.INVISIBLE
        binding.expirationMessage.visibility = View.INVISIBLE
        binding.extraMessage.visibility = View.INVISIBLE
        resetPoint()
    }

    private fun onClickPointHistory() {
        // A customize listener that returns true takes over the tap; a null listener counts as not
        // consumed.
        val consumed = customizeListener?.onClickPointHistory(binding.root) ?: false
        if (!consumed) {
            moveToPointHistoryList()
        }
    }

    private fun moveToPointHistoryList() {
        val url = binding.account?.point?.history?.url
        if (url != null) {
            // The web page is opened with a screen view named after the point screen string.
            val screenView = ScreenView(ResourceUtils.getString(R.string.ea_membership_point))
            containerListener?.fragment?.startActivity(MGReWebViewActivity.createIntent(url, screenView))
        } else {
            // Without a history URL the native point history list is shown.
            containerListener?.fragment?.startActivity(PointActivity.createIntent())
        }
    }

    companion object {
        /**
         * Milliseconds waited before the animation starts; ANIMATION_DURATION is how long it runs
         * in milliseconds.
         */
        const val ANIMATION_DELAY: Long = 500
        const val ANIMATION_DURATION: Long = 1500
    }

}
