/*
 * Drives the membership screen by passing lifecycle events from the view to every listener in its
 * contentList and by fetching the membership and the account side by side. Each request subscribes
 * on the io scheduler and delivers on the main thread through an ApiResponseSingleContentObserver
 * tied to its own ApiSingleReceiver. While a receiver's loading flag is set, a repeat call for
 * that request returns early. Account results go through AccountManager and the membership service
 * locator, which can also take over account errors. Card taps open either the dedicated barcode
 * screen or a screen brightness toggle.
 */
package jp.tallevel.membership.ui.kotlin

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.MembershipApi
import jp.tallevel.api.repository.tenant.AccountApi
import jp.tallevel.api.repository.tenant.AccountApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.domain.model.LayoutType
import jp.tallevel.servicelocator.MembershipServiceLocator

class MembershipPresenter constructor(
    override val view: MembershipContract.View,
    private val membershipService: MembershipApi = ApiServiceFactory.createServiceFor(MembershipApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val accountManager: AccountManager = AccountManager.getInstance(),
    private val barcodeUtil: BarcodeUtil = BarcodeUtil.get()
) : MembershipContract.Presenter {
    /**
     * Read from the application singleton at construction. It supplies the optional account
     * service and the success and error hooks used in loadAccount.
     */
    var membershipServiceLocator: MembershipServiceLocator
    private val accountService: AccountApiInterface

    init {
        // The application instance must already exist before a presenter is built, because init
        // reads it.
        membershipServiceLocator = (MGReBaseApplication.getInstance().membershipServiceLocator)
        // Prefer the account service supplied by the locator, fall back to the default API
        accountService = membershipServiceLocator.getAccountService()
            ?: ApiServiceFactory.createServiceFor(AccountApi::class.java)
    }

    /**
     * Each request has its own receiver so that the two loading states are tracked apart. Both
     * report API errors to the view.
     */
    override val membershipApiReceiver: ApiSingleReceiver = object : ApiSingleReceiver {
        override val apiErrorReceiver: ApiErrorReceiver = view
        override var loading = false
    }

    override val accountApiReceiver = object : ApiSingleReceiver {
        override val apiErrorReceiver: ApiErrorReceiver = view
        override var loading = false
    }

    override fun onViewCreated() {
        view.setupViews()
    }

    /**
     * Listeners are started before both requests are issued. A null contentList skips the listener
     * calls, but loading still happens.
     */
    override fun onStart() {
        view.let {
            it.contentList?.let {
                for (listener in it) {
                    listener.start()
                }
            }
        }
        load()
    }

    /**
     * Restores the brightness that onClickCard may have raised. No in-flight request is cancelled
     * here.
     */
    override fun onStop() {
        view.resetScreenBrightness()

        view.let {
            it.contentList?.let {
                for (listener in it) {
                    listener.stop()
                }
            }
        }
    }

    /**
     * After the listeners refresh, load runs again. A request that is still in flight makes its
     * own load call return early, so only idle requests restart.
     */
    override fun onRefresh() {
        view.let {
            it.contentList?.let {
                for (listener in it) {
                    listener.refresh()
                }
            }
        }

        load()
    }

    /**
     * With show_dedicated_barcode true and app generation on, a QR member barcode leads to the
     * brightness toggle and any other kind opens the dedicated screen. With app generation off,
     * only a stored card whose layout is BARCODE opens it. A null card falls back to the toggle.
     */
    override fun onClickCard() {
        val canTakeOverBarcode =
            resourceUtils.getBoolean(R.bool.show_dedicated_barcode)
        // Only a (non-QR) barcode card can be shown on the dedicated barcode screen
        var isAppGenMembershipBarcode = false
        if (barcodeUtil.isAppGenEnabled()) {
            isAppGenMembershipBarcode = !barcodeUtil.isQrMemberBarcode()
        } else {
            val membersCard = prefs.getMembersCard()
            // The identity check works here because enum constants are singletons.
            if (membersCard != null && membersCard.layoutType === LayoutType.BARCODE) {
                isAppGenMembershipBarcode = true
            }
        }
        if (canTakeOverBarcode && isAppGenMembershipBarcode) {
            view.showDedicateBarcode()
        } else {
            view.toggleScreenBrightness()
        }
    }

    /**
     * Both requests start at once; neither waits for the other.
     */
    private fun load() {
        loadMembership()
        loadAccount()
    }

    // Hides the refresh indicator only once both requests have finished
    @Synchronized
    private fun hideRefreshing() {
        // Both observers call this from onRequestComplete. When a load was skipped because a
        // request was already running, the indicator waits for that earlier request to finish.
        if (!membershipApiReceiver.loading && !accountApiReceiver.loading) {
            view.hideRefreshing()
        }
    }

    private fun loadMembership() {
        if (membershipApiReceiver.loading) {
            return
        }
        // subscribeOn puts the request on io whatever its position in the chain. observeOn moves
        // the callbacks to the main thread.
        membershipService.get()
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object :
                ApiResponseSingleContentObserver<Membership, ApiResponse<Membership>>(
                    membershipApiReceiver
                ) {
                // Retry goes back through loadMembership, so the loading guard applies to the
                // retried request too.
                override fun onRetryAction(): RetryAction {
                    return RetryAction { loadMembership() }
                }

                override fun onRequestComplete() {
                    hideRefreshing()
                }

                override fun onRequestSuccess(membership: Membership) {
                    view.let {
                        it.contentList?.let {
                            for (listener in it) {
                                listener.loadMembership(membership)
                            }
                        }
                    }
                }

                override fun onRequestError(error: MGReError) {
                    view.let {
                        it.contentList?.let {
                            for (listener in it) {
                                listener.loadMembershipError(error)
                            }
                        }
                    }

                    // Listeners hear about the error first, then the superclass applies its
                    // default handling.
                    super.onRequestError(error)
                }
            })
    }

    private fun loadAccount() {
        if (accountApiReceiver.loading) {
            return
        }
        accountService.get()
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object :
                ApiResponseSingleContentObserver<Account, ApiResponse<Account>>(
                    accountApiReceiver
                ) {
                override fun onRetryAction(): RetryAction {
                    return RetryAction { loadAccount() }
                }

                override fun onRequestComplete() {
                    hideRefreshing()
                }

                override fun onRequestSuccess(account: Account) {
                    // The fetched account is stored before isPromoted is checked.
                    accountManager.updateCurrentAuthAccount(account)
                    if (accountManager.isPromoted()) {
                        // For a promoted account only the login alert is shown. The account is not
                        // saved, and neither the listeners nor the locator are notified.
                        view.showLoginAlert(
                            ResourceUtils.getString(R.string.login_request_alert_message_for_account_promotion)
                        )
                    } else {
                        AccountManager.saveAuthAccount(account.account)
                        view.let {
                            it.contentList?.let {
                                for (listener in it) {
                                    listener.loadAccount(account)
                                }
                            }
                        }
                        // The locator is notified only after every listener has received the
                        // account.
                        membershipServiceLocator.onRequestSuccess(account, view)
                    }
                }

                override fun onRequestError(error: MGReError) {
                    view.let {
                        it.contentList?.let {
                            for (listener in it) {
                                listener.loadAccountError(error)
                            }
                        }
                    }

                    // A true result from the locator skips the superclass's default error
                    // handling. The listeners have already been told about the error by this
                    // point.
                    if (membershipServiceLocator.onRequestError(error, view)) {
                        return
                    }
                    super.onRequestError(error)
                }
            })
    }
}
