/*
 * Keeps a process-wide cache of cassette layouts, one MutableLiveData per layout id, plus the most
 * recent list of layout maps, both filled from CassetteLayoutApi responses. getLayoutLiveData
 * creates a holder and starts a fetch on first request; fetchLayouts runs the request from an IO
 * coroutine, replaces the map cache and posts each returned layout, while loadingMap marks ids in
 * flight so a request whose ids are all already loading is skipped. Bottom tab layouts can be
 * fetched suspending, blocking with a timeout, or again on each favorite brand or store change
 * event. reset clears the maps, drops the event subscription and cancels the prefetch job.
 */
package jp.tallevel.cassette.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CassetteLayoutApi
import jp.tallevel.app.event.FavoriteMyBrandChangeEvent
import jp.tallevel.app.event.RxFavoriteStoresChangeEvent
import jp.tallevel.cassette.BaseCassetteModule
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.cassette.CassetteLayout
import jp.tallevel.datamodel.cassette.Layout
import jp.tallevel.datamodel.cassette.LayoutMap

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

object CassetteLayoutRepository {

    /**
     * Read only by fetchBottomTabLayouts to look up the prefetch flag resource.
     */
    var resourceUtils: ResourceUtils = ResourceUtils

    private val _layoutLiveData = ConcurrentHashMap<Long, MutableLiveData<Layout>>()
    /**
     * True while a request covering the id is in flight and false once it ends; entries are never
     * removed.
     */
    private val loadingMap = ConcurrentHashMap<Long, Boolean>()
    private val mapCache = Collections.synchronizedList(mutableListOf<LayoutMap>())
    private val compositeDisposable = CompositeDisposable()
    private val mapInitialized = AtomicBoolean(false)
    /**
     * Written from an IO coroutine, and reset does not clear it, so once true it stays true.
     */
    private var fetchingBottomsFinished = false
    private val prefetchJob = Job()
    private val prefetchJobCoroutineScope = CoroutineScope(Dispatchers.IO + prefetchJob)

    val isFetchingBottomsFinished: Boolean
        get() = fetchingBottomsFinished

    /**
     * Null both when no holder exists and when nothing has been posted yet; postValue delivers
     * later, so the value can lag a finished request.
     */
    fun getLayout(layoutId: Long) = _layoutLiveData[layoutId]?.value

    /**
     * Only the first call for an id starts a fetch; later calls return the same holder even if
     * that fetch failed and it stays empty.
     */
    fun getLayoutLiveData(layoutId: Long): LiveData<Layout> {
        if (!_layoutLiveData.containsKey(layoutId)) {
            _layoutLiveData[layoutId] = MutableLiveData()
            fetchLayouts(listOf(layoutId))
        }
        return _layoutLiveData[layoutId]!!
    }

    /**
     * Creates the holder without fetching, so a later getLayoutLiveData for this id will not fetch
     * either.
     */
    fun initLayoutLiveDataIfNeeded(layoutId: Long) {
        if (!_layoutLiveData.containsKey(layoutId)) {
            _layoutLiveData[layoutId] = MutableLiveData()
        }
    }

    fun clearLayoutLiveData(layoutId: Long) {
        if (_layoutLiveData.containsKey(layoutId)) {
            _layoutLiveData.remove(layoutId)
        }
    }

    fun fetchLayout(layoutId: Long) {
        fetchLayouts(listOf(layoutId))
    }

    fun setCassetteLayout(cassetteLayout: CassetteLayout, layoutId: Long?) {
        cassetteLayout.layouts.forEach {
            setLayout(it)
        }
        // A requested id with no returned layouts gets an empty-statement layout, so its observers
        // still receive a value.
        if (layoutId != null && cassetteLayout.layouts.isEmpty()) {
            setLayout(Layout.createEmptyStatementLayout(layoutId))
        }
        setMaps(cassetteLayout.map)
    }

    fun reset() {
        mapCache.clear()
        compositeDisposable.clear()
        mapInitialized.set(false)
        prefetchJob.cancel()
    }

    /**
     * Blocks the calling thread on the request; on an exception or null content it returns latest
     * = false with whatever maps are cached.
     */
    fun blockingGetLatestMap(layoutId: Long): LatestMaps {
        val layoutApi = ApiServiceFactory.createServiceFor(CassetteLayoutApi::class.java)
        var cassetteLayout: CassetteLayout? = null
        var latest = false
        try {
            layoutApi.getLayout(listOf(layoutId)).blockingGet().content?.let {
                latest = true
                setCassetteLayout(it, layoutId)
                cassetteLayout = it
            }
        } catch (e: Exception) {
            MGReLogger.w(e)
        }

        return LatestMaps(latest, cassetteLayout?.map ?: maps)
    }

