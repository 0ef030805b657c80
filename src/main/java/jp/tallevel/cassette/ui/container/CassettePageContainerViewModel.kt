/*
 * Shares a ViewPager2's scroll state, page position and position offset through LiveData, starting
 * at idle, page 0 and offset 0. The setters use setValue, so callers must be on the main thread.
 */
package jp.tallevel.cassette.ui.container

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE

class CassettePageContainerViewModel: ViewModel() {

    private val _state = MutableLiveData(SCROLL_STATE_IDLE) // state of ViewPager2
    val state: LiveData<Int>
        get() = _state

    private val _position = MutableLiveData(0)
    val position: LiveData<Int>
        get() = _position

    private val _positionOffset = MutableLiveData(0f)
    val positionOffset: LiveData<Float>
        get() = _positionOffset

    fun postScrollState(state: Int) {
        _state.value = state
    }

    fun postPageScrolledPosition(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        _position.value = position
        _positionOffset.value = positionOffset
    }
}
