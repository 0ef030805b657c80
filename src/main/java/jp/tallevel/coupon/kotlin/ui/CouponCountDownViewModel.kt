/*
 * Runs a coupon countdown on MGReCountDownTimer and exposes the remaining time as an mm:ss string
 * and a finished flag. start() shows the full limit at once, and the timer callbacks then update
 * both values and save the start time into the SavedStateHandle. onResume and onPause switch the
 * timer's frequency, and clear and onCleared both call the timer's clear.
 */
package jp.tallevel.coupon.kotlin.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import jp.tallevel.core.toolkit.MGReCountDownTimer

class CouponCountDownViewModel(handle: SavedStateHandle) : ViewModel() {

    /**
     * Takes the saved start time, or null if none, from the same key that startAtMills uses;
     * writing that key in onStart lets a recreated ViewModel hand the time to the timer.
     */
    private val countDownTimer = MGReCountDownTimer(
        handle.getLiveData<Long>(KEY_START_AT_MILLIS).value
    )

    private val startAtMills = handle.getLiveData<Long?>(KEY_START_AT_MILLIS, null)

    private val _elapsedString = MutableLiveData("")
    val elapsedString: LiveData<String> = _elapsedString

    private val _finishedLiveData = MutableLiveData(false)
    val finishedLiveData: LiveData<Boolean> = _finishedLiveData

    fun isFinished() = countDownTimer.isFinished

    override fun onCleared() {
        countDownTimer.clear()
    }

    /**
     * Start to count down timer.
     *
     * If you accept timer finished event, you can pass listener with this method.
     *
     * @param timeLimitSec
     * @param listener
     */
    fun start(timeLimitSec: Long, listener: OnFinishedListener? = null) {
        countDownTimer.start(timeLimitSec, object : MGReCountDownTimer.CountDownListener {
            override fun onTick(remainingMills: Long) {
                _elapsedString.value = remainingMills.formattedElapsedTime
            }

            override fun onFinish() {
                // The listener runs before the string drops to 00:00 and the flag turns true.
                listener?.onFinished()

                _elapsedString.value = 0L.formattedElapsedTime
                _finishedLiveData.value = true
            }

            override fun onStart(startAtMills: Long) {
                this@CouponCountDownViewModel.startAtMills.value = startAtMills
                _finishedLiveData.value = false
            }
        })
        // For example, 90 s becomes 90000 ms, shown as "01:30".
        _elapsedString.value = (timeLimitSec * 1000).formattedElapsedTime
    }

    fun onResume() {
        countDownTimer.switchToDefaultFreq()
    }

    fun onPause() {
        countDownTimer.switchToLowFreq()
    }

    fun clear() {
        countDownTimer.clear()
    }

    private val Long.formattedElapsedTime: String
        get() {
            // Adding 500 rounds to the nearest second: 61499 ms gives "01:01", and 61500 ms gives
            // "01:02".
            val totalSec = (this + 500) / 1000
            val min = totalSec / 60
            val sec = totalSec % 60
            return String.format("%02d:%02d", min, sec)
        }

    companion object {
        private const val KEY_START_AT_MILLIS = "key_start_at_mills"
    }

    /**
     * Called when the timer was finished.
     *
     */
    fun interface OnFinishedListener {
        fun onFinished()
    }
}
