/*
 * Fetches the app configuration from the API, saves it in SharedPreferences and exposes each
 * section through getters that read back the saved copy. getMaybe runs the request; on success
 * updateAppConfigurations compares each section with the saved value before overwriting it, then
 * posts a change event on the main thread for each section that differed. update, forceUpdate and
 * prefetchIfNeeded start a fetch and discard its result, and update is throttled by lastUpdatedAt.
 * Until a configuration has been saved, the getters return null, false or empty lists.
 */
package jp.tallevel.app.manager

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.core.os.postDelayed
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.AppConfigurationsApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.event.BrandSettingChangeEvent
import jp.tallevel.app.event.CouponSettingChangeEvent
import jp.tallevel.app.event.ItemSettingChangeEvent
import jp.tallevel.app.event.RxFavoriteStoreSettingChangeEvent
import jp.tallevel.app.event.SideMenuSettingChangeEvent
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.brand.BrandPageTab
import jp.tallevel.brand.BrandPageTabInterface
import jp.tallevel.contents.ContentListTabInterface
import jp.tallevel.core.R
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.BrandSetting
import jp.tallevel.datamodel.CouponSetting
import jp.tallevel.datamodel.FavoriteStoreSetting
import jp.tallevel.datamodel.ItemSetting
import jp.tallevel.datamodel.NewsSetting
import jp.tallevel.datamodel.OptionSetting
import jp.tallevel.datamodel.SideMenuSetting
import jp.tallevel.datamodel.StaffStartSetting
import jp.tallevel.staffstart.StaffStartPageTab
import jp.tallevel.staffstart.StaffStartPageTabInterface

object AppConfigurationsManager : ApiReceiver {

    /**
     * Elapsed-realtime timestamp of the last successful fetch. It stays 0 until a fetch succeeds,
     * so the first update normally passes the 3-second check.
     */
    private var lastUpdatedAt: Long = 0
    override var loading: Boolean = false

    var resourceUtils = ResourceUtils

    /**
     * Every getter and every comparison reads the saved configuration through this instance, so
     * assigning another one changes what all of them return.
     */
    var preferencesManager = SharedPreferencesManager.getInstance()

    val maybe: Maybe<AppConfigurations>
        get() = getMaybe(false)

    /**
     * Completes empty without a request while loading is set, or when the user is not authorized
     * and forceUpdate is false; forceUpdate bypasses only the authorization check. On success it
     * saves the configuration and schedules events before emitting it, and only then records
     * lastUpdatedAt. On an API error it logs and completes empty instead of signalling an error.
     */
    fun getMaybe(forceUpdate: Boolean) = Maybe.create<AppConfigurations> { emitter ->
        val shouldMakeRequest = forceUpdate || AccountManager.isAuthorized()
        if (loading || !shouldMakeRequest) {
            emitter.onComplete()
            return@create
        }
        // subscribeOn(Schedulers.io()) runs the request on an io thread. Events still reach
        // subscribers on the main thread because they are posted through a main-looper Handler.
        ApiServiceFactory.createServiceFor(AppConfigurationsApi::class.java).get()
                .subscribeOn(Schedulers.io())
                .subscribe(object: ApiResponseSingleContentSimpleObserver<AppConfigurations, ApiResponse<AppConfigurations>>(this@AppConfigurationsManager) {
                    override fun onRequestSuccess(content: AppConfigurations) {
                        this@AppConfigurationsManager.updateAppConfigurations(content)
                        emitter.onSuccess(content)
                        this@AppConfigurationsManager.lastUpdatedAt = SystemClock.elapsedRealtime()
                    }
                    override fun onRequestError(error: MGReError) {
                        MGReLogger.d("アプリ設定情報の取得に失敗: " + error.message)
                        emitter.onComplete()
                    }
                })
    }

    fun update() {
        // 3秒間は更新しない
        if (SystemClock.elapsedRealtime() - lastUpdatedAt < 3000) return
        // onErrorComplete turns any error into completion, and the emitted value is ignored; the
        // useful work is the saving and event posting inside getMaybe.
        maybe.onErrorComplete().subscribe()
    }

