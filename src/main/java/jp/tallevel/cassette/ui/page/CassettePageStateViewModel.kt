/*
 * Holds the page container state as a StateFlow, along with a stream of one-shot scroll-to-top
 * events. Each change replaces the state with a copy that has one field updated.
 */
package jp.tallevel.cassette.ui.page

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.tallevel.cassette.core.data.CassetteContainerState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CassettePageStateViewModel : ViewModel() {
    private val _containerStateFlow: MutableStateFlow<CassetteContainerState> =
        MutableStateFlow(CassetteContainerState())
    val containerStateFlow: StateFlow<CassetteContainerState> = _containerStateFlow

    /**
     * Has no replay or buffer, so emit waits for the current collectors, and an event sent while
     * nothing is collecting is lost.
     */
    private val _requestScrollToTopEventFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val requestScrollToTopEventFlow: MutableSharedFlow<Unit> = _requestScrollToTopEventFlow

    var isVisibleToUser: Boolean
        get() = _containerStateFlow.value.isVisibleToUser
        set(value) {
            _containerStateFlow.value = _containerStateFlow.value.copy(isVisibleToUser = value)
        }

    fun requestScrollToTop() {
        viewModelScope.launch {
            _requestScrollToTopEventFlow.emit(Unit)
        }
    }

    /**
     * Marks the state as destroyed so that collectors of the shared state can see the page was
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        _containerStateFlow.value = _containerStateFlow.value.copy(isDestroyed = true)
    }
}
