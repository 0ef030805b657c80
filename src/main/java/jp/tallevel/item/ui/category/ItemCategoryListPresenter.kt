/*
 * Decides how the category list is shown and when it loads. The settings come from the stored app
 * configuration, with a default layout whenever any level is missing. onStart loads once, and only
 * while the view has nothing loaded. onRefresh and onReturnToForeground reload whenever no load is
 * running. loadList fetches categories on the io scheduler and hands them to LoadListObserver on
 * the main thread. Settings, resources, service and schedulers are constructor defaults, so each
 * one can be replaced when the presenter is built.
 */
package jp.tallevel.item.ui.category

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.ItemApi
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.ItemSetting
import jp.tallevel.datamodel.TopCategoryLayoutSetting
import jp.tallevel.servicelocator.ItemServiceLocator

/**
 * カテゴリーリストの振る舞い
 *
 */
class ItemCategoryListPresenter(
    override val view: ItemCategoryListContract.View,
    private val itemSetting:
    ItemSetting? = SharedPreferencesManager.getInstance().appConfigurations?.contentsSetting?.item,
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val service: ItemApi = ApiServiceFactory.createServiceFor(ItemApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider
) :
    ItemCategoryListContract.Presenter {


    /**
     * This class only reads the flag, in loadList, onStart and onRefresh, to decide whether a new
     * request may start.
     */
    override var loading: Boolean = false

    /**
     * API errors are reported straight to the view.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    override val itemServiceLocator: ItemServiceLocator get() {
        return MGReBaseApplication.getInstance().itemLocator
    }

    /**
     * A null settings object, category setting or layout at any level falls back to
     * createDefaultSetting(). The when covers every LayoutType and maps each one to the matching
     * display type.
     */
    override val listType: ItemCategoryDisplayType get() {
        val currentListType = itemSetting
            ?.topCategorySetting
            ?.layout ?: TopCategoryLayoutSetting.createDefaultSetting()
        return when (currentListType.layoutType) {
            TopCategoryLayoutSetting.LayoutType.GRID ->
                ItemCategoryDisplayType.GRID
            TopCategoryLayoutSetting.LayoutType.LIST ->
                ItemCategoryDisplayType.LIST
            TopCategoryLayoutSetting.LayoutType.PICTURE_CARD ->
                ItemCategoryDisplayType.PICTURE_CARD
        }
    }

    /**
     * A missing setting at any level gives the default picture-card style.
     */
    override val pictureCardStyle: TopCategoryLayoutSetting.CategoryPictureCardStyle get() {
        return itemSetting?.topCategorySetting?.layout?.pictureCardStyle
            ?: TopCategoryLayoutSetting.CategoryPictureCardStyle.createDefaultPictureCardStyle()
    }

    override fun isShowSearchView(): Boolean {
        return resourceUtils.getBoolean(R.bool.item_show_search_view)
    }

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        // Two guards apply: a load already running, then a view that already holds data. Either
        // one stops a new request.
        if (loading) return
        if (view.isLoaded) {
            // 既にロード済みの場合は何もしない
            return
        }

        loadList()
    }

    override fun onRefresh() {
        if (loading) return
        loadList()
    }

    /**
     * A non-null url wins even when the category has children. With no url, an empty
     * childCategories opens search results, and one or more children open the child list.
     */
    override fun onDataClick(data: ItemCategory) {
        if (data.url != null) {
            view.openWebView(data)
        } else {
            // 各商品の一覧ページへ遷移
            if (data.childCategories.isEmpty()) {
                view.moveToSearchResults(data)
                // サブカテゴリの一覧ページへ遷移
            } else {
                view.moveToChildCategoryList(data)
            }
        }
    }

    override fun onClickBanner(banner: Banner) {
        view.openBanner(banner)
    }

    /**
     * There is no isLoaded check here, so returning always reloads unless a load is already
     * running.
     */
    override fun onReturnToForeground() {
        loadList()
    }

    fun loadList() {
        if (loading) {
            return
        }
        // subscribeOn runs the request on the io scheduler, and observeOn delivers results on the
        // main thread, where the view can be updated.
        service.getCategoryList().observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io()).subscribe(LoadListObserver(this))
    }

    /**
     * GRID carries lineSize 2, while LIST and PICTURE_CARD each carry 1.
     */
    enum class ItemCategoryDisplayType(val lineSize: Int) : DataModel {
        GRID(2),
        LIST(1),
        PICTURE_CARD(1);
    }

}
