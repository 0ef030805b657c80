/*
 * Loads a cassette layout from the API and gives its groups to the page view model. Each
 * fetchLayout call builds a new observer, runs the request on the io scheduler and delivers the
 * result on the main thread. The observer shows progress when it subscribes and stores the
 * response in the repository. It then writes each group into the view model under its layout id
 * and group index, or switches a pushed page to a modal when it opens with a web view. Every
 * subscription goes into one CompositeDisposable, which onDestroy disposes.
 */
package jp.tallevel.cassette.ui.page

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
import jp.tallevel.datamodel.cassette.CassetteGroup
import jp.tallevel.datamodel.cassette.CassetteLayout
import jp.tallevel.datamodel.cassette.SearchBar
import jp.tallevel.datamodel.cassette.WebView

class CassettePagePresenter(
    override val view: CassettePageContract.View,
    override val pageViewModel: CassettePageViewModel,
    private val repository: CassetteLayoutRepository = CassetteLayoutRepository,
    private val service: CassetteLayoutApi = ApiServiceFactory.createServiceFor(
        CassetteLayoutApi::class.java
    ),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
) : CassettePageContract.Presenter {

    override var loading = false
    override val apiErrorReceiver: ApiErrorReceiver = view
    /**
     * Holds every request subscription so that onDestroy can cancel them together. Once it is
     * disposed, any subscription added later is disposed at once.
     */
    private val disposable = CompositeDisposable()

    private fun loadObserver(layoutId: Long, tabIdx: Int = 0, isPush: Boolean = false) =
        object :
            ApiResponseSingleContentObserver<CassetteLayout, ApiResponse<CassetteLayout>>(this) {
            override fun onSubscribe(disposable: Disposable) {
                this@CassettePagePresenter.disposable.add(disposable)
                view.showProgress()
                super.onSubscribe(disposable)
            }

            override fun onRequestComplete() {
                view.hideProgress()
            }

            override fun onRequestSuccess(content: CassetteLayout) {
                // The whole response is stored before any branch runs, so it is kept even when the
                // page turns modal and returns early.
                repository.setCassetteLayout(content, layoutId)
                val target = content.layouts.firstOrNull { it.id == layoutId }
                // A missing layout and a layout with no groups are handled the same way: a single
                // empty group goes to index 0.
                if (target == null || target.groups.isEmpty()) {
                    pageViewModel.updateLayout(
                        layoutId,
                        0,
                        CassetteGroup.createEmptyGroup()
                    )
                    // Group が空の場合は search_bar を手動で更新する
                    view.showSearchBar(target?.header as? SearchBar)
                } else {
                    if (isPush) {
                        // A pushed page whose first group starts with a web view is shown as a
                        // modal instead, and the view model is left unchanged.
                        if (target.groups[0].cassettes.firstOrNull() is WebView) {
                            view.changePushedPageToModal(layoutId)
                            return
                        }
                        view.showSearchBar(target.header as? SearchBar)
                    }

                    // The index i becomes the tab index. For example, three groups fill the keys
                    // (layoutId, 0), (layoutId, 1) and (layoutId, 2).
                    target.groups.forEachIndexed { i, group ->
                        pageViewModel.updateLayout(layoutId, i, group)
                    }
                }
            }

            // Runs the base error handling first, then hides progress and logs a warning.
            override fun onRequestError(error: MGReError) {
                super.onRequestError(error)
                view.hideProgress()
                MGReLogger.w(error)
            }
        }

    override fun onDestroy() {
        disposable.dispose()
    }

    override fun fetchLayout(layoutId: Long) {
        // Returns without making a request while loading is true. The call is dropped, not queued.
        if (loading) return
        service.getLayout(listOf(layoutId))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(loadObserver(layoutId))
    }

    override fun fetchLayout(
        layoutId: Long,
        tabIdx: Int,
        isPush: Boolean
    ) {
        if (loading) return
        service.getLayout(listOf(layoutId))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(loadObserver(layoutId, tabIdx, isPush))
    }

    override fun getLayoutName(layoutId: Long): String? {
        return repository.getLayout(layoutId)?.name
    }
}
