/*
 * Drives the favourite-brand selection screen: it fetches the brand list, records which brand ids
 * the server marks as favorited, and saves the user's selection back. load() and favorite() each
 * subscribe to a BrandApi call. The call runs on the io scheduler and its result arrives on the
 * main thread through an observer bound to this presenter. That observer's retry action reruns the
 * same method. currentFavoriteBrands is the shared state: load() fills it from the server, and
 * favorite() compares the new selection with it before replacing it.
 */
package jp.tallevel.brand.ui.favorite

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.BrandApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.event.FavoriteMyBrandChangeEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.brand.domain.model.FavoriteBrandViewModel
import jp.tallevel.core.RetryAction
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.BrandList
import jp.tallevel.datamodel.BrandsResult

class FavoriteBrandsPresenter(
        override val view: FavoriteBrandsContract.View,
        private val schedulers: SchedulerProviderInterface = SchedulerProvider,
        private val service: BrandApi = ApiServiceFactory.createServiceFor(BrandApi::class.java),
        private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
        internal val appConfigurationManager: AppConfigurationsManager = AppConfigurationsManager
) : FavoriteBrandsContract.Presenter {

    /**
     * The view itself receives API errors, so the view type must also be an ApiErrorReceiver.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view
    override var loading: Boolean = false
    /**
     * Ids of the brands known to be favorited on the server; being a set, order and duplicates do
     * not matter when favorite() compares it.
     */
    internal val currentFavoriteBrands = mutableSetOf<Long>()

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart(isRestoring: Boolean) {
        // A restored view reuses its own state, while a fresh one fetches only if it has not
        // loaded yet, so returning to the screen does not refetch.
        if (isRestoring) {
            view.restore()
        } else if (!view.isLoaded) {
            load()
        }
    }

    override fun onRefresh() {
        if (loading) {
            return
        } else {
            load()
        }
    }

    override fun onDataClick(favoriteStore: FavoriteBrandViewModel, position: Int) {
        view.toggle(favoriteStore, position)
    }

    override fun onCompleteClick() {
        favorite()
    }

    override fun updateIsFirstBrandListShow(completeAfter: Boolean) {
        // Clears the first-show flag only when completeAfter equals view.selectRequired: with
        // selectRequired true it is cleared only after completion, and with selectRequired false
        // only when called with completeAfter false.
        if ((!completeAfter && !view.selectRequired) || (completeAfter && view.selectRequired)) {
            prefs.isFirstBrandListShow = false
        }
    }

    internal fun updateCurrentFavoriteBrands(brands: List<Long>) {
        // Clearing first makes this a full replacement rather than a merge.
        currentFavoriteBrands.clear()
        currentFavoriteBrands.addAll(brands)
    }

    internal fun load() {
        if (loading) {
            return
        } else {
            service.list
                    .observeOn(schedulers.mainThread())
                    .subscribeOn(schedulers.io())
                    .subscribe(object : ApiResponseSingleContentObserver<BrandList, ApiResponse<BrandList>>(this) {
                        override fun onRequestSuccess(content: BrandList) {
                            // Only favorited entries seed the current set; the view still receives
                            // the full list.
                            val brands = content.brands.filter { it.favorited }
                            updateCurrentFavoriteBrands(brands.map { it.id })
                            view.reset()
                            view.onDidLoad(content)
                        }

                        // A retry reruns the whole fetch, including the loading check.
                        override fun onRetryAction(): RetryAction = RetryAction {
                            load()
                        }

                        override fun onRequestComplete() {
                            // Ends the view's refreshing indicator once the request completes.
                            view.refreshing = false
                        }
                    })
        }
    }

    internal fun favorite() {
        if (loading) {
            return
        } else {
            val favoriteBrands = view.selectedFavoriteBrands.map { it.id }
            // When a selection is required, an empty list shows a dialog and sends nothing;
            // otherwise an empty list is saved as is.
            if (view.selectRequired && favoriteBrands.isEmpty()) {
                view.showNotSelectBrandDialog()
                return
            } else {
                // Set before the request starts and cleared again in onRequestComplete.
                view.loading = true
                service.save(BrandApi.BrandSaveParameters(favoriteBrands))
                        .observeOn(schedulers.mainThread())
                        .subscribeOn(schedulers.io())
                        .subscribe(object : ApiResponseSingleContentObserver<BrandsResult, ApiResponse<BrandsResult>>(this) {
                            override fun onRequestSuccess(content: BrandsResult) {
                                // This must run before the set is replaced, or the two sets would
                                // always match. Example: current {1, 2} and selection [2, 1] give
                                // equal sets, so no event is posted; selection [1] posts
                                // FavoriteMyBrandChangeEvent.
                                if (currentFavoriteBrands != favoriteBrands.toSet()) {
                                    RxEventBus.post(FavoriteMyBrandChangeEvent)
                                }
                                updateCurrentFavoriteBrands(favoriteBrands)
                                // The save response carries app configurations, which are handed
                                // to the shared configuration manager.
                                appConfigurationManager.updateAppConfigurations(content.appConfigurations)
                                view.sendUpdateFavoriteBrandsEvent(favoriteBrands)
                                view.onComplete()
                            }

                            override fun onRetryAction(): RetryAction = RetryAction {
                                // A retry repeats the save, re-reading the selection from the
                                // view.
                                favorite()
                            }

                            override fun onRequestComplete() {
                                view.loading = false
                            }
                        })
            }
        }
    }
}