    fun forceUpdate() {
        getMaybe(true).onErrorComplete().subscribe()
    }

    fun prefetchIfNeeded() {
        val shouldUpdateAtStart = resourceUtils.getBoolean(R.bool.prefetch_app_config)
        // When the prefetch_app_config resource is true, the fetch is forced, so it runs even
        // before the user is authorized.
        if (shouldUpdateAtStart) {
            forceUpdate()
        }
    }

    private val defaultNewsSetting by lazy { createDefaultNewsSetting() }

    fun getNewsTabSetting(position: Int): List<ContentListTabInterface> {
        val newsSetting = this.loadNewsSetting()
        // Accepts positions 0 through bottomItems.size - 1, for example 0..2 with three bottom
        // items. Any other position returns an empty list, and so does every position with the
        // empty default, since its range is empty.
        return if (position in 0..(newsSetting.bottomItems.size - 1)) {
            newsSetting.contentSettings[position]
        } else emptyList()
    }

    fun updateAppConfigurations(appConfigurations: AppConfigurations) {
        // All comparisons must run before the save on the next lines, because each helper reads
        // the currently saved section through the getters. Saving first would compare the new
        // value with itself, and every check would report unchanged.
        val isNewsSettingModified = this.isModifiedNewsSetting(appConfigurations)
        val isFavoriteStoreSettingModified = this.isModifiedFavoriteStoresSetting(appConfigurations)
        val isItemSettingModified = this.isModifiedTopCategorySetting(appConfigurations)
        val isBrandSettingModified = this.isModifiedBrandSetting(appConfigurations)
        val isSideMenuSettingModified = isModifiedSideMenu(appConfigurations)
        val isStaffStartSettingModified = isModifiedStaffStartSetting(appConfigurations)
        val isModifiedCouponSetting = isModifiedCouponSetting(appConfigurations)

        preferencesManager.appConfigurations = appConfigurations

        // Events are built after the save, so the getters they call already return the new
        // sections.
        if (isNewsSettingModified) {
            publishChangeEvent(loadNewsSetting())
        }
        if (isFavoriteStoreSettingModified) {
            publishChangeEvent(RxFavoriteStoreSettingChangeEvent(this.favoriteStoreSetting))
        }
        if (isItemSettingModified) {
            publishChangeEvent(ItemSettingChangeEvent(this.loadItemSetting()))
        }
        if (isBrandSettingModified) {
            // The brand event skips publishChangeEvent and is posted after a 500 ms delay on the
            // main looper. brandSetting is read when the delayed block runs, not when it is
            // scheduled.
            Handler(Looper.getMainLooper()).postDelayed(500) {
                RxEventBus.post(BrandSettingChangeEvent(brandSetting))
            }
        }
        if (isSideMenuSettingModified) {
            publishChangeEvent(SideMenuSettingChangeEvent(this.sideMenuSetting))
        }
        if (isStaffStartSettingModified) {
            publishChangeEvent(StaffStartEvent.SettingChanges(this.staffStartSetting))
        }
        if (isModifiedCouponSetting) {
            publishChangeEvent(CouponSettingChangeEvent(this.couponSetting))
        }
    }

    private fun isModifiedNewsSetting(appConfigurations: AppConfigurations): Boolean {
        val newsSetting = appConfigurations.contentsSetting.news
        // The saved side goes through the default fallback, so with nothing saved the incoming
        // news setting is compared with the empty default.
        return isModified(this.loadNewsSetting(), newsSetting)
    }

    private fun loadNewsSetting(): NewsSetting {
        val newsSetting = preferencesManager.appConfigurations?.contentsSetting?.news
        return newsSetting ?: this.defaultNewsSetting
    }

    /**
     * Used while the app configuration carries no news setting: no bottom item has news tabs.
     */
    private fun createDefaultNewsSetting(): NewsSetting = NewsSetting(bottomItems = emptyList())

