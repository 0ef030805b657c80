/*
 * Turns the side menu setting into display entries and answers lookups on the stored
 * configuration. toSideMenuDataList flattens each section into a headline followed by its items
 * and decides each entry's visibility. getSideMenuPositions then walks such a list to give every
 * group and item its place among groups and among the shown items of its group. The private
 * extensions build the attributes, headlines and items that the conversion emits. The remaining
 * functions read the side menu from the stored app configurations, falling back to false or null
 * when any level is missing.
 */
package jp.tallevel.sidemenu.domain.util

import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.SideMenuSetting
import jp.tallevel.sidemenu.domain.entity.SideMenuAccountConnection
import jp.tallevel.sidemenu.domain.entity.SideMenuHeadline
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.model.SideMenuContent
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemIdCase
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.sidemenu.domain.model.CUSTOM
import jp.tallevel.sidemenu.domain.model.COUPON_HISTORY_INDEX
import jp.tallevel.sidemenu.domain.model.COUPON_INDEX
import jp.tallevel.sidemenu.domain.model.FAVORITE_BRAND_LIST
import jp.tallevel.sidemenu.domain.model.FAVORITE_STORE_LIST
import jp.tallevel.sidemenu.domain.model.INFORMATION_INDEX
import jp.tallevel.sidemenu.domain.model.LOGIN
import jp.tallevel.sidemenu.domain.model.PROFILE
import jp.tallevel.sidemenu.domain.model.SIGN_UP
import jp.tallevel.sidemenu.domain.model.STAMPCARD
import jp.tallevel.sidemenu.domain.model.STORE_INDEX
import jp.tallevel.sidemenu.domain.model.UNKNOWN
import jp.tallevel.sidemenu.domain.model.VERSION

object SideMenuDataUtils {
    /**
     * toSideMenuItem reads this on every conversion to decide whether a FAVORITE_BRAND_LIST item
     * is shown. Because it is a var it can be replaced, and the replacement applies from the next
     * call on.
     */
    var appConfigurationManager: AppConfigurationsManager = AppConfigurationsManager

    // One entry per headline group, followed by one entry per content item
    // whose index counts only the shown items of that group.
    fun getSideMenuPositions(list: List<SideMenuInterface>): List<SideMenuPosition> {
        return buildList {
            val sideMenuContents = mutableListOf<MutableList<SideMenuContent>>()
            var contents = mutableListOf<SideMenuContent>()
            // Each headline closes the current group. Content before the first headline forms a
            // group of its own. A headline with no content after it adds no group, so entries
            // match input elements one to one only when every headline is followed by content.
            for (item in list) {
                // Elements that are neither a headline nor content fall through and are skipped.
                when (item) {
                    is SideMenuHeadline -> {
                        if (contents.isNotEmpty()) {
                            sideMenuContents.add(contents)
                        }
                        // A fresh list is needed rather than clear(), because the closed list is
                        // already held in sideMenuContents.
                        contents = mutableListOf()
                    }

                    is SideMenuContent -> contents.add(item)
                }
            }
            // The last group has no following headline to close it, so it is flushed here.
            if (contents.isNotEmpty()) {
                sideMenuContents.add(contents)
            }
            sideMenuContents.forEachIndexed { index, sideMenuContentGroup ->
                val sectionPosition =
                    SideMenuPosition.Position(index, sideMenuContents.size)
                // The group entry uses -1 as its index and counts every item in the group, hidden
                // ones included.
                val itemPosition = SideMenuPosition.Position(-1, sideMenuContentGroup.size)
                val groupPosition = SideMenuPosition(
                    inSection = itemPosition,
                    inSideMenu = sectionPosition
                )
                add(groupPosition)
                val filteredSideMenuList = sideMenuContentGroup.filter { it.isShow }
                // Hidden items reuse the index of the last shown item before them, or -1 if there
                // is none. For example, shown A, hidden B and shown C give (0,2), (0,2) and (1,2).
                var filteredIndex = -1
                for (sideMenuContent in sideMenuContentGroup) {
                    if (sideMenuContent.isShow) {
                        filteredIndex += 1
                    }
                    add(groupPosition.copy(inSection = itemPosition.copy(filteredIndex, filteredSideMenuList.size)))
                }
            }
        }
    }

    /**
     * Emits, for every section in order, its headline followed by all of its items, hidden ones
     * included. acceptCustomFunc decides whether CUSTOM items are shown.
     */
    fun toSideMenuDataList(
        sideMenuSetting: SideMenuSetting,
        acceptCustomFunc: ((String) -> Boolean)? = null,
    ): List<SideMenuInterface> {
        val dataList = mutableListOf<SideMenuInterface>()
        for (section in sideMenuSetting.sections) {
            val header = section.headline.toSideMenuHeader()
            val items = section.items.map { item ->
                val sideMenuContent = when (item.itemType) {
                    // Account items keep their own isShow and are untouched by the CUSTOM and
                    // UNKNOWN rules below.
                    SideMenuItemIdCase.SIGN_UP, SideMenuItemIdCase.LOGIN -> item.toSideMenuAccountConnection()
                    else -> {
                        val content = item.toSideMenuItem()
                        val show = when (content.attribute.itemType) {
                            // A CUSTOM item is shown only when the callback returns true for its
                            // code. With no callback, it is hidden.
                            SideMenuItemIdCase.CUSTOM -> acceptCustomFunc?.invoke(content.attribute.code) ?: false
                            SideMenuItemIdCase.UNKNOWN -> false
                            else -> content.isShow
                        }
                        content.copy(isShow = show)
                    }
                }
                sideMenuContent
            }
            // The header is shown only when its text is non-null and at least one item is shown.
            // It is still added when hidden, so each section begins with exactly one headline
            // entry.
            val showHeader = items.firstOrNull { it.isShow } != null && header.headline != null
            dataList.add(header.copy(isShow = showHeader))
            dataList.addAll(items)
        }
        return dataList
    }

