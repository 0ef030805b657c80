/*
 * Process-wide search state for coordinates and staff, shared through `getInstance`. Each kind has
 * a working "current" condition that the search screen edits, and a committed condition; save and
 * restore copy between the two. Search definitions are fetched in the background and stored in
 * preferences. A history of coordinates queries is also kept there, capped by `MAX_HISTORY_SIZE`.
 * One-shot flags tell list screens that a new search was committed.
 */
package jp.tallevel.staffstart.ui.search

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.staffstart.SearchParam
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam

class StaffStartSearchState(
        private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
        private val schedulers: SchedulerProvider = SchedulerProvider,
        private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
        private val resourceUtils: ResourceUtils = ResourceUtils
) : ApiReceiver {

    /**
     * Null until a definition is set after creation or after `clear`. `updateIfNeeded` fetches
     * only while it is null.
     */
    private var _def: SearchParam? = null

    override var loading: Boolean = false

    /**
     * Set once in init from an integer resource. A value of 0 or less falls back to 30.
     */
    private val MAX_HISTORY_SIZE: Int

    var searchDef: SearchParam? = null
        get() {
            // On a miss it starts a background fetch and returns the copy in preferences in the
            // meantime, which may be stale or null.
            return field ?: run {
                update()
                prefs.staffStartSearchParam
            }
        }
        set(value) {
            // A null assignment is ignored. A non-null value is written to preferences, `_def` and
            // the field together.
            value?.let {
                prefs.staffStartSearchParam = it
                _def = it
                field = it
            }
        }

    /**
     * One-shot flag: reading returns the stored value and resets it to false.
     */
    var shouldUpdateCoordinates: Boolean = false
        get() = field.also { field = false }

    var shouldUpdateStaff: Boolean = false
        get() = field.also { field = false }


    var currentCoordinatesCondition = StaffStartCoordinatesQueryParam()
        set(value) {
            // Empty lists are stored as null, so that an empty selection compares equal to a
            // default parameter. For example, brands = [] is stored as null.
            field = value.copy(
                    brands = value.brands.takeIf { !it.isNullOrEmpty() },
                    genderType = value.genderType.takeIf { !it.isNullOrEmpty() },
                    tags = value.tags.takeIf { !it.isNullOrEmpty() }
            )
        }

    var coordinatesCondition = StaffStartCoordinatesQueryParam()



    var currentStaffCondition = StaffStartStaffQueryParam()
        set(value) {
            field = value.copy(
                    brands = value.brands.takeIf { !it.isNullOrEmpty() },
                    genderType = value.genderType.takeIf { !it.isNullOrEmpty() }
            )
        }

    var staffCondition = StaffStartStaffQueryParam()




    private val DEFAULT_COORDINATES_PARAM = StaffStartCoordinatesQueryParam()





    init {
        resourceUtils.getInteger(R.integer.staffstart_max_search_coordinates_histories).also {
            // Example: a resource value of 0 gives a history size of 30.
            MAX_HISTORY_SIZE = if (it <= 0) MAX_COORDINATES_HISTORIES else it
        }
    }

    companion object {
        private var sharedInstance: StaffStartSearchState? = null

        val instance: StaffStartSearchState
            @JvmName("instance") get() = getInstance()

        fun getInstance(): StaffStartSearchState =
                sharedInstance ?: synchronized(this) {
                    sharedInstance ?: StaffStartSearchState().also { sharedInstance = it }
                }

        @Synchronized
        fun reset() {
            // After this, the next `getInstance` call builds a fresh state with default
            // conditions.
            sharedInstance = null
        }

        private const val MAX_COORDINATES_HISTORIES = 30
    }






    fun resetCoordinatesCondition() {
        currentCoordinatesCondition = StaffStartCoordinatesQueryParam()
        coordinatesCondition = StaffStartCoordinatesQueryParam()
    }


    fun resetStaffCondition() {
        currentStaffCondition = StaffStartStaffQueryParam()
        staffCondition = StaffStartStaffQueryParam()
    }


    fun resetSearchState() {
        resetCoordinatesCondition()
        resetStaffCondition()
    }



    private fun clearSearchHistory() {
        prefs.staffStartCoordinatesSearchHistoryList = null

    }





    fun clear() {
        // Clearing `_def` lets `updateIfNeeded` fetch again. Conditions are then reset and the
        // stored history is deleted.
        _def = null
        resetSearchState()
        clearSearchHistory()
    }



    // Search State

    fun saveCoordinateState() {
        // Commits the working condition. Restore does the reverse and throws away unsaved edits.
        coordinatesCondition = currentCoordinatesCondition
    }

    fun restoreCoordinateState() {
        currentCoordinatesCondition = coordinatesCondition
    }


    fun saveStaffState() {
        staffCondition = currentStaffCondition
    }



    fun restoreStaffState() {
        currentStaffCondition = staffCondition
    }





// History


    fun appendCoordinatesQuery(queryParam: StaffStartCoordinatesQueryParam): List<StaffStartCoordinatesQueryParam> {
        // The keyword is dropped before storing. A default query is not added, and a query equal
        // to the newest entry is not added a second time, though an older duplicate can remain.
        val list = prefs.staffStartCoordinatesSearchHistoryList.orEmpty().toMutableList()

        val new = queryParam.copy(keyword = null)
        val latest = list.firstOrNull()

        if (new != DEFAULT_COORDINATES_PARAM) {
            if (latest != new) {
                list.add(0, new)
            }
        }

        // At most one entry is removed per call. With 30 as the limit, a 31st entry drops the
        // oldest one.
        if (list.size > MAX_HISTORY_SIZE) {
            list.removeLast()
        }

        prefs.staffStartCoordinatesSearchHistoryList = list
        return list
    }

    fun getCoordinatesQueryHistory(): List<StaffStartCoordinatesQueryParam> = prefs.staffStartCoordinatesSearchHistoryList.orEmpty()







    @Synchronized
    fun update() {
        // `loading` becomes true as soon as the request is subscribed, so repeated calls made
        // while it is pending start no second request.
        if (loading) {
            return
        }

        updateDefinition()

    }

    @Synchronized
    fun updateIfNeeded() {

        if (_def == null) {
            update()
        }
    }


    private fun updateDefinition() {

        // The request runs on the io scheduler. On success the result goes through the `searchDef`
        // setter, which updates preferences and the cache. On error only `loading` is cleared, so
        // the previous definition stays in use.
        service.getSearchParams()
                .subscribeOn(schedulers.io())
                .subscribe(object : SingleObserver<SearchParam> {
                    override fun onSubscribe(d: Disposable) {
                        loading = true
                    }

                    override fun onSuccess(t: SearchParam) {
                        loading = false
                        searchDef = t
                    }

                    override fun onError(e: Throwable) {
                        loading = false
                    }
                })
    }


}
