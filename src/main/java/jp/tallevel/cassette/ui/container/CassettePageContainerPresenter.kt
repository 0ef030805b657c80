/*
 * Fetches one cassette layout by id from the API on the io scheduler and handles the response on
 * the main thread. The per-request observer caches the whole response in the repository, then
 * hands the view the matching Layout or an empty-statement placeholder. It also shows progress on
 * subscribe and hides it on completion. Every subscription goes into one CompositeDisposable that
 * onDestroy disposes. Favourite-change events are timestamped so the view can ask whether one
 * happened within the last second.
 */
package jp.tallevel.cassette.ui.container

import android.os.SystemClock

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CassetteLayoutApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.cassette.CassetteLayout
import jp.tallevel.datamodel.cassette.Layout

class CassettePageContainerPresenter(
        override val view: CassettePageContainerContract.View,
        private val service: CassetteLayoutApi = ApiServiceFactory.createServiceFor(CassetteLayoutApi::class.java),
        private val schedulers: SchedulerProviderInterface = SchedulerProvider,
        private val layoutRepository: CassetteLayoutRepository = CassetteLayoutRepository
) : CassettePageContainerContract.Presenter {

    override val apiErrorReceiver: ApiErrorReceiver = view
    override var loading: Boolean = false
    private val disposable = CompositeDisposable()
    private var favoriteChangeEventTriggeredMills = 0L

    /**
     * A new observer is built for each fetch so the success handler knows which layoutId was
     * requested. The presenter itself is passed to the base observer.
     */
    private fun loadObserver(layoutId: Long) = object :
            ApiResponseSingleContentObserver<CassetteLayout, ApiResponse<CassetteLayout>>(this) {

        // The subscription is added to the composite so onDestroy cancels an in-flight request.
        // Once the composite is disposed, anything added later is disposed immediately.
        override fun onSubscribe(d: Disposable) {
            disposable.add(d)
            view.showProgress()
            super.onSubscribe(d)
        }

        override fun onRequestComplete() {
            view.hideProgress()
        }

        // The full response is cached under layoutId before the lookup. If no layout in it has
        // that id, an empty-statement layout for the id is sent instead, so the view always
        // receives a layout.
        override fun onRequestSuccess(content: CassetteLayout) {
            layoutRepository.setCassetteLayout(content, layoutId)
            content.layouts.find { it.id == layoutId }?.let {
                view.onFetchLayout(it)
            } ?: run {
                view.onFetchLayout(Layout.createEmptyStatementLayout(layoutId))
            }
        }

        override fun onRequestError(error: MGReError) {
            super.onRequestError(error)
            MGReLogger.w(error)
        }
    }

    /**
     * Reads only the repository cache, so this returns null until a fetch for this id has been
     * stored.
     */
    override fun getLayout(layoutId: Long): Layout? {
        return layoutRepository.getLayout(layoutId)
    }

    override fun onDestroy() {
        disposable.dispose()
    }

    override fun fetchLayout(layoutId: Long) {
        if (loading) return
        // The repository's live data for this id is prepared before the request goes out.
        layoutRepository.initLayoutLiveDataIfNeeded(layoutId)
        service.getLayout(listOf(layoutId))
           .subscribeOn(schedulers.io())
           .observeOn(schedulers.mainThread())
           .subscribe(loadObserver(layoutId))
    }

    override fun onFavoriteChanged() {
        favoriteChangeEventTriggeredMills = SystemClock.elapsedRealtime()
    }

    /**
     * elapsedRealtime is monotonic, so wall-clock changes do not affect it. For example, a
     * favourite change at 5000 ms checked at 5600 gives 600 < 1000, which is true. Checked at 6200
     * it gives 1200, which is false.
     */
    override fun shouldResetSnackBarMessage(): Boolean = SystemClock.elapsedRealtime() - favoriteChangeEventTriggeredMills < 1000L

}
