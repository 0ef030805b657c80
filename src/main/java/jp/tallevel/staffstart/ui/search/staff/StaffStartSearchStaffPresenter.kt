/*
 * Drives the staff search screen. onViewCreated wires the view and passes it the staff part of any
 * definition already held in the shared search state. onStart fetches search parameters only when
 * the view still has no definition. The loading flag is raised on subscribe and lowered on success
 * or error, which blocks a second request while one is running. The request runs on the io
 * scheduler, and its result is delivered on the main thread.
 */
package jp.tallevel.staffstart.ui.search.staff

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.SearchParam
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

/**
 * スタッフ検索画面プレゼンタークラス
 *
 */
open class StaffStartSearchStaffPresenter
constructor(override val view: StaffStartSearchStaffContract.View,
            override val search: StaffStartSearchState = StaffStartSearchState.instance,
            private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
            private val schedulers: SchedulerProvider = SchedulerProvider)
    : StaffStartSearchStaffContract.Presenter
{
    override var loading = false

    override val apiErrorReceiver: ApiErrorReceiver = view

    override fun onViewCreated()
    {
        // セットアップ
        view.setupViews()

        // 検索条件
        view.staffSearchDef = search.searchDef?.staff
    }

    override fun onStart()
    {
        loadSearchParams()
    }

    // 検索パラメータの取得
    internal fun loadSearchParams()
    {
        // Example: if onStart runs again after a successful load, staffSearchDef is set and no
        // request is made; after an error it stays null, so the next onStart retries.
        if (view.staffSearchDef == null && !loading)
        {
            view.showProgress(show = true)
            service.getSearchParams()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : SingleObserver<SearchParam> {
                    override fun onSubscribe(d: Disposable) {
                        loading = true
                    }

                    override fun onSuccess(t: SearchParam) {
                        loading = false
                        view.showProgress(show = false)
                        // Assigning the definition makes the view show or hide its rows right
                        // away.
                        view.staffSearchDef = t.staff
                    }

                    override fun onError(e: Throwable) {
                        loading = false
                        view.showProgress(show = false)
                    }
                })
        }
    }
}
