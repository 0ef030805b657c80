package jp.tallevel.core.manager.synchronize

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

internal class StartWhenReadyCollector(
    private val helper: SynchronizeHelper,
    private val block: (SynchronizeResult) -> Unit,
    private val scope: CoroutineScope
) :
    FlowCollector<SynchronizeResult?> {
    private var timeoutJob: Job? = null

    /**
     * A non-Completed value starts a wait of timeoutSec seconds (30 gives 30,000 ms) unless one is
     * already running; if no Completed value arrives first, it reports TimeOut and cancels the passed scope.
     */
    override suspend fun emit(result: SynchronizeResult?) {
        if (result is SynchronizeResult.Completed) {
            timeoutJob?.cancel()
            timeoutJob = null
            return
        }
        if (timeoutJob != null) {
            return
        }
        timeoutJob = scope.launch {
            select<Unit> {
                onTimeout(helper.timeoutSec * 1000L) {
                    block.invoke(SynchronizeResult.TimeOut)
                    scope.cancel()
                }
            }
        }
    }
}
