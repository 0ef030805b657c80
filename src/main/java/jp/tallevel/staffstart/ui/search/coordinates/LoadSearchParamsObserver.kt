/*
 * A plain RxJava SingleObserver that keeps the presenter's loading flag in step with the request:
 * true on subscribe, and false on either outcome.
 */
package jp.tallevel.staffstart.ui.search.coordinates

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import jp.tallevel.datamodel.staffstart.SearchParam

/**
 * Receives the search definitions: they are kept in the shared search state and the coordinate
 * part is shown. A failed request only hides the progress, like the staff search.
 */
class LoadSearchParamsObserver(private val presenter: StaffStartSearchCoordinatesPresenter) : SingleObserver<SearchParam> {

    /**
     * The disposable is not kept, so this request cannot be cancelled from here.
     */
    override fun onSubscribe(d: Disposable) {
        presenter.loading = true
    }

    override fun onSuccess(t: SearchParam) {
        presenter.loading = false
        presenter.view.showProgress(false)
        // The definitions are stored in the shared state first, where other screens read the same
        // definitions, and then the coordinate part goes to the view.
        presenter.search.searchDef = t
        presenter.view.coordinatesSearchDef = t.coordinate
    }

    override fun onError(e: Throwable) {
        presenter.loading = false
        presenter.view.showProgress(false)
    }
}
