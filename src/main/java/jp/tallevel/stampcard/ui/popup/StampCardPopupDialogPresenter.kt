/*
 * Presenter for a stamp card popup dialog. It passes start, detail and close clicks to the view,
 * and turns a tap on the favorite star into a favorite or unfavorite request. Which close path
 * runs depends on the popup's type and incentive, read from the view. On a tap, the event task
 * manager is asked first whether a registered event handles it. Only if it does not, and loading
 * is false, is the store request subscribed into ToggleFavoriteObserver. The view must also
 * implement ApiErrorReceiver and supply a Context.
 */
package jp.tallevel.stampcard.ui.popup

import android.content.Context

import io.reactivex.disposables.CompositeDisposable

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StoreFavoriteApi
import jp.tallevel.app.eventtask.MGReEventTaskManager
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.favoriteStorePreEvent
import jp.tallevel.app.eventtask.event.unfavoriteStorePreEvent
import jp.tallevel.app.eventtask.task.MGReTaskFavoriteStoreExtra
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.stampcard.StampCardPopup
import jp.tallevel.servicelocator.TenantApiServiceLocator

class StampCardPopupDialogPresenter(
    override val view: StampCardPopupDialogContract.View,
    private val storeFavoriteService: StoreFavoriteApi = ApiServiceFactory.createServiceFor(StoreFavoriteApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val tenantApiServiceLocator: TenantApiServiceLocator =
        MGReBaseApplication.getInstance().tenantApiLocator,
    private val eventTaskManager: MGReEventTaskManager = MGReEventTaskManager


) : StampCardPopupDialogContract.Presenter {

    override var loading: Boolean = false

    /**
     * The cast runs on every read, so a view that is not an ApiErrorReceiver makes this getter
     * throw ClassCastException.
     */
    override val apiErrorReceiver: ApiErrorReceiver
        get() = view as ApiErrorReceiver

    private val compositeDisposable = CompositeDisposable()

    override fun onStart() {
        view.setupViews()

    }

    override fun onDestroy() {
        compositeDisposable.dispose()
    }

    override fun onClickDetail() {
        view.moveToDetail()
    }

    override fun onClickStoreFavorite(storeId: Long, favoriteState: Boolean) {
        toggleFavorite(storeId, favoriteState)
    }

    override fun onClickClose() {
        when (view.popup.type) {
            // Only goal-reached popups with a non-coupon incentive ask for confirmation; for
            // example, STAMP_COMPLETED with COUPON closes at once.
            StampCardPopup.Type.INTERMEDIATE_GOAL_ACHIEVED, StampCardPopup.Type.STAMP_COMPLETED -> {
                if (view.popup.incentiveType == StampCardPopup.IncentiveType.COUPON) {
                    view.close()
                } else {
                    view.showConfirmDialog()
                }
            }
            else -> {
                view.close()
            }
        }
    }

    private fun toggleFavorite(storeId: Long, favorite: Boolean) {
        // favorite is the store's current state, not the wanted one: true leads to an unfavorite
        // request and to the unfavorite pre-event key below.
        val runner = if (favorite) {
            storeFavoriteService.unfavorite(
                storeId = storeId,
                additionalHeaderMap = tenantApiServiceLocator.getAdditionalCustomHeaderMap(
                    "StoreFavoriteApi",
                    "unfavorite"
                )
            )
        } else {
            storeFavoriteService.favorite(
                storeId = storeId,
                additionalHeaderMap = tenantApiServiceLocator.getAdditionalCustomHeaderMap(
                    "StoreFavoriteApi",
                    "favorite"
                )
            )
        }
        val key =
            if (favorite) MGReEventCase.unfavoriteStorePreEvent else MGReEventCase.favoriteStorePreEvent
        val extra = MGReTaskFavoriteStoreExtra(storeId, null)

        // Skip the request when an event task took over the action
        if (eventTaskManager.execute(view.context as Context, key, extra)) {
            return
        }

        if (loading) {
            return
        }

        // subscribeOn puts the request on the I/O scheduler wherever it appears in the chain,
        // while observeOn moves results to the main thread before they reach the observer.
        runner
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(ToggleFavoriteObserver(this, favorite, storeId))

    }
}
