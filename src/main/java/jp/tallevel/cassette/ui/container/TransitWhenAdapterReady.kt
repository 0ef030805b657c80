package jp.tallevel.cassette.ui.container

import kotlinx.coroutines.delay

import jp.tallevel.app.event.CassetteLayoutDeeplinkEvent
import jp.tallevel.core.toolkit.log.MGReLogger

/** Waits for the adapter to be initialized before transiting; gives up after 10 tries. */
suspend fun transitWhenAdapterReady(fragment: CassettePageContainerFragment, event: CassetteLayoutDeeplinkEvent) {
    // 10 tries of 100 ms each gives about one second of waiting at most.
    repeat(10) {
        // Waits before the first check, so even a ready adapter transits only after 100 ms.
        delay(100)
        if (fragment.adapter != null) {
            SubscribeEvent2.invokeTransit(event, fragment)
            return
        }
    }
    // Reached only when all 10 checks failed; the event is dropped, not retried.
    MGReLogger.w("CassettePageContainerFragment: adapter is not initialized. skip transit")
}
