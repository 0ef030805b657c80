package jp.tallevel.core.manager.synchronize

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

internal class StartWhenReadyCollector(
    private val helper: SynchronizeHelper,
    private val block: (SynchronizeResult) -> Unit,
    private val scope: CoroutineScope
) :
    FlowCollector<SynchronizeResult?> {
    /**
     * Each non-Completed value suspends here for timeoutSec seconds (30 gives 30,000 ms), then
     * reports TimeOut and cancels the passed scope.
     */
    override suspend fun emit(result: SynchronizeResult?) {
        select<Unit> {
            if (result is SynchronizeResult.Completed) {
                return@select
            }
            onTimeout(helper.timeoutSec * 1000L) {
                block.invoke(SynchronizeResult.TimeOut)
                scope.cancel()
            }
        }
    }
}