    val favoriteStoreSetting: FavoriteStoreSetting?
        get() = preferencesManager.appConfigurations?.contentsSetting?.favoriteStore

    private fun isModifiedFavoriteStoresSetting(appConfigurations: AppConfigurations?): Boolean {
        // The !! throws on a null argument; updateAppConfigurations passes only its non-null
        // parameter.
        return isModified(this.favoriteStoreSetting, appConfigurations!!.contentsSetting.favoriteStore)
    }

    fun loadItemSetting(): ItemSetting? {
        return preferencesManager.appConfigurations?.contentsSetting?.item
    }

    private fun isModifiedTopCategorySetting(appConfigurations: AppConfigurations?): Boolean {
        return isModified(this.loadItemSetting(), appConfigurations!!.contentsSetting.item)
    }

    val brandSetting: BrandSetting?
        get() = preferencesManager.appConfigurations?.contentsSetting?.brand

    val brandTabSetting : List<BrandPageTabInterface>
        get() = brandSetting?.takeIf { it.tabs.isNotEmpty() }?.let { BrandPageTab.convert(it) } ?: emptyList()

    private fun isModifiedBrandSetting(appConfigurations: AppConfigurations?): Boolean {
        return appConfigurations?.let{
            // newRecord applies to the incoming configuration the same test that isBrandEnable
            // applies to the saved one: a brand section exists and the enable_brand resource is
            // on. If both sides are disabled, the result is false whatever the contents. If
            // exactly one side is enabled, it is true. If both are enabled, the sections are
            // compared. Example: with enable_brand false, every input gives false.
            val newRecord = it.contentsSetting.brand != null && isBrandEnableByConfig
            when {
                isBrandEnable || newRecord -> when {
                    isBrandEnable != newRecord -> true
                    else -> isModified(brandSetting, it.contentsSetting.brand)
                }
                else -> false
            }
        } ?: false
    }

    val isBrandEnable: Boolean
        get() = brandSetting != null && isBrandEnableByConfig

    val isBrandEnableByConfig: Boolean
        get() = resourceUtils.getBoolean(R.bool.enable_brand)

    private fun isModifiedSideMenu(appConfigurations: AppConfigurations?): Boolean {
        return isModified(this.sideMenuSetting, appConfigurations!!.sideMenu)
    }

    val sideMenuSetting: SideMenuSetting?
        get() {
            val appConfig = preferencesManager.appConfigurations
            return appConfig?.sideMenu
        }

    private fun isModifiedStaffStartSetting(appConfigurations: AppConfigurations?): Boolean {
        return isModified(this.staffStartSetting, appConfigurations!!.contentsSetting.staffStart)
    }

    val staffStartSetting: StaffStartSetting?
        get() = preferencesManager.appConfigurations?.contentsSetting?.staffStart

    val staffStartTabSetting : List<StaffStartPageTabInterface>
        get() = staffStartSetting
                ?.takeIf { it.tabs.isNotEmpty() }
                ?.let { StaffStartPageTab.convert(it) }
                ?: emptyList()

    val optionSetting: OptionSetting?
        get() = preferencesManager.appConfigurations?.options

    val isAmazonPayEnabled: Boolean
        get() = optionSetting?.amazonPay?.enabled ?: false

    val couponSetting: CouponSetting?
        get() = preferencesManager.appConfigurations?.contentsSetting?.coupon

    private fun isModifiedCouponSetting(appConfigurations: AppConfigurations?): Boolean {
        return isModified(this.couponSetting, appConfigurations!!.contentsSetting.coupon)
    }

    private fun <T> isModified(aValue: T, bValue: T): Boolean {
        // Relies on the equals of T, so whether two sections match depends on how that type
        // defines equality. Two nulls count as unchanged, and null against non-null counts as
        // modified.
        return !(aValue == bValue)
    }

    private fun publishChangeEvent(settingObject: Any) {
        // Posts to the main looper even when already on the main thread, so subscribers get the
        // event as a later main-thread message rather than during the caller's work.
        Handler(Looper.getMainLooper()).post { RxEventBus.post(settingObject) }
    }
}
