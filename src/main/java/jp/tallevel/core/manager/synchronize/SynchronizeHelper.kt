/*
 * Holds one shared synchronization state in a StateFlow and lets screens wait until it settles.
 * notRequired, completed and excepted go through setSynchronized into setValue, which stamps
 * lastUpdatedAt and publishes to isSyncFlow. startWhenReady starts two collectors in the caller's
 * scope: one hands the first Completed value to block, and StartWhenReadyCollector reports TimeOut
 * if none arrives within timeoutSec. updateIfExpired resets the state to null and asks syncManager
 * to synchronize once the last update is older than expireHours, or if no update has happened yet.
 */
package jp.tallevel.core.manager.synchronize

import android.os.SystemClock
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SynchronizeHelper(
    private val syncManager: SynchronizeApiManagerInterface? =
        MGReBaseApplication.instance.commonFunctionalityLocator.synchronizeApiManager,
    private val resourceUtils: ResourceUtils = ResourceUtils
) {

    /**
     * 同期状態を保持します
     * [setSynchronized] で同期状態が変更されます
     */
    private var isSynchronized: SynchronizeResult? = null

    /**
     * 同期状態Flow
     */
    private val isSyncFlow = MutableStateFlow(isSynchronized)

    /**
     * 最終更新日時
     */
    private var lastUpdatedAt: Long? = null

    /**
     * 最終更新日時からの経過時間が設定ファイルの経過時間を超過している場合、または未更新の場合は `true`
     */
    private val isExpired
        get() = lastUpdatedAt?.let { currentMillis - it > expireHours * 3600000 } ?: true


    // 同期状態を変更します
    private fun setSynchronized(sync: SynchronizeResult?) {
        // setValue stamps lastUpdatedAt even for null, so the reset in updateIfExpired also
        // restarts the expiry window.
        setValue(sync)
        isSynchronized = sync
    }

    /** 自動同期のタイムアウトをチェックする必要がある場合にコールします  */
    fun startWhenReady(scope: CoroutineScope, block: (SynchronizeResult) -> Unit) {
        // Only an explicit false from isAllowed skips the wait; a null syncManager or true falls
        // through.
        if (syncManager?.isAllowed() == false) {
            block.invoke(SynchronizeResult.NotRequired)
            return
        }
        // 同期結果 Flow
        scope.launch {
            // A StateFlow replays its current value, so a Completed state set before this call is
            // delivered at once.
            isSyncFlow.collect { result ->
                // 同期完了状態(completed)だったら次へ進む
                if (result is SynchronizeResult.Completed) {
                    block.invoke(result)
                    // Cancels only this collecting coroutine; the timeout collector also sees
                    // Completed and drops its pending wait.
                    cancel()
                }
            }
        }
        // Timeout で強制次へ
        scope.launch {
            // 同期状態Flow 同期が一定間隔内に終了されならなければ、 TimeOutの同期結果を渡す
            isSyncFlow.collect(StartWhenReadyCollector(this@SynchronizeHelper, block,this))
        }
    }

    /** 値をセットします */
    private fun setValue(value: SynchronizeResult?) {
        // 最終更新日時を保持
        lastUpdatedAt = currentMillis
        // Flow を更新
        isSyncFlow.value = value
        MGReLogger.d("Synchronized: $value")
    }

    private val currentMillis
        get() = SystemClock.elapsedRealtime()

    /** 11秒後に指定した値をセットします  */
    private fun debugSetValue(value: SynchronizeResult?) {
        CoroutineScope(Dispatchers.Default).launch {
            delay(11000L)
            setValue(value)
        }
    }

    /**
     * 同期不要状態にします
     */
    fun notRequired() {
        setSynchronized(SynchronizeResult.NotRequired)
    }

    /**
     * 同期完了状態にします
     */
    fun completed() {
        setSynchronized(SynchronizeResult.Completed(true,null))
    }

    /**
     * 同期完了(失敗)状態にします
     */
    fun completed(error: MGReError?) {
        setSynchronized(SynchronizeResult.Completed(false,error))
    }

    /**
     * 同期例外状態にします
     */
    fun excepted(error: MGReError?) {
        setSynchronized(SynchronizeResult.Exception(error))
    }

    /**
     * Example: with expireHours 6 the limit is 21,600,000 ms, so a sync is requested once more
     * time than that has passed since the last update.
     */
    fun updateIfExpired() {
        if (isExpired) {
            setSynchronized(null)
            syncManager?.synchronize()
        }
    }

    companion object {
        private var _instance: SynchronizeHelper? = null

        /**
         * インスタンスを取得
         */
        fun get() =
            synchronized(this) {
                // Creation happens inside the lock on the companion, so concurrent first calls
                // share one instance.
                _instance ?: SynchronizeHelper().also { _instance = it }
            }
    }

    /**
     * Read from resources on every access; StartWhenReadyCollector multiplies it by 1000 for its
     * timeout in milliseconds.
     */
    internal val timeoutSec: Int
        get() = resourceUtils.getInteger(jp.tallevel.core.R.integer.synchronize_timeout_seconds)
    private val expireHours: Int
        get() = resourceUtils.getInteger(jp.tallevel.core.R.integer.synchronize_expire_hours)
}
