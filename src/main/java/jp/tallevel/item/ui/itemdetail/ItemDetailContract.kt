/*
 * Defines the view–presenter contract for the item detail screen. The presenter receives lifecycle
 * and click events and drives the view through price, description, refresh and navigation calls.
 */
package jp.tallevel.item.ui.itemdetail

import android.net.Uri
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Item
import jp.tallevel.datamodel.ItemDetail

object ItemDetailContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {

        var item: Item

        fun setupViews()

        fun showPrice(price: String, isSale: Boolean)

        fun showOldPrice(oldPrice: String)

        fun hideOldPrice()

        fun setRefreshing(refreshing: Boolean)

        fun showDescriptionAll()

        fun showReadAllButton()

        fun hideReadAllButton()

        val isDescriptionEllipsized: Boolean

        /**
         * `initialPos` picks the image in the given `ItemDetail` where the photo view opens.
         */
        fun moveToPhotoView(itemDetail: ItemDetail, initialPos: Int)

        fun onDidLoad(itemDetail: ItemDetail)

        fun moveToOnlineStore(uri: Uri)

        fun showImage(pos: Int)
    }

    /**
     * Through `ApiSingleReceiver`, API results come to the presenter, while the view takes API
     * errors through `ApiErrorReceiver`.
     */
    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {

        fun onViewDataLoaded()

        fun onViewCreated()

        fun onStart()

        fun onRefresh()

        fun onClickReadAll()

        fun onClickStore()

        fun onClickImage(pos: Int)

    }

}
