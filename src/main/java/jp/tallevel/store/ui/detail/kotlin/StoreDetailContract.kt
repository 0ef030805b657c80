/*
 * Declares the two sides of the store detail screen. The presenter takes user taps (favorite,
 * route, image, phone, news, staff, coordinates) and API responses. The view offers the matching
 * display and navigation calls, plus the store id and favorite state.
 */
package jp.tallevel.store.ui.detail.kotlin

import android.content.Context
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.Store
import jp.tallevel.datamodel.StoreFavorite
import jp.tallevel.datamodel.staffstart.Staff

object StoreDetailContract {

    /**
     * Extends ApiErrorReceiver so API failures can be handed to the view.
     */
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun getContext(): Context?
        val storeId: Long
        fun setupViews()
        fun updateViews()
        fun showLoginAlert()
        fun onDidLoad(store: Store)
        fun showProgress(loading: Boolean)
        fun openMap()
        fun updateFavorite(storeFavorite: StoreFavorite)
        fun moveToPhotoView(initialPos: Int)
        val isFavorited: Boolean?
        fun call()
        fun moveToNews(news: News)
        fun moveToStaffDetail(staffId: Long, title: String)
        /**
         * The store id is a String here, unlike the Long storeId property, so callers must convert
         * it.
         */
        fun moveToStoreStaffCoordinateList(storeId: String, title: String)
        fun moveToStoreStaffList(storeId: String, title: String)
        fun moveToStaffCoordinateDetail(coordinateId: Long)
    }

    /**
     * Being an ApiSingleReceiver itself, the presenter can take one API response directly.
     */
    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {

        /**
         * A separate receiver lets favorite responses be handled apart from the presenter's own
         * responses.
         */
        var favoriteApiReceiver: ApiSingleReceiver
        fun onStart(isLoaded: Boolean)
        fun onViewCreated()
        fun onClickFavorite()
        fun onClickRoute()
        fun onClickImage(pos: Int)
        fun onClickNews(news: News)
        fun onTapStoreStaff(staff: Staff)
        fun onClickPhone()
        fun onTapStoreStaffCoordinate(coordinateId: Long)
        fun onTapStaffReadMore(storeId: String, title: String)
        fun onTapStaffCoordinateReadMore(storeId: String, title: String)
        fun onDestroy()
    }
}
