/*
 * Keeps the latest ViewPager2 scroll state, page index and fractional page offset as LiveData so
 * observers can follow paging. Values are set with setValue, so the post methods must run on the
 * main thread.
 */
package jp.tallevel.brand.ui.container

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2

class BrandPageContainerViewModel: ViewModel() {
    /**
     * Starts as idle, page 0 and offset 0 until the first callback arrives.
     */
    private val _state: MutableLiveData<Int> = MutableLiveData(ViewPager2.SCROLL_STATE_IDLE)
    val state: LiveData<Int> = _state

    private val _position: MutableLiveData<Int> = MutableLiveData(0)
    val position: LiveData<Int> = _position

    private val _positionOffset: MutableLiveData<Float> = MutableLiveData(0f)
    val positionOffset: LiveData<Float> = _positionOffset

    fun postScrollState(state: Int) {
        _state.value = state
    }

    fun postPageScrolledPosition(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Position and offset are set one after the other, so an observer of position alone may
        // see the old offset.
        this._position.value = position
        this._positionOffset.value = positionOffset
    }
}
