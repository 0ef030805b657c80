/*
 * Shares ViewPager2 scroll progress as observable values. A pager callback posts the scroll state
 * and the current position with its offset, and observers read them through the read-only LiveData
 * properties.
 */
package jp.tallevel.contents.ui.container

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2

internal class ContentPageContainerViewModel : ViewModel() {
    private val _state = MutableLiveData(ViewPager2.SCROLL_STATE_IDLE)
    val state: LiveData<Int> = _state

    private val _position = MutableLiveData(0)
    val position: LiveData<Int> = _position

    private val _positionOffset = MutableLiveData(0f)
    val positionOffset: LiveData<Float> = _positionOffset

    fun postScrollState(state: Int) {
        _state.value = state
    }

    fun postPageScrolledPosition(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // These assignments set value directly, so callers must be on the main thread. The pixel
        // offset is not stored.
        _position.value = position
        _positionOffset.value = positionOffset
    }
}
