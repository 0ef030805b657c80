/*
 * Presenter for the item detail screen: it sets up views on creation and fetches the item detail
 * on every start and on accepted refreshes. Each fetch runs on the io scheduler, and its result is
 * delivered on the main thread to ItemDetailLoadItemObserver. itemDetail is lateinit and internal,
 * so onViewDataLoaded, onClickStore and onClickImage throw if it is read before being assigned.
 */
package jp.tallevel.item.ui.itemdetail

import android.text.TextUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.ItemApi
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.ItemDetail

class ItemDetailPresenter(
    override val view: ItemDetailContract.View
) : ItemDetailContract.Presenter {

    override val apiErrorReceiver: ApiErrorReceiver = view
    private val service = ApiServiceFactory.createServiceFor(ItemApi::class.java)

    override var loading = false

    internal lateinit var itemDetail: ItemDetail

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        loadItem()
    }

    override fun onRefresh() {
        // A refresh while loading is true is dropped, but onStart fetches without this check.
        if (loading) return
        loadItem()
    }

    override fun onViewDataLoaded() {
        MGReLogger.d("onViewDataLoaded")
        updateViews(itemDetail)
    }

    private fun loadItem() {
        service.getItemDetail(view.item.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ItemDetailLoadItemObserver(this))
    }

    private fun updateViews(itemDetail: ItemDetail) {
        // A null price shows a blank current price; an empty or null sale shows the regular price
        // as current. Otherwise regular becomes the old price and sale is shown with the flag
        // true.
        itemDetail.price.apply {
            when {
                this == null -> {
                    view.hideOldPrice()
                    view.showPrice("", false)
                }
                TextUtils.isEmpty(sale) -> {
                    view.hideOldPrice()
                    view.showPrice(regular, false)
                }
                else -> {
                    view.showOldPrice(regular)
                    view.showPrice(sale!!, true)
                }
            }
        }
        // The read-all button appears only if the view reports its description text as ellipsized.
        if (view.isDescriptionEllipsized) {
            view.showReadAllButton()
        }
    }

    override fun onClickReadAll() {
        view.hideReadAllButton()
        view.showDescriptionAll()
    }

    override fun onClickStore() {
        // With no store link, the click does nothing.
        itemDetail.storeLink?.let { view.moveToOnlineStore(it.url) }
    }

    override fun onClickImage(pos: Int) {
        view.moveToPhotoView(itemDetail, pos)
    }
}
