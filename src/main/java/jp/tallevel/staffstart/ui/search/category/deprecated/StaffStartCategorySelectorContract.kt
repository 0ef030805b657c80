/*
 * Defines the contract between the category selector screen's view and its presenter. The
 * presenter reacts to view creation, the clear click and the complete click, and exposes the
 * current search state. The view builds the list from all categories plus an optional earlier
 * selection, reads back the selection, clears it and closes.
 */
package jp.tallevel.staffstart.ui.search.category.deprecated

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

/**
 * Groups both interfaces; each is parameterized with the View and Presenter types, tying an
 * implementation of one to the other.
 */
object StaffStartCategorySelectorContract {

    /**
     * View定義
     */
    interface View : ViewInterface<View, Presenter> {
        /**
         * Viewの設定
         */
        fun setupViews()

        /**
         * 画面を閉じる
         */
        fun doFinish()

        /**
         * 一度に受け取るカテゴリとすでに選択されたカテゴリのListをセットアップする
         */
        fun setupList(categories: Categories, selected: Categories?)

        /**
         * 選択済みのリストを取得する
         */
        fun getSelectedList(): Categories?

        /**
         * アイテムの選択状態をクリアする
         */
        fun resetSelected()
    }

    /**
     * Presenter定義
     */
    interface Presenter : PresenterInterface<View, Presenter> {
        /**
         * Viewがレンダリングされた時に呼び出される
         */
        fun onViewCreated()

        /**
         * クリア
         */
        fun onClickClear()

        /**
         * 完了
         */
        fun onClickCompleted()

        /**
         * 検索条件を取得
         */
        val search: StaffStartSearchState
    }
}
