/*
 * Gives the current time in milliseconds. It uses TrueTime once a background sync succeeds and the
 * system clock otherwise. The companion keeps one shared instance, made by init() or by the first
 * now() call. Building that instance starts the sync on the IO dispatcher only if enable is
 * already true. Until the sync sets initialized, or whenever TrueTime throws, callers get
 * System.currentTimeMillis().
 */
package jp.co.brimetec.engagementanalytics.system

import com.instacart.library.truetime.TrueTime
import jp.co.brimetec.engagementanalytics.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class TrueTimeAdjuster(logger: Logger? = null) {

    companion object {
        var logger: Logger? = null
        var enable = false
        private var instance: TrueTimeAdjuster? = null
        fun init(logger: Logger? = this.logger) {
            if (instance != null) return
            instance = TrueTimeAdjuster(logger)
        }
        fun now(): Long {
            // With no instance yet, one is built under the companion lock with the companion
            // logger, so the first call returns the system clock.
            return instance?.now() ?: synchronized(this) {
                val init = TrueTimeAdjuster(
                    logger = logger
                )
                instance = init
                init.now()
            }
        }
    }

    init {
        initialize(logger)
    }

    private var initialized = false

    private fun initialize(logger: Logger?) {
        // enable is checked only at construction, so setting it later never starts a sync. now()
        // checks it again, so clearing it later switches back to the system clock.
        if (!enable) return
        GlobalScope.launch(Dispatchers.IO) {
            try {
                TrueTime.build().initialize()
                initialized = true
            } catch (e: Exception) {
                // now() falls back to the system clock while not initialized
            }
        }
    }

    fun now(): Long {
        return if (!initialized || !enable) {
            System.currentTimeMillis()
        } else {
            try {
                TrueTime.now().time
            } catch (e: Exception) {
                System.currentTimeMillis()
            }
        }
    }
}
