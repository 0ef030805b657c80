/*
 * Keeps two per-coupon selection states for the UI, the favorite flag and the multiple-use
 * selection, as observable LiveData entries held in maps keyed by coupon ids. Favorite taps go
 * through CouponApi on the IO scheduler, and the server's reply is posted back into the favorite
 * map and the change stream. Multiple-use selections sit in two maps, one keyed by coupon id and
 * one by user coupon id. They are seeded from SharedPreferences, and after every change both
 * selected-id lists are written back and the combined count that drives the button text is
 * refreshed. One instance is shared through the companion object, and a coupon-setting event from
 * RxEventBus can wipe all selections.
 */
package jp.tallevel.coupon.kotlin.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.repository.core.favoriteCoupon
import jp.tallevel.api.repository.core.unfavoriteCoupon
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.event.CouponSettingChangeEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.application.ALERT_ERROR
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.application.MGReApplicationErrorCase
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.coupon.CouponAnalytics
import jp.tallevel.coupon.domain.model.CouponMultipleUseIdList
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponFavoriteListResponse
import jp.tallevel.datamodel.CouponList
import jp.tallevel.datamodel.CouponMultipleConfirmation
import jp.tallevel.datamodel.CouponSetting
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class CouponViewModel(
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val appConfigurationsManager: AppConfigurationsManager = AppConfigurationsManager,
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val couponApi: CouponApi = ApiServiceFactory.createServiceFor(CouponApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    internal val couponAnalytics: CouponAnalytics = CouponAnalytics.get()
) : ViewModel() {

    /**
     * One observable flag for one key: a user coupon id for favorites, or either a coupon id or a
     * user coupon id for multiple use, depending on which map holds it.
     */
    data class State(val id: Long, val state: Boolean)

    /**
     * Holds the favorite requests and the event bus subscription so that onCleared can cancel them
     * together.
     */
    internal val compositeDisposable = CompositeDisposable()

    init {
        /**
         * Runs while the properties are still being initialized in declaration order, so the
         * subscription may only use members declared above this block, such as
         * compositeDisposable.
         */
        subscribeCouponSettingChangeEvent()
    }

    internal val _throwable = CouponErrorLiveData<MGReError>()
    val throwable: LiveData<MGReError> = _throwable

    /**
     * Tracks an in-flight request per user coupon id, so that a second tap on the same coupon is
     * ignored until the first one finishes.
     */
    private val loadingMap = ConcurrentHashMap<Long, AtomicBoolean>()
    private val favoriteMap = ConcurrentHashMap<Long, MutableLiveData<State>>()

    internal val _changeFavoriteCouponLiveData = MutableLiveData<Coupon?>()
    val changeFavoriteCouponLiveData: LiveData<Coupon?> = _changeFavoriteCouponLiveData

    val isLoadedLiveData = MutableLiveData(false)

    /**
     * Selections keyed by coupon id, seeded from the persisted useList with every restored entry
     * set to true.
     */
    private val _multipleUseMap by lazy {
        val result = ConcurrentHashMap<Long, MutableLiveData<State>>()
        prefs.couponMultipleUseList?.useList?.forEach { userCouponId ->
            result[userCouponId] = MutableLiveData(State(userCouponId, true))
        }
        return@lazy result
    }
    /**
     * Selections keyed by user coupon id, seeded from the persisted userCouponIdList with every
     * restored entry set to true.
     */
    private val _newMultipleUseMap by lazy {
        val result = ConcurrentHashMap<Long, MutableLiveData<State>>()
        prefs.couponMultipleUseList?.userCouponIdList?.forEach { userCouponId ->
            result[userCouponId] = MutableLiveData(State(userCouponId, true))
        }
        return@lazy result
    }

    /**
     * Reading the keys here forces both lazy maps, so the preferences are read as soon as the
     * ViewModel is constructed.
     */
    private val _multipleUseIdSet = MutableLiveData(_multipleUseMap.keys().toList().toSet())
    private val _newMultipleUseIdSet = MutableLiveData(_newMultipleUseMap.keys().toList().toSet())
    /**
     * Counts every key in both maps, which at this point are all selected, since only restored
     * entries exist.
     */
    private val selectedAllMultipleUseListSize = MutableLiveData(_multipleUseMap.keys.size + _newMultipleUseMap.keys.size)
    /**
     * Builds the label from the configured confirm text followed by the count in full-width
     * parentheses, for example the confirm text plus "（3）" when three coupons are selected. A
     * count of zero gives null.
     */
    private val _multipleUseButtonText: LiveData<String> = MediatorLiveData<String>().also { mediator ->
        mediator.addSource(selectedAllMultipleUseListSize) { size ->
            mediator.value = if (size > 0) "${getMultipleUseText()}（${size}）" else null
        }
    }

    /**
     * Passes the label through only after isLoadedLiveData becomes true. Either source changing
     * recomputes it, so loading with a non-zero count shows the label and an unloaded state hides
     * it.
     */
    val multipleUseButtonText: MediatorLiveData<String> = MediatorLiveData<String>().also { mediator ->
        mediator.addSource(_multipleUseButtonText) { text ->
            mediator.value = if (isLoadedLiveData.value != true) null else text
        }
        mediator.addSource(isLoadedLiveData) { isLoaded ->
            mediator.value = if (!isLoaded) null else _multipleUseButtonText.value
        }
    }

    var couponMultipleConfirmation: CouponMultipleConfirmation? = null

    /**
     * Clears both selection kinds and the stored confirmation. Map entries are kept with their
     * flags set to false, so observers already attached stay valid.
     */
    fun clear() {
        resetFavorites()
        resetMultipleUse()
        couponMultipleConfirmation = null
    }

    /**
     * Falls back to false when no coupon setting has been loaded.
     */
    val isCancelEnabled: Boolean get() = appConfigurationsManager.couponSetting?.cancel ?: false

    val blankSettings get() = appConfigurationsManager.couponSetting?.blank

    /**
     * Uses clear rather than dispose, so the composite could accept new disposables afterwards.
     */
    override fun onCleared() = compositeDisposable.clear()

    /*
    Coupon : favorite
     */

    private fun getMutableFavoriteState(id: Long): MutableLiveData<State> {
        // Creates the entry lazily with false, so callers always get a non-null LiveData whose
        // value is a non-null State.
        if (favoriteMap[id] == null) {
            favoriteMap[id] = MutableLiveData(State(id, false))
        }
        return favoriteMap[id]!!
    }

    /**
     * Both loading accessors synchronize on the ViewModel, so creating and reading an entry cannot
     * interleave with setLoading on another thread.
     */
    @Synchronized
    private fun isLoading(id: Long): Boolean {
        if (loadingMap[id] == null)
            loadingMap[id] = AtomicBoolean(false)
        return loadingMap[id]!!.get()
    }

    @Synchronized
    internal fun setLoading(id: Long, loading: Boolean) {
        if (loadingMap[id] == null) {
            loadingMap[id] = AtomicBoolean(false)
        }
        loadingMap[id]!!.set(loading)
    }

    fun isFavorited(coupon: Coupon): Boolean = getMutableFavoriteState(coupon.userCouponId).value?.state ?: false

    fun getFavoriteState(coupon: Coupon): LiveData<State> {
        return getMutableFavoriteState(coupon.userCouponId)
    }

    fun setFavorite(coupon: Coupon) {
        // The entry always holds a State, so the copy never produces null. The value is assigned
        // directly, so this must run on the main thread.
        getMutableFavoriteState(coupon.userCouponId).value =
            getMutableFavoriteState(coupon.userCouponId).value?.copy(
                state = coupon.favorited
            )
    }

    fun setFavorite(coupons: List<Coupon>) {
        coupons.forEach {
            setFavorite(it)
        }
    }

    fun clearFavoriteChangeCoupon() {
        _changeFavoriteCouponLiveData.postValue(null)
    }

    /**
     * The current flag picks the call: a favorited coupon is unfavorited, otherwise it is
     * favorited.
     */
    fun onTapFavorite(coupon: Coupon) {
        val isFavorited = getMutableFavoriteState(coupon.userCouponId).value?.state ?: false
        val id = coupon.userCouponId
        // A request for this id is still running, so the tap is dropped rather than sending a
        // second toggle.
        if (isLoading(id)) {
            return
        }

        // The receiver's loading setter mirrors every change into loadingMap, so the observer's
        // loading updates and the shared map stay in step.
        val receiver = object : ApiReceiver {
            override var loading: Boolean = false
                set(value) {
                    field = value
                    setLoading(id, value)
                }
        }

        (if (isFavorited) {
            unfavoriteCoupon(couponApi, coupon)
        } else {
            favoriteCoupon(couponApi, coupon)
        }).subscribeOn(schedulers.io())
            .doFinally {
                // Clears the flag after success, error or disposal alike, so a failed request
                // never leaves the coupon locked.
                setLoading(id, false)
            }
            .subscribe(object :
                ApiResponseSingleContentSimpleObserver<CouponFavoriteListResponse, ApiResponse<CouponFavoriteListResponse>>(receiver) {
                override fun onSubscribe(disposable: Disposable) {
                    // Registers the observer with the composite so that onCleared cancels the
                    // request.
                    this.addTo(compositeDisposable)
                }

                // No observeOn is applied, so these callbacks can run off the main thread, which
                // is why they use postValue. The flag is set from the server's changeCoupon rather
                // than by inverting the local value.
                override fun onRequestSuccess(content: CouponFavoriteListResponse) {
                    val favoriteState = getMutableFavoriteState(coupon.userCouponId)
                    favoriteState.postValue(favoriteState.value?.copy(state = content.changeCoupon.favorited))
                    _changeFavoriteCouponLiveData.postValue(content.changeCoupon)
                    couponAnalytics.sendFavoriteCouponEvent(content)
                }

                override fun onRequestError(error: MGReError) {
                    _throwable.postValue(error)
                }
            })

    }

    /**
     * Only flips existing entries to false and does not remove any of them.
     */
    fun resetFavorites() {
        favoriteMap.values.forEach { liveData ->
            liveData.value = liveData.value?.copy(state = false)
        }
    }

    /*
    Coupon : multiple use
     */

    private fun getMutableMultipleUseState(coupon: Coupon): MutableLiveData<State> {
        // Uses coupon.id for one map and userCouponId for the other, so a single coupon can have
        // an entry in both.
        val couponId = coupon.id
        val userCouponId = coupon.userCouponId

        // Seeds the user-coupon-id map first. The coupon-id map gets an entry only on a later
        // call, once the first entry exists. For coupon id 10 and user coupon id 500, the first
        // call adds 500→false and the second adds 10→false.
        if (_newMultipleUseMap[userCouponId] == null) {
            _newMultipleUseMap[userCouponId] = MutableLiveData(State(userCouponId, false))
        } else if (_multipleUseMap[couponId] == null) {
            _multipleUseMap[couponId] = MutableLiveData(State(couponId, false))
        }
        // Prefers the coupon-id entry only while it is selected, so a selection restored under a
        // coupon id keeps being reported until it is cleared.
        return if (_multipleUseMap[couponId]?.value?.state == true) _multipleUseMap[couponId]!!
        else _newMultipleUseMap[userCouponId]!!
    }

    /**
     * Selected keys come back sorted ascending, so the persisted lists are stable regardless of
     * map iteration order.
     */
    fun getMultipleUseCouponIds(): List<Long> {
        val useList = _multipleUseMap.filter { it.value.value?.state == true }
        return useList.keys.sorted()
    }

    fun getNewMultipleUseCouponIds(): List<Long> {
        val useList = _newMultipleUseMap.filter { it.value.value?.state == true }
        return useList.keys.sorted()
    }

    private fun getMultipleUseText(): String {
        return appConfigurationsManager.couponSetting?.multiple?.confirmText ?: ""
    }

    fun isSelectedToBeMultiplyUsed(coupon: Coupon): Boolean {
        return getMutableMultipleUseState(coupon).value?.state ?: false
    }

    fun getMultipleUseState(coupon: Coupon): LiveData<State> {
        return getMutableMultipleUseState(coupon)
    }

    fun appendToMultipleUse(coupon: Coupon) {
        setMultipleUse(coupon, true)
    }

    fun removeFromMultipleUse(coupon: Coupon) {
        setMultipleUse(coupon, false)
    }

    /**
     * When multiple use is turned off for the coupon, the server's own button text is shown
     * unchanged.
     */
    fun getMultipleButtonText(coupon: Coupon): String {
        // Multiple use is disabled, always return empty string
        if (coupon.multiple == null) {
            return ""
        }
        if (!coupon.multiple.use) {
            return coupon.multiple.buttonText
        }
        return if (isSelectedToBeMultiplyUsed(coupon)) {
            resourceUtils.getString(R.string.coupon_multiple_use_cancel_button)
        } else {
            coupon.multiple.buttonText
        }
    }

    fun onTapMultipleUse(coupon: Coupon) {
        // Goes through the same lookup as setMultipleUse, so the toggle reads and writes the same
        // entry.
        val isSelected = getMultipleUseState(coupon).value?.state ?: false
        setMultipleUse(coupon, !isSelected)
    }

    /**
     * Also clears the persisted list and sets the count to zero, which makes the button text null.
     */
    fun resetMultipleUse() {
        _multipleUseMap.values.forEach { it.value = it.value?.copy(state = false) }
        _newMultipleUseMap.values.forEach { it.value = it.value?.copy(state = false) }
        prefs.couponMultipleUseList = null
        _multipleUseIdSet.value = setOf()
        _newMultipleUseIdSet.value = setOf()
        selectedAllMultipleUseListSize.value = 0
    }

    /**
     * Update multiple set when coupon list is confirmed.
     * @param couponMultipleConfirmation
     */
    fun updateMultipleSet(couponMultipleConfirmation: CouponMultipleConfirmation?) {
        if (couponMultipleConfirmation == null) {
            resetMultipleUse()
            return
        }

        // Add coupons
        val coupons = couponMultipleConfirmation.coupons
        // Each add goes through the limit check, so once the maximum is reached the remaining
        // coupons are skipped and an error is posted for each one.
        coupons.forEach {
            setMultipleUse(it, true)
        }

        // Remove coupons: selections that the confirmation no longer holds
        removeBecomingPrivateCouponIds(coupons)
    }

    /*
     * public -> private で利用不可になったクーポンの共通処理
     */
    private fun removeBecomingPrivateCouponIds(fullList: List<Coupon>) {
        // 現在選択中でかつAPI上利用不可になったクーポンのID（通常IDと仮発行ID）
        val removedMultipleIds = getMultipleUseCouponIds().filter { id -> fullList.none { it.id == id } }
        // Selections are compared by coupon id in one map and by user coupon id in the other. For
        // example, if 7 is selected in the coupon-id map and no coupon in fullList has id 7, then
        // 7 is deselected.
        val removedNewIds = getNewMultipleUseCouponIds().filter { id -> fullList.none { it.userCouponId == id } }

        // マップから都度削除
        removedMultipleIds.forEach {
            _multipleUseMap[it]?.value = _multipleUseMap[it]?.value?.copy(state = false)
        }
        removedNewIds.forEach {
            _newMultipleUseMap[it]?.value = _newMultipleUseMap[it]?.value?.copy(state = false)
        }

        // 利用可クーポン通常、仮発行
        val stringIds = getMultipleUseCouponIds()
        val newStringIds = getNewMultipleUseCouponIds()
        // Persists both lists after pruning, so the stored selection never holds ids that were
        // just removed.
        prefs.couponMultipleUseList = CouponMultipleUseIdList(stringIds, newStringIds)

        selectedAllMultipleUseListSize.value = stringIds.size + newStringIds.size
    }

    /**
     * Update multiple set by coupon list
     * @param list CouponList
     */
    fun updateMultipleSet(list: CouponList) {
        // API上複数利用不可になったクーポン
        val canNotUseCoupons = list.coupons.filter { it.multiple?.use == false }

        // Only coupons whose multiple.use is explicitly false are handled here. Coupons with no
        // multiple settings are left untouched.
        canNotUseCoupons.forEach {
            // マップから削除
            getMutableMultipleUseState(it).value?.let { state ->
                if (state.state) {
                    setMultipleUse(it, false)
                }
            }
        }
    }

    /**
     * APIで取得したリスト内容を元に利用クーポンリストを更新する
     * @param fullList List<Coupon>
     */
    fun updateMultipleSetByFullList(fullList: List<Coupon>) {
        // Prunes absent ids first. The loop below then deselects coupons that are present but
        // cannot be used together, including those with no multiple settings.
        removeBecomingPrivateCouponIds(fullList)

        // サーバー上でユーザークーポンで使えないものを徹底的に削除
        fullList.forEach {
            if (it.multiple == null || !it.multiple.use) {
                // マップから削除
                setMultipleUse(it, false)
            }
        }
    }

    /**
     * Moves every selection into the user-coupon-id map. Each coupon in the confirmation ends up
     * selected under its user coupon id, and selections that came from the coupon-id set are
     * placed at the end.
     */
    fun replaceToNewMultipleIds(couponMultipleConfirmation: CouponMultipleConfirmation?) {
        couponMultipleConfirmation ?: return

        // （通常クーポン->新規クーポン） 利用可能クーポンの中に過去に選択されていたものが含まれている
        val selectedCoupons = couponMultipleConfirmation.coupons.filter {
            // Matches against _multipleUseIdSet, which is only filled at construction and emptied
            // by resetMultipleUse and by this method.
            _multipleUseIdSet.value?.contains(it.id) ?: false
        }
        val selectedIds = selectedCoupons.map { it.userCouponId }
        val notSelectedCoupons = couponMultipleConfirmation.coupons.filter {
            // This list is the complement of selectedIds, so together the two lists cover every
            // coupon in the confirmation. For coupons (id 1, user 11) and (id 2, user 12), with id
            // 2 already in the set, newIds becomes [11, 12].
            !selectedIds.contains(it.userCouponId)
        }
        val notSelectedIds = notSelectedCoupons.map { it.userCouponId }

        // 新規クーポンIDリスト [ 非選択の新規ID | 選択した通常ID　]
        val newIds = arrayListOf<Long>()
        newIds.addAll(notSelectedIds)
        newIds.addAll(selectedIds)

        // マップから削除
        _multipleUseMap.values.forEach {
            it.value = it.value?.copy(state = false)
        }
        // Creates any missing entries first, so the loop below can assign the exact flag to every
        // entry, including older ones that are not in newIds.
        newIds.forEach { id -> _newMultipleUseMap.getOrPut(id) { MutableLiveData(State(id, true)) } }
        _newMultipleUseMap.forEach { (id, liveData) -> liveData.value = State(id, newIds.contains(id)) }
        // 利用可クーポン通常、仮発行
        prefs.couponMultipleUseList = CouponMultipleUseIdList(null, newIds)

        _multipleUseIdSet.value = emptySet()
        _newMultipleUseIdSet.value = newIds.toSet()
        selectedAllMultipleUseListSize.value = newIds.size
    }

    /**
     * The limit applies only when a coupon moves from unselected to selected. Deselecting, or
     * reselecting a coupon that is already selected, always goes through.
     */
    private fun setMultipleUse(coupon: Coupon, use: Boolean) {
        if (use) {
            if (getMutableMultipleUseState(coupon).value?.state == false) {
                val multipleUseAllowedCount = resourceUtils.getInteger(R.integer.max_multiple_use_coupon)
                val totalUseListCount = getMultipleUseCouponIds().size + getNewMultipleUseCouponIds().size
                // With a maximum of 5 and 3 plus 2 coupons already selected, the total of 5 hits
                // the limit, so an alert error is posted and nothing changes.
                if (totalUseListCount >= multipleUseAllowedCount) {
                    val errorMessage = resourceUtils.getString(R.string.coupon_multiple_use_exceeded_error_message, multipleUseAllowedCount)
                    val error = MGReApplicationError(MGReApplicationErrorCase.ALERT_ERROR, errorMessage)
                    _throwable.postValue(error)
                    return
                }
            }
        }
        // The lookup runs twice. On a first call the second lookup can create another entry, so
        // the value that is written may belong to a different map than the one that was read.
        getMutableMultipleUseState(coupon).value =
            getMutableMultipleUseState(coupon).value?.copy(state = use)

        // 利用可クーポン通常、仮発行
        val stringIds = getMultipleUseCouponIds()
        val newStringIds = getNewMultipleUseCouponIds()
        prefs.couponMultipleUseList = CouponMultipleUseIdList(stringIds, newStringIds)

        // Updating the count is what refreshes the multiple-use button label.
        selectedAllMultipleUseListSize.value = stringIds.size + newStringIds.size
    }

    private fun subscribeCouponSettingChangeEvent() {
        RxEventBus.toFlowable(CouponSettingChangeEvent::class.java)
            .subscribeBy(
                onNext = {
                    updateMultipleUseStateByAppConfig()
                }
            ).addTo(compositeDisposable)
    }

    private fun updateMultipleUseStateByAppConfig() {
        val multipleUseValue = appConfigurationsManager.couponSetting?.multiple?.use ?: false
        // A missing setting counts as disabled, so every selection is cleared.
        if (!multipleUseValue) {
            resetMultipleUse()
        }
    }

    companion object {
        private var instance: CouponViewModel? = null
        /**
         * Caches the ViewModel that the owner's store provides. By default the owner is the
         * application, so the instance outlives individual screens.
         */
        fun getInstance(application: ViewModelStoreOwner = MGReBaseApplication.getInstance()): CouponViewModel {
            return instance ?: synchronized(this) {
                ViewModelProvider(application, ViewModelProvider.NewInstanceFactory()).get(
                    CouponViewModel::class.java)
                    .also { instance = it }
            }
        }

        @Synchronized
        fun reset() {
            // Drops only the cached reference. The ViewModel stays in the owner's store, so the
            // next getInstance call can return that same object again.
            instance = null
        }
    }
}
