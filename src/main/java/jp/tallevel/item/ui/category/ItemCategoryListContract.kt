/*
 * Pairs the view and presenter interfaces of the category list screen inside one object. The
 * presenter receives lifecycle and user events such as view creation, start, refresh, category
 * taps and banner taps. It answers by calling view methods that set up views, navigate, report
 * loaded data, show refresh state or reset contents. The view also acts as an ApiErrorReceiver and
 * the presenter as an ApiSingleReceiver, so API errors and results pass through this pair.
 */
package jp.tallevel.item.ui.category

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.TopCategoryLayoutSetting
import jp.tallevel.servicelocator.ItemServiceLocator

/**
 * カテゴリーリストの限定された振る舞い
 *
 */
object ItemCategoryListContract {
    interface View : ApiErrorReceiver, ViewInterface<View, ItemCategoryListContract.Presenter> {
        fun setupViews()

        /**
         * ブラウザを開く
         *
         * @param category カテゴリー
         */
        fun openWebView(category: ItemCategory)

        /**
         * 各商品の一覧ページに遷移
         *
         * @param category カテゴリー
         */
        fun moveToSearchResults(category: ItemCategory)

        /**
         * サブカテゴリーの一覧ページに遷移
         *
         * @param category カテゴリー
         */
        fun moveToChildCategoryList(category: ItemCategory)

        /**
         * 読み込みが完了した場合
         *
         * @param banners billboardsのリスト
         * @param itemCategoryList カテゴリーのリスト
         */
        fun onDidLoad(banners: List<Banner>, itemCategoryList: List<ItemCategory>)

        /**
         * ItemCategoryListPresenter.onStart reads this and skips loading when it is true.
         */
        val isLoaded: Boolean

        /**
         * billboard遷移先へ遷移する
         */
        fun openBanner(banner: Banner)

        /**
         * This drives the pull-to-refresh indicator that matches onRefresh.
         */
        fun setRefreshing(refreshing: Boolean)

        /**
         * カテゴリーの中身をリセットする
         */
        fun reset()
    }

    /**
     * Callers other than the view mostly reach presenter behavior through these members.
     */
    interface Presenter : ApiSingleReceiver,
        PresenterInterface<ItemCategoryListContract.View, ItemCategoryListContract.Presenter> {

        /**
         * 今の設定値を返すメソッド
         *
         * @return 指定されたリストの種類
         */
        val listType: ItemCategoryListPresenter.ItemCategoryDisplayType


        /**
         * 写真付きカード表のtypeを返す(デフォルト表)
         *
         * @return pictureCard type
         */
        val pictureCardStyle: TopCategoryLayoutSetting.CategoryPictureCardStyle

        /**
         * 検索機能を表示する場合は、return = true
         */
        fun isShowSearchView(): Boolean = true

        /**
         * ビューが創られた時その処理をする
         */
        fun onViewCreated()

        /**
         * 他のフラグメントからカテゴリーリストフラグメントに飛んできた処理をするとき
         */
        fun onReturnToForeground()

        fun onStart()
        fun onRefresh()
        /**
         * Unlike the adapter's click listener, this takes only the category, with no position.
         */
        fun onDataClick(data: ItemCategory)
        fun onClickBanner(banner: Banner)

        /**
         * ItemCategoryListPresenter gets this from the application instance on every access, so
         * nothing is cached here.
         */
        val itemServiceLocator: ItemServiceLocator
    }
}
