/*
 * Drives the favourite-stores screen. onStart either restores the view or loads the list once, and
 * the header button moves edit mode through three steps: enter, leave, and delete the checked
 * stores. Every server call runs on the io scheduler and reports back on the main thread, so its
 * callbacks can update the view. load() and unfavorite() refuse to start while the loading flag is
 * true. A successful deletion ends edit mode, posts the remaining store codes on RxEventBus and
 * runs the unfavourite event task when the view still has a context.
 */
package jp.tallevel.store.ui.favorite.kotlin

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.FavoriteStoreUnfavoriteApi
import jp.tallevel.api.repository.core.StoreFavoriteApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.event.RxFavoriteStoresChangeEvent
import jp.tallevel.app.eventtask.MGReEventTaskManager
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.unfavoriteStorePostEvent
import jp.tallevel.app.eventtask.task.MGReTaskMultipleUnfavoriteStoresExtra
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.RetryAction
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.FavoriteStores
import jp.tallevel.servicelocator.TenantApiServiceLocator
import jp.tallevel.store.domain.model.FavoriteStoreViewModel

/**
 * Loads the favourite stores and deletes the stores checked in edit mode.
 */
class FavoriteStoresPresenter(
    override val view: FavoriteStoresContract.View,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val service: StoreFavoriteApi = ApiServiceFactory.createServiceFor(StoreFavoriteApi::class.java),
    private val unfavoriteService: FavoriteStoreUnfavoriteApi =
        ApiServiceFactory.createServiceFor(FavoriteStoreUnfavoriteApi::class.java),
    private val tenantApiServiceLocator: TenantApiServiceLocator = MGReBaseApplication.getInstance().tenantApiLocator,
    private val eventTaskManager: MGReEventTaskManager = MGReEventTaskManager,
) : FavoriteStoresContract.Presenter {

    /**
     * API errors from both requests go to the view, which must itself implement ApiErrorReceiver.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view
    /**
     * Checked by load() and unfavorite() before they start a request; nothing in this class sets
     * it to true.
     */
    override var loading: Boolean = false

    override fun onViewCreated() {
        view.setupViews()
    }

    /**
     * On restoration the view shows its kept state without a request. Otherwise the list is
     * fetched only when the view has not loaded yet, so coming back to the screen does not reload
     * it.
     */
    override fun onStart(isRestoring: Boolean) {
        if (isRestoring) {
            view.restore()
        } else if (!view.isLoaded) {
            load()
        }
    }

    /**
     * A pull-to-refresh always asks again. If a request is already running, load() only stops the
     * spinner.
     */
    override fun onRefresh() {
        load()
    }

    /**
     * In edit mode a tap checks or unchecks the row instead of opening the store's detail page.
     */
    override fun onDataClick(favoriteStore: FavoriteStoreViewModel, position: Int) {
        if (view.editable) {
            view.toggle(favoriteStore, position)
        } else {
            view.moveToDetailStore(favoriteStore.favoriteStore.id)
        }
    }

    /**
     * One header button serves three steps. The first tap enters edit mode and shows the
     * checkboxes. A later tap leaves edit mode when nothing is checked, and deletes the stores
     * when some are.
     */
    override fun onHeaderMenuClick() {
        if (!view.editable) {
            view.editable = true
            view.showCheckbox()
            view.sendEditModeEvent()
            // Returns so that the tap entering edit mode never also deletes or leaves.
            return
        }
        if (view.selectedFavoriteStores.isEmpty()) {
            endEditMode()
        } else {
            unfavorite()
        }
    }

    /**
     * Used both when nothing is checked and after a successful deletion.
     */
    private fun endEditMode() {
        view.editable = false
        view.hideCheckbox()
    }

    internal fun load() {
        // A second load while one is running is dropped. The refresh spinner the user started is
        // still stopped, so it does not keep spinning.
        if (loading) {
            view.setRefreshing(false)
            return
        }
        // observeOn puts the callbacks on the main thread so they can touch the view; subscribeOn
        // runs the request on io.
        service.list()
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentObserver<FavoriteStores, ApiResponse<FavoriteStores>>(this) {
                override fun onRequestSuccess(content: FavoriteStores) {
                    // The view is reset first, so the fresh list is the only content it then
                    // receives.
                    view.reset()
                    view.onDidLoad(content.favoriteStores)
                }

                // A retry calls load() again, which still honours the loading guard.
                override fun onRetryAction(): RetryAction = RetryAction { load() }

                // Stops the spinner once the request has ended.
                override fun onRequestComplete() {
                    view.setRefreshing(false)
                }
            })
    }

    /**
     * stores is read once, so the success callback refers to the same reference that was sent in
     * the request.
     */
    private fun unfavorite() {
        if (loading) return
        val stores = view.selectedFavoriteStores
        // The request carries the tenant's extra headers registered for this API and method name
        // pair.
        unfavoriteService.unfavorite(
            FavoriteStoreUnfavoriteApi.UnfavoriteParameters.createFromFavoriteStores(stores),
            tenantApiServiceLocator.getAdditionalCustomHeaderMap("FavoriteStoreUnfavoriteApi", "unfavorite")
        )
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentObserver<FavoriteStores, ApiResponse<FavoriteStores>>(this) {
                override fun onRequestSuccess(content: FavoriteStores) {
                    // The deleted ids are sent before the view gets the server's remaining list.
                    view.sendDeleteFavoriteStoresEvent(stores.map { it.id })
                    endEditMode()
                    view.onDidUpdate(content.favoriteStores)
                    // The event carries the store codes still favourited, not the removed ones, so
                    // listeners receive the new set.
                    RxEventBus.post(RxFavoriteStoresChangeEvent(content.favoriteStores.map { it.storeCode }))
                    // The event task needs a Context, so it is skipped when the view has none.
                    view.getContext()?.let {
                        // The task gets both the removed stores and the list the server returned.
                        eventTaskManager.execute(
                            it,
                            MGReEventCase.unfavoriteStorePostEvent,
                            MGReTaskMultipleUnfavoriteStoresExtra(stores, content.favoriteStores)
                        )
                    }
                }
            })
    }
}
