/*
 * Loads point history page by page from PointHistoryApi, guarding each request with the loading
 * flag and the paging state. onStart loads only when nothing has been loaded yet. onLoadMore and
 * onRefresh skip while a request is running, and a refresh clears paging and empties the adapter
 * before loading again. Responses go to a PointHistoryListObserver built around this presenter.
 */
package jp.tallevel.membership.ui.point.kotlin

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.tenant.PointHistoryApi
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.ui.ApiErrorReceiver

class PointHistoryListPresenter(override val view: PointHistoryListContract.View): PointHistoryListContract.Presenter {
    override val apiErrorReceiver: ApiErrorReceiver = this.view
    override var paging: ApiResponsePaging? = null
    private val service: PointHistoryApi = ApiServiceFactory.createServiceFor(PointHistoryApi::class.java)
    override var loading = false

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        if (isLoaded) return
        loadList()
    }

    override fun onLoadMore() {
        // ローディング中は、スクロール発動させたくないのでスキップ
        if(loading) return
        loadList()
    }

    override fun onRefresh() {
        // ローディング中はスキップ
        if(loading) return
        paging = null
        view.reset()
        loadList()
    }

    fun loadList() {
        if (!hasNext) return
        if(loading) return
        // The request runs on the IO scheduler, and the observer's callbacks arrive on the main
        // thread, where the view may be touched.
        service.getList(pagingParameters)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(PointHistoryListObserver(this))
    }
}
