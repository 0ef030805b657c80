/*
 * Keeps the cassette group state for each tab of a page, keyed by layout id and tab index. Each
 * key owns one MutableStateFlow, which is created on first use. After that only its value is
 * replaced, so collectors stay attached while updateLayout and clearLayoutFlow change the
 * contents. getLayoutFlow maps that flow into screen data for a given container state and caches
 * the result. onNavigate separately tracks the order of visited layout ids.
 */
package jp.tallevel.cassette.ui.page

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.cassette.core.data.CassetteScreenData
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.cassette.CassetteGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class CassettePageViewModel(
    private val repository: CassetteLayoutRepository = CassetteLayoutRepository
) : ViewModel() {
    var navController: NavController? = null

    var isShowWebView = false

    // stackに登録されている場合、指定のIDより後にある要素を全部削除する
    private val layoutIdStack = mutableListOf<Long>()

    val pushState: MutableState<Long> = mutableLongStateOf(-1)

    private val cassetteGroupStateFlow: MutableMap<Id, MutableStateFlow<CassetteGroup>> =
        mutableMapOf()

    /**
     * Only creates a flow for a new key. An existing flow is left untouched, including an invalid
     * placeholder made by getCassetteGroupStateFlow.
     */
    fun initLayout(layoutId: Long, tabIdx: Int, cassetteGroup: CassetteGroup) {
        val id = Id.get(layoutId, tabIdx)
        if (cassetteGroupStateFlow.containsKey(id)) return
        cassetteGroupStateFlow[id] = MutableStateFlow(cassetteGroup)
    }

    fun updateLayout(layoutId: Long, tabIdx: Int, cassetteGroup: CassetteGroup) {
        val id = Id.get(layoutId, tabIdx)
        if (cassetteGroupStateFlow.containsKey(id)) {
            // Replacing the value instead of the flow keeps earlier collectors receiving updates.
            cassetteGroupStateFlow[id]?.value = cassetteGroup
        } else {
            cassetteGroupStateFlow[id] = MutableStateFlow(cassetteGroup)
        }
    }

    /**
     * invalidate layout flow.
     */
    fun clearLayoutFlow(layoutId: Long, tabIdx: Int) {
        // Unknown keys are ignored. A known key keeps its flow but holds an invalid group until
        // the next update.
        val id = Id.get(layoutId, tabIdx)
        if (cassetteGroupStateFlow.containsKey(id)) {
            cassetteGroupStateFlow[id]?.value = CassetteGroup.createInvalidGroup()
        }
    }

    fun getCassetteGroupStateFlow(layoutId: Long, tabIdx: Int = 0): StateFlow<CassetteGroup> {
        val id = Id.get(layoutId, tabIdx)
        // A read before any load creates a flow holding an invalid group, which a later
        // updateLayout fills in.
        if (!cassetteGroupStateFlow.containsKey(id)) {
            val group = CassetteGroup.createInvalidGroup()
            cassetteGroupStateFlow[id] = MutableStateFlow(group)
        }
        return cassetteGroupStateFlow[id]!!
    }

    private val layoutFlows:
        MutableMap<Id, Pair<StateFlow<CassetteContainerState>, Flow<CassetteScreenData?>>> = mutableMapOf()

    /**
     * The cassette group of one tab of a layout as screen data. The flow is kept per tab and page
     * state, so recompositions collect the same one, while a recreated page gets its own.
     */
    fun getLayoutFlow(
        layoutId: Long,
        tabIdx: Int,
        containerStateFlow: StateFlow<CassetteContainerState>
    ): Flow<CassetteScreenData?> {
        val id = Id.get(layoutId, tabIdx)
        // The cached entry is reused only for the very same state flow instance. Any other
        // instance builds a new mapped flow that replaces the entry.
        layoutFlows[id]?.takeIf { it.first === containerStateFlow }?.let { return it.second }
        return getCassetteGroupStateFlow(layoutId, tabIdx).map { group ->
            CassetteScreenData.toCassetteScreenData(
                cassetteGroup = group,
                containerStateFlow = containerStateFlow
            )
        }.also { layoutFlows[id] = containerStateFlow to it }
    }

    fun onNavigate(layoutId: Long) {
        if (layoutIdStack.contains(layoutId)) {
            val i = layoutIdStack.indexOf(layoutId)
            // Drops every id after the revisited one. For example, stack [1, 5, 9] with id 5 gives
            // [1, 5], while id 9 leaves it unchanged.
            layoutIdStack.subList(i + 1, layoutIdStack.size).clear()
        } else {
            layoutIdStack.add(layoutId)
        }
        MGReLogger.d("CassetteScreen:[stack] $layoutIdStack, ")
    }

    /**
     * Value equality lets a new Id with the same layoutId and tabIdx find existing map entries.
     */
    data class Id(val layoutId: Long, val tabIdx: Int) : Parcelable {
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeLong(layoutId)
            parcel.writeInt(tabIdx)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Id> = object : Parcelable.Creator<Id> {
                // Reads the long and then the int, the same order in which writeToParcel writes
                // them.
                override fun createFromParcel(parcel: Parcel): Id {
                    return Id(parcel.readLong(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<Id?> {
                    return arrayOfNulls(size)
                }
            }

            fun get(layoutId: Long, tabIdx: Int): Id {
                return Id(
                    layoutId,
                    tabIdx
                )
            }
        }
    }
}
