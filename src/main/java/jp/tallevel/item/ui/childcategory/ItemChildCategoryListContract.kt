/*
 * Declares the contract between the child-category list's presenter and its view. The presenter
 * receives list data, cell taps, refreshes, banner clicks and the view-created notice, and as an
 * ApiSingleReceiver it also takes single API results. The view sets itself up, shows loaded data,
 * resets, receives API errors and opens whichever destination the presenter picks.
 */
package jp.tallevel.item.ui.childcategory

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory

object ItemChildCategoryListContract {

    /**
     * The data set through setListData pairs the categories with nullable banners, matching what
     * onDidLoad hands back to the view.
     */
    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        /** データのセット */
        fun setListData(list: List<ItemCategory>, banners: BannerList?)

        /** セルタップ */
        fun onDataClick(data: ItemCategory)

        /** リスト更新 */
        fun onRefresh()

        /** バナークリック */
        fun onClickBanner(banner: Banner)

        /** ViewCreated を通知 */
        fun onViewCreated()
    }

    /**
     * Through ApiErrorReceiver the view also receives API failures, alongside the navigation
     * methods below.
     */
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        /** 初期化 */
        fun setupViews()

        /** データセット完了 */
        fun onDidLoad(itemCategoryList: List<ItemCategory>, banners: BannerList?)

        /** データを未セット状態に */
        fun reset()

        /** 商品検索結果画面を表示 */
        fun moveToSearchResults(category: ItemCategory)

        /** 任意のカテゴリの下層カテゴリを表示 */
        fun moveToChildCategoryList(category: ItemCategory)

        /** バナーリンクオープン */
        fun openBanner(banner: Banner)

        /** ウェブビューを開く */
        fun openWebView(category: ItemCategory)
    }
}
