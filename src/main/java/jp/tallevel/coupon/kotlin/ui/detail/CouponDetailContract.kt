/*
 * Pairs the coupon detail view and presenter interfaces. The presenter decides which dialog,
 * message or barcode window to show and calls back into the view for clipboard access and button
 * state. The view holds the current Coupon, which the presenter reads before each action. The view
 * also receives API errors, while the presenter receives API single results and exposes the shared
 * CouponViewModel.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import android.content.Context

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon

object CouponDetailContract {
    /**
     * setTextToClipboard reports success as a Boolean, so the presenter confirms only a copy that
     * worked. coupon is nullable, and the presenter treats null as nothing to act on.
     */
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        /**
         * 画像の表示をする
         */
        fun setupViews()

        /**
         * クリップボードへテキストを設定する
         */
        fun setTextToClipboard(label: String, text: String): Boolean

        /**
         * クリップボードへコピーした場合のメッセージを表示する
         */
        fun showCouponCodeCopyComplete()

        /**
         * クーポン使用時のダイアログを表示する
         */
        fun showUseConfirmationDialog()

        /**
         * バーコードのウィンドウを表示する
         */
        fun showBarcodeCoupon()

        /**
         * エラーメッセージを表示する
         */
        fun showUnavailableBarcodeErrorMessage()

        /**
         * ボタンを有効無効の制御する
         */
        fun setButtonEnable(enable: Boolean)

        /**
         * クーポン使用確認のダイアログを表示する
         */
        fun showUseUnlimitedConfirmationDialog()

        /**
         * メッセージのダイアログを表示して画面を終了する
         */
        fun showUsedMessageDialogAndFinish(message: String)

        /**
         * Context
         */
        fun getContext(): Context?

        /**
         * クーポン
         */
        var coupon: Coupon?
    }

    /**
     * The two onViewCreated overloads differ. The id one first uses a coupon already on the view,
     * and the Coupon one always refetches by the coupon's ids.
     */
    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {

        /**
         * キャンセル可能か否かを取得する
         */
        val isCancelEnabled: Boolean

        /**
         * 画面描画処理
         */
        fun onViewCreated(couponId: Long?)

        /**
         * 画面描画処理
         */
        fun onViewCreated(coupon: Coupon)

        /**
         * クリックイベント受理
         */
        fun onClickCoupon()

        /**
         * クリックイベント受理
         */
        fun onClickCouponCodeCopy(coupon: Coupon)

        /**
         * お気に入りボタンタップ
         */
        fun onClickFavorite(coupon: Coupon)

        /**
         * 複数回利用ボタンタップ
         */
        fun onClickMultipleUse(coupon: Coupon)

        /**
         * クリックイベント受理
         */
        fun onClickAccept()

        /**
         * Backs isCancelEnabled and handles the favorite and multiple-use taps.
         */
        val viewModel: CouponViewModel
    }
}