    /**
     * Null until setMaps has run at least once.
     */
    fun getLatestMap(): LatestMaps? {
        return if (mapInitialized.get()) {
            LatestMaps(
                latest = true,
                maps = maps
            )
        } else {
            null
        }
    }

    init {
        Flowable.merge(
            RxEventBus.toFlowable(FavoriteMyBrandChangeEvent::class.java),
            RxEventBus.toFlowable(RxFavoriteStoresChangeEvent::class.java),
        ).subscribe {
            prefetchJobCoroutineScope.launch {
                fetchBottomTabLayouts(true)
            }
        }.addTo(compositeDisposable)
    }

    suspend fun fetchBottomTabLayouts(forceFetch: Boolean = false) {
        val ids = BaseCassetteModule.bottomTabLayoutIds
        // For example, forceFetch = false with an unauthorized account fetches nothing and leaves
        // fetchingBottomsFinished unchanged.
        val prefetchEnabled = AccountManager.isAuthorized() && resourceUtils.getBoolean(R.bool.prefetch_cassette_layout)
        if (forceFetch || prefetchEnabled) {
            suspendFetchLayouts(ids)
            // This is set only after the suspended fetch resumes, that is, after the request has
            // finished or was skipped because the same ids were already loading.
            fetchingBottomsFinished = true
            MGReLogger.d("Bottom tabs have been fetched.")
        }
    }

    fun syncFetchBottomTabLayouts(forceFetch: Boolean) {
        val riskyBlock = {
            runBlocking {
                val job = launch(Dispatchers.IO) {
                    fetchBottomTabLayouts(forceFetch)
                }
                // After 3500 ms this returns null while the job may still run, hence the isActive
                // check; cancelling stops the wait, but the request already subscribed still posts
                // its layouts.
                withTimeoutOrNull(3500) {
                    job.join()
                }
                if (job.isActive) {
                    MGReLogger.w("syncFetchBottomTabLayouts has been canceled because of timeout.")
                    job.cancel()
                }
            }
        }
        runCatching(riskyBlock).exceptionOrNull()?.run {
            MGReLogger.w(this)
        }
    }

    fun isOnBottomTabs(layoutId: Long): Boolean {
        return BaseCassetteModule.bottomTabLayoutIds.contains(layoutId)
    }

    private suspend fun suspendFetchLayouts(layoutIds: List<Long>) {
        // The caller resumes only when fetchLayouts calls its finish block, which happens after an
        // error, after a response, or when the request is skipped.
        suspendCancellableCoroutine { continuation ->
            fetchLayouts(layoutIds) {
                continuation.resume(Unit)
            }
        }
    }

    private fun fetchLayouts(layoutIds: List<Long>, onFinishBlock: () -> Unit = {}) {
        // Skip only when every requested layout is already being loaded
        if (layoutIds.isNotEmpty() && layoutIds.all { loadingMap[it] == true }) {
            onFinishBlock()
            return
        }

        setLoading(layoutIds, true)
        val layoutApi = ApiServiceFactory.createServiceFor(CassetteLayoutApi::class.java)

        // The subscription is not added to compositeDisposable, so reset does not stop a request
        // in flight.
        CoroutineScope(Dispatchers.IO).launch {
            layoutApi.getLayout(layoutIds).subscribeBy(
                onError = {
                    MGReLogger.w(it)
                    setLoading(layoutIds, false)
                    onFinishBlock()
                },
                onSuccess = {
                    it.content?.let { cassetteLayout ->
                        setMaps(cassetteLayout.map)
                        // Maps are replaced before any layout is posted.
                        cassetteLayout.layouts.forEach { layout ->
                            setLayout(layout)
                        }
                    }
                    setLoading(layoutIds, false)
                    onFinishBlock()
                }
            )
        }
    }

    /**
     * An existing holder receives the layout through both posts; a missing holder is created and
     * receives only the second.
     */
    private fun setLayout(layout: Layout) {
        _layoutLiveData[layout.id]?.postValue(layout)
        if (_layoutLiveData[layout.id] == null) {
            _layoutLiveData[layout.id] = MutableLiveData()
        }
        _layoutLiveData[layout.id]?.postValue(layout)
    }

    /**
     * An empty list still empties the cache and marks the maps as initialized.
     */
    private fun setMaps(maps: List<LayoutMap>) {
        mapCache.clear()
        mapCache.addAll(maps)
        mapInitialized.set(true)
    }

    /**
     * Returns the synchronized list itself, so a LatestMaps built from it changes on the next
     * setMaps.
     */
    private val maps: List<LayoutMap> get() = mapCache

    private fun setLoading(layoutIds: List<Long>, loading: Boolean) {
        layoutIds.forEach { loadingMap[it] = loading }
    }

    data class LatestMaps(
        val latest: Boolean,
        val maps: List<LayoutMap>
    )
}
