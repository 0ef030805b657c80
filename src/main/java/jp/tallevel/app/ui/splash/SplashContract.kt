/*
 * Defines both sides of the splash screen. The view takes navigation calls and a message for an
 * invalid account. The presenter runs start-up work, store detection, version saving and update
 * checks, and reports when the main screen may open.
 */
package jp.tallevel.app.ui.splash

import android.content.Context
import android.location.Location

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface

object SplashContract {
    interface View : ViewInterface<View, Presenter> {
        /**
         * アカウント無効の場合に表示するメッセージ
         */
        var invalidAccountMessage: String?

        fun onPageMoveStart()

        /**
         * エントリーポイント
         */
        fun startActivityEvent()

        /**
         * 起動時の処理が終了時のMainActivityへの遷移
         */
        fun startMainActivity()

        /**
         *  必要に応じて特定のメニューへ遷移
         */
        fun moveSpecificMenuIfNeeded()
    }

    /**
     * Also acts as an API receiver, so response observers created with the presenter can report
     * back to it.
     */
    interface Presenter : PresenterInterface<View, Presenter>, ApiReceiver {

        /**
         * 再ログインが必要かどうか
         */
        var shouldReLogin: Boolean

        /**
         * 起動時の処理が終了
         */
        fun onReadyToStartMainActivity()

        fun onDestroy()

        /**
         * 位置情報が取得可能かどうか
         */
        fun isLocationEnabled(context: Context):Boolean

        /**
         * 近くの店舗情報の取得
         */
        fun getStoreNear(location: Location)

        /**
         * 起動時に行う処理
         */
        fun startUpProcess()

        /**
         * 現在のバージョンを保存
         */
        fun saveVersion()

        /**
         * 強制アップデートの確認
         */
        fun checkForceUpdateIfNeeded()

        /**
         * ブランド一覧を表示するかどうか
         */
        fun shouldShowBrandList(): Boolean
    }
}
