/*
 * Defines the MVP pair for the search results screen. The View renders the title, the item count,
 * appended item pages, the refresh spinner and the empty state, and it handles reset and
 * navigation. The Presenter receives lifecycle, refresh, load-more and click events. It also
 * receives paging callbacks through ApiPagingReceiver, while the View receives API errors through
 * ApiErrorReceiver.
 */
package jp.tallevel.item.ui.searchresults

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.ItemSummary

/**
 * Groups the View and Presenter interfaces so each side refers to the other only through these
 * types.
 */
object ItemSearchResultsContract {

    /**
     * onDidLoad appends rather than replaces, so reloading from the start needs reset first, or
     * earlier items stay in the list.
     */
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {

        /**
         * カテゴリ
         */
        var category: ItemCategory?

        /**
         * ViewActivityの初期化処理
         */
        fun setupViews()

        /**
         * ページのタイトルを設定する
         */
        fun showPageTitle()

        /**
         * Unlike showPageTitle, which uses the category name, this sets an arbitrary title string.
         */
        fun setupTitle(title: String)

        /**
         * Lets the presenter resolve string resources through the view without holding a Context.
         */
        fun getString(resId: Int): String

        /**
         * 検索結果のヘッダ部に件数を表示する
         * @param totalNumber 商品の件数
         */
        fun showTotalNumber(totalNumber: Int)

        /**
         * アダプタに商品一覧を追加する
         * @param itemList 商品一覧
         */
        fun onDidLoad(itemList: List<ItemSummary>)

        /**
         * 更新状態を設定する
         * @param refreshing 更新状態
         */
        fun setRefreshing(refreshing: Boolean)

        /**
         * 空のレイアウトを表示
         */
        fun showEmptyView()

        /**
         * 空のレイアウトを非表示
         */
        fun hideEmptyView()

        /**
         * 全ての商品を初期化し、リセットする
         */
        fun reset()

        /**
         * 商品詳細画面へ遷移する
         * @param item 商品
         */
        fun moveToDetail(item: ItemSummary)
    }

    /**
     * Lifecycle hooks are forwarded from the fragment's onStart and onViewCreated, and onRefresh
     * comes from the swipe-refresh gesture.
     */
    interface Presenter : PresenterInterface<View, Presenter>, ApiPagingReceiver {

        /**
         * 画面表示時の処理
         */
        fun onStart()

        /**
         * ViewActivityの生成時の処理
         */
        fun onViewCreated()

        /**
         * リフレッシュ時の処理
         */
        fun onRefresh()

        /**
         * もっと見る時の処理
         */
        fun onLoadMore()

        /**
         * クリック時の処理
         */
        fun onDataClick(data: ItemSummary)
    }
}
