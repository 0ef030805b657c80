/*
 * Supplies the membership screen's banner section as a MembershipViewInterface.ItemListener.
 * factory builds a fresh instance holding the inflated binding and the container listener, so
 * setupViews and the load calls must go to that returned instance, never to the one factory was
 * called on. setupViews sends taps to openBanner and, from scroll events, reports banner
 * visibility only when it flips. loadMembership passes the membership's banner list to the view,
 * and openBanner logs an analytics event before the container opens the link.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.app.ui.banner.BannerClickListener
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.MembershipBannersBinding
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.Membership

class MembershipBannersView : MembershipViewInterface.ItemListener {

    /**
     * Set only inside factory; touching it on an instance not made by factory throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MembershipBannersBinding

    private var containerListener: MembershipViewInterface.ContainerListener? = null

    /**
     * Last visibility sent to hintVisibility; starts false, so the first scroll with the banner on
     * screen reports true.
     */
    private var visibleState = false

    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        return MembershipBannersView().apply {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.membership_banners,
                viewGroup,
                false
            )
            this.containerListener = containerListener
        }
    }

    override fun setupViews() {
        binding.membershipBanner.setOnClickListener(object : BannerClickListener {
            override fun onBannerClicked(banner: Banner) {
                openBanner(banner)
            }
        })

        val scrollView = try {
            // Expects the banner's grandparent to be the scroll container; any other type gives
            // null through as?, leaving visibility tracking off.
            binding.membershipBanner.parent.parent as? NestedScrollView
        } catch (e: Throwable) {
            // A failure while walking the parents is logged and treated as no scroll container.
            MGReLogger.w(e)
            null
        }

        // バナーの表示状態が変わったときだけ通知する
        scrollView?.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
            binding.membershipBanner.getGlobalVisibleRect(Rect()).run {
                // getGlobalVisibleRect returns whether any part of the banner is on screen;
                // scrolling it fully off turns true into false and sends one
                // hintVisibility(false).
                if (this != visibleState) {
                    visibleState = this
                    binding.membershipBanner.hintVisibility(this)
                }
            }
        })
    }

    override fun refresh() {
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun clear() {
    }

    override fun loadAccountError(error: MGReError) {
    }

    override fun loadAccount(account: Account) {
    }

    override fun loadMembership(membership: Membership) {
        setBannerList(membership.bannerList)
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun getView(): View = binding.root

    private fun setBannerList(banners: List<Banner>) {
        // Extra bottom padding only for two or more banners; one banner or an empty list turns it
        // off.
        binding.bottomPadding = banners.size >= 2
        binding.membershipBanner.setBanners(banners)
    }

    private fun openBanner(banner: Banner) {
        // Banners without a URL ignore taps entirely.
        val url = banner.url ?: return
        val event =
                banner.id?.run {
                    Event(ResourceUtils.getString(R.string.ea_content_news_banner_category),
                            ResourceUtils.getString(R.string.ea_content_news_banner_tap_action),
                            url.toString(), toString())
                }

        // Only WEBVIEW and URL_SCHEME banners open anything or send an event; other view types
        // return silently.
        when (banner.viewType) {
            Banner.ViewType.WEBVIEW -> {
                event?.let { sendEvent(it) }
                containerListener?.callOpenWebSite(url)
            }
            Banner.ViewType.URL_SCHEME -> {
                event?.let { sendEvent(it) }
                containerListener?.callOpenUrlScheme(url)
            }
            else -> return
        }
    }

    private fun sendEvent(event: Event, faAutoSend: Boolean = true) {
        MGReBaseApplication.gaManagerInterface.trackingEvent(event, faAutoSend)
    }
}
