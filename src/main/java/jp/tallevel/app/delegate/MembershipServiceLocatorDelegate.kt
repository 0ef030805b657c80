/*
 * Configures the membership screen for this app: the view classes it may show, a settable login
 * click listener and the account API service. Because the delegate is an object, the listener is
 * one shared slot that starts as null and that any code can set or clear.
 */
package jp.tallevel.app.delegate

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.tenant.AccountApiInterface
import jp.tallevel.app.api.repository.CustomAccountApi
import jp.tallevel.app.api.repository.CustomAccountApiService
import jp.tallevel.app.ui.membership.MembershipLoginView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipBannersView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCardContainerView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCouponNotificationView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipInformationView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipLoginViewClickListener
import jp.tallevel.membership.ui.kotlin.customviews.MembershipPointView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface
import jp.tallevel.servicelocator.MembershipServiceLocator

object MembershipServiceLocatorDelegate : MembershipServiceLocator {
    override var membershipLoginClickListener: MembershipLoginViewClickListener? = null

    /**
     * Holds classes, not instances, in a fixed order from card container to information view, and
     * mixes the app's own MembershipLoginView in with the library views.
     */
    override val membershipLayouts: List<Class<out MembershipViewInterface.ItemListener>> =
        listOf(
            MembershipCardContainerView::class.java,
            MembershipCouponNotificationView::class.java,
            MembershipPointView::class.java,
            MembershipBannersView::class.java,
            MembershipLoginView::class.java,
            MembershipInformationView::class.java,
        )


    /**
     * Each call builds a new CustomAccountApiService around a service that ApiServiceFactory
     * creates for the CustomAccountApi interface.
     */
    override fun getAccountService(): AccountApiInterface =
        CustomAccountApiService(ApiServiceFactory.createServiceFor(CustomAccountApi::class.java))
}
