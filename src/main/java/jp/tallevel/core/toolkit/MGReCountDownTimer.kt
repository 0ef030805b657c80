/*
 * Runs a countdown on a Handler (by default the main thread) and reports the remaining
 * milliseconds to a listener at a fixed interval until the limit passes. start records the start
 * time and posts a runnable that repeats itself. Each run recomputes elapsed time from
 * SystemClock.elapsedRealtime, so late ticks never add up to drift. The interval can switch
 * between normal and low frequency while running, and clear cancels the pending run and resets
 * state.
 */
package jp.tallevel.core.toolkit

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * givenStartAtMills, on the elapsedRealtime clock, lets a countdown continue from an earlier
 * start. For example, a start 10 000 ms ago with a 60 s limit makes the first tick report about 50
 * 000.
 */
open class MGReCountDownTimer(
    private val givenStartAtMills: Long? = null,
    private val handler: Handler = Handler(Looper.getMainLooper())
) {

    interface CountDownListener {
        fun onStart(startAtMills: Long) {}
        fun onTick(remainingMills: Long)
        fun onFinish() {}
    }

    // Optional property
    // それぞれ tick event を飛ばす間隔(mills)
    var tickMills = 200L
    var lowFreqTickMills = 15000L

    private var countDownListener: CountDownListener? = null

    private val runnable: Runnable = object : Runnable {
        override fun run() {
            elapsedMills = SystemClock.elapsedRealtime() - startAt
            // With a limit of 60 s and 59 900 ms elapsed, 100 ms remain, so onTick(100) fires and
            // the run is posted again. The next run sees a value of zero or less and finishes, so
            // onTick never receives one.
            remainingMills = timeLimitSec * 1000L - elapsedMills

            if (remainingMills > 0L) {
                // 継続時間内ならば間隔空けて再度実行
                countDownListener?.onTick(remainingMills)
                handler.postDelayed(this, getNextTick())
            } else {
                // 時間切れ
                countDownListener?.onFinish()
                isRunning = false
                isFinished = true
            }
        }
    }

    // state
    var isRunning = false
        private set
    var isFinished = false
        private set
    private var lowFreq = false

    // timer variable
    private var elapsedMills = 0L
    private var remainingMills: Long = Long.MAX_VALUE
    private var timeLimitSec = Long.MAX_VALUE
    private var startAt: Long = Long.MIN_VALUE

    private fun getNextTick(): Long =
        if (lowFreq) lowFreqTickMills else tickMills

    private fun resetVals() {
        elapsedMills = 0L
        remainingMills = Long.MAX_VALUE
        timeLimitSec = Long.MAX_VALUE
        startAt = Long.MAX_VALUE
        isRunning = false
        isFinished = false
    }

    /**
     * Removing the pending run first means a frequency switch never leaves two runs posted, and
     * the next tick waits a full new interval.
     */
    private fun reschedule() {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, getNextTick())
    }

    fun getRemainingMills() = remainingMills

    fun getElapsedMills() = elapsedMills

    fun clear() {
        resetVals()
        handler.removeCallbacks(runnable)
    }

    fun switchToLowFreq() {
        if (!lowFreq && isRunning) {
            lowFreq = true
            reschedule()
        }
    }

    fun switchToDefaultFreq() {
        if (lowFreq && isRunning) {
            lowFreq = false
            reschedule()
        }
    }

    fun start(timeLimitSec: Long, listener: CountDownListener? = null) {
        this.countDownListener = listener
        this.timeLimitSec = timeLimitSec
        startAt = givenStartAtMills ?: SystemClock.elapsedRealtime()
        listener?.onStart(startAt)
        handler.postDelayed(runnable, getNextTick())
        isRunning = true
    }

}
