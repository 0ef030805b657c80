/*
 * Hosts a ViewPager2 of coupon tabs with a TabLayout, plus a multiple-use button that slides in
 * and out. On view creation the presenter calls back setupViews, which binds the button to
 * CouponViewModel's text and builds the pager from tabTypes. Event-bus events for favorite brands,
 * coupon settings and account status rebuild the pager while the fragment is bound and added;
 * otherwise they set shouldRecreateViews, so that onResume rebuilds it. A deeplink event switches
 * the visible page. All subscriptions go into one CompositeDisposable that is disposed in
 * onDestroy.
 */
package jp.tallevel.coupon.kotlin.ui.container

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.event.CouponDeeplinkEvent
import jp.tallevel.app.event.CouponSettingChangeEvent
import jp.tallevel.app.event.FavoriteBrandChangeEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentCouponContainerBinding
import jp.tallevel.core.toolkit.DisplayUtils
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.domain.model.CouponTabType
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.coupon.kotlin.ui.multipleuse.confirm.CouponMultipleUseConfirmActivity
import jp.tallevel.util.setOnDebounceClickListener
import kotlin.jvm.internal.Ref

class CouponTabContainerFragment : FragmentBase<CouponTabContainerContract.View, CouponTabContainerContract.Presenter, FragmentCouponContainerBinding>(), CouponTabContainerContract.View {
    override val viewResourceId: Int = R.layout.fragment_coupon_container

    override fun createPresenter(): CouponTabContainerContract.Presenter {
        return CouponTabContainerPresenter(this)
    }

    /**
     * イベント購読のDisposable
     */
    private val disposable = CompositeDisposable()

    /**
     * タブの種類
     */
    private val tabTypes = listOf(
        CouponTabType.ACTIVE, CouponTabType.FAVOROITE
    )

    private var rootView: ViewGroup? = null

    private lateinit var pagerAdapter: CouponTabContainerFragmentPagerAdapter
    private val viewModel by lazy {
        CouponViewModel.getInstance()
    }

    private var layoutParams: CoordinatorLayout.LayoutParams? = null
    /**
     * Set when a refresh event arrives while the view is not bound or the fragment is not added;
     * onResume consumes it by rebuilding the pager.
     */
    private var shouldRecreateViews = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()

        /* イベント購読 */
        if (!isViewRestored) {
            // Subscribed only when isViewRestored is false; these subscriptions last until
            // onDestroy, not onDestroyView.
            subscribeEvent()
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldRecreateViews) {
            setupViewPager()
            shouldRecreateViews = false
        }
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    override fun setupViews() {
        observeLiveData()

        // When isViewRestored is true, only the LiveData observer is attached again; the pager and
        // options menu are left as they are.
        if (isViewRestored) {
            return
        }
        requireActivity().invalidateOptionsMenu()

        setupViewPager()
    }

    override fun getCouponTabInfo(tabType: CouponTabType): CouponTabContainerContract.CouponTabInfo? {
        // The index is taken in tabTypes, not in the enum: ACTIVE gives 0 and FAVOROITE gives 1,
        // while INACTIVE, which is absent from the list, gives -1 and so null.
        val idx = tabTypes.indexOf(tabType)
        return if (idx < 0) null else CouponTabContainerContract.CouponTabInfo(tabType.title, idx)
    }

    private fun setupViewPager() {
        // A new adapter replaces the old one on each call, so the pages are built again by
        // createFragment.
        pagerAdapter = CouponTabContainerFragmentPagerAdapter(this, tabTypes)
        binding.viewPager.adapter = pagerAdapter
        // With the limit equal to the tab count (2), every page is kept alive next to the current
        // one.
        binding.viewPager.offscreenPageLimit = tabTypes.size
        // ViewPager2 does not save or restore its own state, so a rebuilt pager starts from the
        // new adapter.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Titles are read by position from the adapter's own tabTypes, so the tab labels follow
        // the page order.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = pagerAdapter.tabTypes[position].title
        }.attach()
        shouldRecreateViews = false

