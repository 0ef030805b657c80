/*
 * Presenter for the coordinate search screen that fetches search parameters from the API when they
 * are needed. onViewCreated sets up the views and copies the coordinate definition from the shared
 * search state into the view. onStart then requests search parameters only if the view still has
 * no definition and no load is in progress, and hands the response to LoadSearchParamsObserver.
 */
package jp.tallevel.staffstart.ui.search.coordinates

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

open class StaffStartSearchCoordinatesPresenter(
  override val view: StaffStartSearchCoordinatesContract.View,
  override val search: StaffStartSearchState = StaffStartSearchState.instance,
  private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
  private val schedulers: SchedulerProvider = SchedulerProvider
) : StaffStartSearchCoordinatesContract.Presenter {

  override var loading = false
  override val apiErrorReceiver: ApiErrorReceiver = view

  override fun onViewCreated() {
    view.setupViews()
    view.coordinatesSearchDef = search.searchDef?.coordinate
  }

  override fun onStart() {
    loadSearchParams()
  }

  internal fun loadSearchParams() {
    // A definition copied in onViewCreated means the API call is not needed.
    if (view.coordinatesSearchDef != null) {
      return
    }

    // When a request is already in flight, this returns without starting a second one; this method
    // itself never changes the flag.
    if (loading) {
      return
    } else {
      MGReLogger.w("loading SearchParam")
    }

    view.showProgress(true)

    // The request runs on the io scheduler, and results are observed on the main thread so the
    // observer can touch the view.
    with(service) {
      getSearchParams()
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.mainThread())
        .subscribe(LoadSearchParamsObserver(this@StaffStartSearchCoordinatesPresenter))
    }
  }
}