    /**
     * Copies each field of the configured item into the attribute one to one.
     */
    private fun SideMenuSetting.Section.Item.toAttribute(): SideMenuAttribute {
        return SideMenuAttribute(
            label = label,
            itemType = itemType,
            viewType = viewType,
            url = url,
            image = image,
            code = code,
            optionalLabel = optionalLabel,
            loginAlert = loginAlert
        )
    }

    /**
     * A header's initial visibility follows only whether text is present. toSideMenuDataList
     * overwrites it with its own rule.
     */
    private fun String?.toSideMenuHeader(): SideMenuHeadline {
        return SideMenuHeadline(
            headline = this,
            isShow = this != null
        )
    }

    private fun SideMenuSetting.Section.Item.toSideMenuItem(): SideMenuItem {
        val item = SideMenuItem(attribute = this.toAttribute())
        // For brand lists, the app-level brand flag replaces whatever isShow SideMenuItem starts
        // with.
        if (item.attribute.itemType == SideMenuItemIdCase.FAVORITE_BRAND_LIST) {
            return item.copy(isShow = appConfigurationManager.isBrandEnable)
        }
        return item
    }

    private fun SideMenuSetting.Section.Item.toSideMenuAccountConnection(): SideMenuAccountConnection {
        return SideMenuAccountConnection(attribute = this.toAttribute())
    }

    /**
     * Checks items across all sections. It returns false when the stored configurations, the side
     * menu or its sections are null.
     */
    fun hasInformationIndexItem(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): Boolean {
        val infoIndex = prefs.appConfigurations
            ?.sideMenu
            ?.sections
            ?.flatMap { it.items }
            ?.any { it.itemType == SideMenuItemIdCase.INFORMATION_INDEX }

        return infoIndex ?: false
    }

    /**
     * Returns the label of the first STORE_INDEX item, searching sections in order and items in
     * order within each. It returns null when nothing matches or the configuration is absent.
     */
    fun getStoreHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        return prefs.appConfigurations?.sideMenu?.sections?.flatMap { it.items }?.find {
            it.itemType == SideMenuItemIdCase.STORE_INDEX
        }?.let {
            it.label
        }
    }

    /**
     * Same lookup as getStoreHeaderTitle, keyed on COUPON_INDEX.
     */
    fun getCouponHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        return prefs.appConfigurations?.sideMenu?.sections?.flatMap { it.items }?.find {
            it.itemType == SideMenuItemIdCase.COUPON_INDEX
        }?.let {
            it.label
        }
    }

    /**
     * Same lookup keyed on COUPON_HISTORY_INDEX. It returns null if there is no such item.
     */
    fun getCouponHistoryHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        return prefs.appConfigurations?.sideMenu?.sections?.flatMap { it.items }?.find {
            it.itemType == SideMenuItemIdCase.COUPON_HISTORY_INDEX
        }?.let {
            it.label
        }
    }

    /**
     * Returns the label of the first FAVORITE_BRAND_LIST item, ignoring the brand flag that
     * toSideMenuItem applies.
     */
    fun getFavoriteBrandHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        return prefs.appConfigurations?.sideMenu?.sections?.flatMap { it.items }?.find {
            it.itemType == SideMenuItemIdCase.FAVORITE_BRAND_LIST
        }?.let {
            it.label
        }
    }

    /**
     * Same lookup keyed on INFORMATION_INDEX; hasInformationIndexItem reports whether such an item
     * exists.
     */
    fun getInformationHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        return prefs.appConfigurations?.sideMenu?.sections?.flatMap { it.items }?.find {
            it.itemType == SideMenuItemIdCase.INFORMATION_INDEX
        }?.let {
            it.label
        }
    }

    /**
     * Same lookup keyed on PROFILE.
     */
    fun getProfileHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        return prefs.appConfigurations?.sideMenu?.sections?.flatMap { it.items }?.find {
            it.itemType == SideMenuItemIdCase.PROFILE
        }?.let {
            it.label
        }
    }

    /**
     * Same lookup keyed on STAMPCARD.
     */
    fun getStampCardHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        return prefs.appConfigurations?.sideMenu?.sections?.flatMap { it.items }?.find {
            it.itemType == SideMenuItemIdCase.STAMPCARD
        }?.let {
            it.label
        }
    }

    /**
     * Same lookup keyed on FAVORITE_STORE_LIST.
     */
    fun getFavoriteStoreHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        return prefs.appConfigurations?.sideMenu?.sections?.flatMap { it.items }?.find {
            it.itemType == SideMenuItemIdCase.FAVORITE_STORE_LIST
        }?.let {
            it.label
        }
    }

    /**
     * Same lookup keyed on VERSION. Each call reads the configuration from prefs again.
     */
    fun getVersionHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        return prefs.appConfigurations?.sideMenu?.sections?.flatMap { it.items }?.find {
            it.itemType == SideMenuItemIdCase.VERSION
        }?.let {
            it.label
        }
    }
}
