/*
 * Holds one synchronization result and uses it to run the finish-splash event tasks once. Callers
 * must first store a result with setSynchronizeResult or setNoSynchronizeResult. Until a result is
 * stored, executeMGReFinishSplashEventTask does nothing.
 */
package jp.tallevel.app.eventtask

import android.content.Context

import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.finishSplashEvent
import jp.tallevel.app.eventtask.task.MGReTaskFinishSplashExtra
import jp.tallevel.core.manager.synchronize.SynchronizeResult

/**
 * イベントタスク Activity 実行用 Interface
 *
 */
interface MGReEventTaskActivityInterface {

    companion object {
        /**
         * The field lives in the companion object, so every implementing class reads and writes
         * the same single value.
         */
        private var synchronizeResult: SynchronizeResult? = null
    }

    /**
     * 初期スプラッシュ終了時に起動するイベントタスク
     */
    fun executeMGReFinishSplashEventTask(context: Context) {
        // 同期済み(同期待ちではない)イベントを実行し、重複実行可能性を排除する
        synchronizeResult?.let { synchronizeResultTmp ->
            val finishSplashEventTask =
                MGReTaskFinishSplashExtra(synchronizeResult = synchronizeResultTmp)
            MGReEventTaskManager.execute(context, MGReEventCase.finishSplashEvent, finishSplashEventTask)
            // Clearing the result makes a repeated call do nothing until a new result is stored.
            synchronizeResult = null
        }
    }

    /**
     * 同期不要の結果を保持する
     */
    fun setNoSynchronizeResult() {
        synchronizeResult = SynchronizeResult.NotRequired
    }

    /**
     * 同期処理完了後に同期結果を保持する
     *
     * @param result
     */
    fun setSynchronizeResult(result: SynchronizeResult) {
        synchronizeResult = result
    }
}
