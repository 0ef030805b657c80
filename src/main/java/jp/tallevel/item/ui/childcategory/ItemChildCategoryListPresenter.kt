/*
 * Decides where category and banner taps lead and relays list data straight back to the view,
 * keeping no list of its own; the loading flag only gates onRefresh.
 */
package jp.tallevel.item.ui.childcategory

import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory

class ItemChildCategoryListPresenter(override val view: ItemChildCategoryListContract.View) :
    ItemChildCategoryListContract.Presenter {

    override var loading = false
    override val apiErrorReceiver: ApiErrorReceiver = view

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onRefresh() {
        if (loading) {
            return
        }
        view.reset()
    }

    override fun onDataClick(data: ItemCategory) {
        // Order matters: a url wins over children, so a category with both opens the url, and one
        // with neither leads to search results.
        when {
            data.url != null -> view.openWebView(data)
            data.childCategories.isEmpty() -> view.moveToSearchResults(data)
            else -> view.moveToChildCategoryList(data)
        }
    }

    override fun onClickBanner(banner: Banner) = view.openBanner(banner)

    override fun setListData(list: List<ItemCategory>, banners: BannerList?) =
        view.onDidLoad(list, banners)
}
