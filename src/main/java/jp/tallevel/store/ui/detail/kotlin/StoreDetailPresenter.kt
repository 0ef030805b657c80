/*
 * Drives the store detail screen by passing lifecycle and click events to the view, loading the
 * store and toggling whether it is a favorite. Loading calls storeService on the io scheduler,
 * observes on the main thread and hands the result to StoreDetailLoadObserver. Toggling picks
 * favorite or unfavorite from the view's current state and lets the event task manager take over
 * first. Only if no task takes over does it send the request, adding that subscription to
 * compositeDisposable, which onDestroy disposes.
 */
package jp.tallevel.store.ui.detail.kotlin

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StoreApi
import jp.tallevel.api.repository.core.StoreFavoriteApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.eventtask.MGReEventTaskManager
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.favoriteStorePostEvent
import jp.tallevel.app.eventtask.event.favoriteStorePreEvent
import jp.tallevel.app.eventtask.event.unfavoriteStorePostEvent
import jp.tallevel.app.eventtask.event.unfavoriteStorePreEvent
import jp.tallevel.app.eventtask.task.MGReTaskFavoriteStoreExtra
import jp.tallevel.core.Auth
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.RetryAction
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.StoreFavorite
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.servicelocator.TenantApiServiceLocator

class StoreDetailPresenter(
    override val view: StoreDetailContract.View,
    private val storeService: StoreApi = ApiServiceFactory.createServiceFor(
        StoreApi::class.java),
    private val storeFavoriteService: StoreFavoriteApi = ApiServiceFactory.createServiceFor(
        StoreFavoriteApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val tenantApiServiceLocator: TenantApiServiceLocator = MGReBaseApplication.getInstance().tenantApiLocator,
    private val eventTaskManager: MGReEventTaskManager = MGReEventTaskManager

) : StoreDetailContract.Presenter {

    /**
     * load() returns at once while this is true, so a second load cannot start while one is
     * running.
     */
    override var loading: Boolean = false

    override val apiErrorReceiver: ApiErrorReceiver = view

    /**
     * Favorite requests use their own receiver with a separate loading flag, so a running store
     * load and a favorite toggle do not block each other; errors still go to the view.
     */
    override var favoriteApiReceiver: ApiSingleReceiver =
        object : ApiSingleReceiver {
            override var loading: Boolean = false
            override val apiErrorReceiver: ApiErrorReceiver
                get() = view
        }

    override fun onViewCreated() {
        view.setupViews()
    }

    /**
     * When data is already loaded, only the views are redrawn and no request is made; otherwise
     * the store is fetched.
     */
    override fun onStart(isLoaded: Boolean) {
        if (isLoaded)
            view.updateViews()
        else
            load()
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
    }

    override fun onClickFavorite() {
        // A guest regular-type user who is not logged in gets a login prompt instead of a favorite
        // request.
        if (Auth.isGuestRegularType() && !AccountManager.isLoggedIn) {
            view.showLoginAlert()
        } else {
            toggleFavorite()
        }
    }

    override fun onClickRoute() {
        view.openMap()
    }

    override fun onClickPhone() {
        view.call()
    }

    override fun onClickNews(news: News) {
        view.moveToNews(news)
    }

    override fun onClickImage(pos: Int) {
        view.moveToPhotoView(pos)
    }
    override fun onTapStoreStaff(staff: Staff) {
        view.moveToStaffDetail(staff.id, staff.name)
    }

    override fun onTapStaffReadMore(storeId: String, title: String) {
        view.moveToStoreStaffList(storeId, title)
    }

    override fun onTapStoreStaffCoordinate(coordinateId: Long) {
        view.moveToStaffCoordinateDetail(coordinateId)
    }

    override fun onTapStaffCoordinateReadMore(storeId: String, title: String) {
        view.moveToStoreStaffCoordinateList(storeId, title)
    }

    internal fun load() {
        if (loading) return

        // The progress indicator is shown before subscribing, so it is visible for the whole
        // request.
        view.showProgress(true)

        storeService.get(view.storeId)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(StoreDetailLoadObserver(this))
    }

    /**
     * Collects favorite-request subscriptions so that onDestroy can cancel any still running.
     */
    val compositeDisposable = CompositeDisposable()
    private fun toggleFavorite() {
        // A null state means there is nothing to toggle yet, so no request is made. The value is
        // read once, so the pre-event, the request and the post-event all use the same direction.
        val isFavorited = view.isFavorited ?: return
        val single: Single<ApiResponse<StoreFavorite>> =
            if (isFavorited)
                storeFavoriteService.unfavorite(view.storeId,
                    tenantApiServiceLocator.getAdditionalCustomHeaderMap("StoreFavoriteApi", "unfavorite"))
            else
                storeFavoriteService.favorite(view.storeId,
                    tenantApiServiceLocator.getAdditionalCustomHeaderMap("StoreFavoriteApi", "favorite"))
        // With no context, the pre-event is skipped and the request goes ahead. A true result
        // means a task has handled the event, and the API is not called.
        view.getContext()?.let {
            // イベントタスク: お気に入り登録/解除の事前処理
            val result = eventTaskManager.execute(it,
                if (isFavorited) MGReEventCase.unfavoriteStorePreEvent else MGReEventCase.favoriteStorePreEvent,
                MGReTaskFavoriteStoreExtra(view.storeId, null))
            // お気に入り登録/解除イベントをフック済み
            if (result) return
        }
        // A tap while a favorite request is still running is dropped.
        if (favoriteApiReceiver.loading) return

        single.observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentObserver<StoreFavorite, ApiResponse<StoreFavorite>>(favoriteApiReceiver) {
                // A retry reruns the whole toggle, so it reads the state again and fires the
                // pre-event again.
                override fun onRetryAction() = RetryAction {
                    toggleFavorite()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    compositeDisposable.add(d)
                }

                // The post-event matches the captured direction. For example, isFavorited true
                // sends unfavoriteStorePostEvent with the returned content.
                override fun onRequestSuccess(content: StoreFavorite) {
                    view.updateFavorite(content)
                    view.getContext()?.let {
                        // イベントタスク: お気に入り登録/解除の事後処理
                        eventTaskManager.execute(it,
                            if (isFavorited) MGReEventCase.unfavoriteStorePostEvent else MGReEventCase.favoriteStorePostEvent,
                            MGReTaskFavoriteStoreExtra(view.storeId, content))
                    }
                }
            })
    }
}