        /*
		 * 複数利用 ボタン押下時
		 */
        binding.useMultipleButton.setOnDebounceClickListener {
            startActivity(CouponMultipleUseConfirmActivity.createIntent())
        }
    }

    private fun observeLiveData() {

        /*
		 * 複数利用スタートのボタン
		 */
        val buttonText = viewModel.multipleUseButtonText.value
        with(binding) {
            useMultipleButton.text = buttonText
            multipleUseLayout.visibility = if (buttonText == null) View.GONE else View.VISIBLE
        }
		// LiveData also delivers the current value to a new observer; showHideAnimate then returns
		// early because the visibility already matches.
		viewModel.multipleUseButtonText.observe(viewLifecycleOwner) {
			binding.useMultipleButton.text = it
			binding.multipleUseLayout.showHideAnimate(it != null)
		}
    }

	private fun View.animate(
		show: Boolean,
		height: Float
	) {
		// Inside this extension, this.animate() resolves to View's member animate(), which returns
		// a ViewPropertyAnimator; member functions take precedence over extensions, so this is not
		// recursion.
		this.animate().apply {
			// Showing moves the view to translationY 0, and hiding moves it down by height, over
			// 300 ms.
			setDuration(300).translationY( if (show) 0f else height)
			setInterpolator(AccelerateDecelerateInterpolator())
			setListener(object : Animator.AnimatorListener{
				override fun onAnimationStart(animation: Animator) {
					// Showing starts from height below the resting position, so the view slides up
					// into place.
					if (show){
						this@animate.visibility = View.VISIBLE
						this@animate.translationY = height
					}
				}

				override fun onAnimationEnd(animation: Animator) {
					// GONE is applied only after the slide-down finishes, so the view stays
					// visible while it moves.
					if (show.not()){
						this@animate.visibility = View.GONE
					}
				}

				override fun onAnimationCancel(animation: Animator) {}

				override fun onAnimationRepeat(animation: Animator) {}

			})
		}
	}
	private fun View.showHideAnimate(show: Boolean) {
		// Nothing is done when the view is already in the requested state.
		if (show&& this.visibility == View.VISIBLE) return
		if (show.not()&& this.visibility != View.VISIBLE) return
		// The total travel is the measured height plus the bottom margin, for example 120 px + 32
		// px = 152 px.
		val windowBottomMargin: Float = ResourceUtils.getDimensionPixelSize(R.dimen.coupon_multiple_use_button_bottom_margin).toFloat()
		var viewTotalHeight = Ref.FloatRef().apply {
			element = this@showHideAnimate.measuredHeight.toFloat()+windowBottomMargin
		}
		// 未計測の場合は既定の高さを使い、少し遅らせてアニメーションする
		if (viewTotalHeight.element<=windowBottomMargin) {
			viewTotalHeight.element = DisplayUtils.convertDpToPx(52).toFloat()+windowBottomMargin
			if (show) {
				this.visibility = View.VISIBLE
				this.translationY = viewTotalHeight.element
				this.postDelayed({
					// The animation's start listener sets translationY to the value passed here,
					// which is 200 px less than the offset set above.
					this.animate(show, viewTotalHeight.element-200f)
				}, 200)
			}
		} else {
			this.animate(show, viewTotalHeight.element)
		}
	}

    /**
     * 画面内で利用するイベントの購読を開始します。
     */
    private fun subscribeEvent() {
        /* お気に入りブランド変更通知イベントを監視 */
        /* クーポン設定変更通知イベントを監視 */
        Flowable.merge(
            RxEventBus.toFlowable(FavoriteBrandChangeEvent::class.java),
            RxEventBus.toFlowable(CouponSettingChangeEvent::class.java),
            RxEventBus.toFlowable(AccountStatusChangeEvent::class.java)
        ).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // When either check fails, the rebuild is deferred to onResume through
            // shouldRecreateViews.
            if (isBinding && isAdded) {
                showSnackbar(ResourceUtils.getString(R.string.content_news_tab_updating_message))
                setupViewPager()
            } else {
                shouldRecreateViews = true
            }
        }.addTo(disposable)

        RxEventBus.toFlowable(CouponDeeplinkEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (isBinding && isAdded) {
                // Selects the page whose index equals ACTIVE's enum ordinal; nothing happens when
                // the view is not bound or the fragment is not added, and no flag is kept for
                // later.
                binding.viewPager.currentItem = CouponTabType.ACTIVE.ordinal
            }
        }.addTo(disposable)
    }

    companion object {
        fun newInstance(): CouponTabContainerFragment {
            return CouponTabContainerFragment()
        }
    }
}
