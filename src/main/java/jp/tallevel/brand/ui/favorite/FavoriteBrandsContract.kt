package jp.tallevel.brand.ui.favorite

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.brand.domain.model.FavoriteBrandViewModel
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Brand
import jp.tallevel.datamodel.BrandList

/**
 * The view–presenter contract of the favourite brand screen. The View side reports loading state
 * and the current selection, and applies list loads, toggles and completion. The Presenter
 * receives lifecycle, refresh, row-tap and complete events, and it also receives API results as an
 * ApiSingleReceiver.
 */
object FavoriteBrandsContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        /** True once a brand list is shown. */
        val isLoaded: Boolean

        /** Whether at least one brand must be chosen, as the last loaded list says. */
        val selectRequired: Boolean

        /** The brands currently checked. */
        val selectedFavoriteBrands: List<Brand>

        var loading: Boolean

        var refreshing: Boolean

        fun setupViews()

        fun restore()

        fun reset()

        fun onDidLoad(brandList: BrandList)

        /**
         * Flips the item's selection and redraws only the row at that position.
         */
        fun toggle(favoriteBrand: FavoriteBrandViewModel, position: Int)

        fun showNotSelectBrandDialog()

        fun sendUpdateFavoriteBrandsEvent(favoriteBrandIds: List<Long>)

        fun onComplete()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onViewCreated()

        /**
         * isRestoring is true when the view was restored and a list is already held, so no new
         * load is needed.
         */
        fun onStart(isRestoring: Boolean)

        fun onRefresh()

        fun onDataClick(favoriteStore: FavoriteBrandViewModel, position: Int)

        fun onCompleteClick()

        /**
         * FavoriteBrandsFragment passes false after each list load and true when the user
         * completes.
         */
        fun updateIsFirstBrandListShow(completeAfter: Boolean)
    }
}
