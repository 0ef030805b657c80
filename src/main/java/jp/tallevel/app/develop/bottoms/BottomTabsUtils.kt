/*
 * Builds the app's bottom navigation from a JSON raw resource. The resource is read and parsed
 * into BottomTabsSetting, and any failure is logged and turned into null. getTabModules maps each
 * tab's type string to a TabModule in list order, and updateBottomTitles copies titles and icons
 * onto an existing menu by position. Both reread the resource on each call, so they line up only
 * when given the same resource. Cassette tabs also write their layout ids into shared preferences
 * as a side effect.
 */
package jp.tallevel.app.develop.bottoms

import android.content.Context
import androidx.annotation.RawRes
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.app.R
import jp.tallevel.app.bottomtabs.CustomBrandModule
import jp.tallevel.app.bottomtabs.CustomContentsModule1
import jp.tallevel.app.bottomtabs.CustomContentsModule2
import jp.tallevel.app.bottomtabs.CustomCouponModule
import jp.tallevel.app.bottomtabs.CustomItemModule
import jp.tallevel.app.bottomtabs.CustomMembershipModule
import jp.tallevel.app.bottomtabs.CustomStoreModule
import jp.tallevel.app.webviewtab.DemoChromeCustomTabModule
import jp.tallevel.app.webviewtab.DemoWebViewModule
import jp.tallevel.cassette.debug.DebugCassetteModule1
import jp.tallevel.cassette.debug.DebugCassetteModule2
import jp.tallevel.cassette.debug.DebugCassetteModule3
import jp.tallevel.cassette.debug.DebugCassetteModule4
import jp.tallevel.cassette.debug.DebugCassetteModule5
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.staffstart.StaffStartModule

object BottomTabsUtils {

    /**
     * Reads the whole resource as text and parses it. A missing resource or read error is logged
     * as a warning and yields null rather than throwing. The reader is closed by use even when
     * parsing fails.
     */
    fun getBottomTabsSetting(context: Context, @RawRes jsonRes: Int = R.raw.bottom_tabs): BottomTabsSetting? =
        try {
            context.resources
                .openRawResource(jsonRes)
                .bufferedReader()
                .use {
                    toBottomTabsSetting(it.readText())
                }
        } catch (e: Exception) {
            MGReLogger.w(e)
            null
        }

    /**
     * Returns null both when parsing throws and when the JSON is the literal null. Parsing throws
     * on malformed JSON or on a missing type or title, which are non-null fields.
     */
    fun toBottomTabsSetting(jsonStr: String): BottomTabsSetting? =
        try {
            MoshiHolder.moshi
                .adapter(BottomTabsSetting::class.java)
                .fromJson(jsonStr)
        } catch (e: Exception) {
            MGReLogger.w(e)
            null
        }

    /**
     * Builds tabs in JSON order and silently skips any unknown type, so the result can be shorter
     * than the tab list; an unreadable resource gives an empty list. For example, webview,
     * cassettelayout, in_app_browser yields DemoWebViewModule(url, 0), the first cassette module,
     * then DemoChromeCustomTabModule(url, 1).
     */
    fun getTabModules(context: Context, @RawRes jsonRes: Int = R.raw.bottom_tabs): List<TabModule> {
        val results = mutableListOf<TabModule>()
        val setting = getBottomTabsSetting(context, jsonRes) ?: return results
        // Web view and custom tab modules share one index
        var demoTabIndex = 0
        // Counts cassette tabs on their own, which picks which of the five cassette modules each
        // one gets.
        var cassetteTabIndex = 0
        setting.tabs.forEach {
            when (it.type) {
                "cassettelayout" -> results.add(getCassetteModule(cassetteTabIndex++, it.layoutId))
                "safariView", "in_app_browser" -> results.add(DemoChromeCustomTabModule(it.url, demoTabIndex++))
                "webview" -> results.add(DemoWebViewModule(it.url, demoTabIndex++))
                "membership" -> results.add(CustomMembershipModule.get())
                "item" -> results.add(CustomItemModule.get())
                "brand" -> results.add(CustomBrandModule.get())
                "news" -> when {
                    !results.contains(CustomContentsModule1) -> results.add(CustomContentsModule1.get())
                    !results.contains(CustomContentsModule2) -> results.add(CustomContentsModule2.get())
                    else -> results.add(CustomContentsModule1.get())
                }
                "coupon" -> results.add(CustomCouponModule.get())
                "store" -> results.add(CustomStoreModule.get())
                "staffstart" -> results.add(StaffStartModule.get())
            }
        }
        return results
    }

    /**
     * Relabels menu items by position: item n takes tab n's title and, when its icon string
     * resolves, that drawable. Menu items beyond the end of the tab list keep their own title and
     * icon.
     */
    fun updateBottomTitles(
        navigationView: BottomNavigationView,
        @RawRes jsonRes: Int = R.raw.bottom_tabs,
    ) {
        val context = navigationView.context
        val setting = getBottomTabsSetting(context, jsonRes) ?: return
        navigationView.menu.let {
            for (index in 0 until it.size()) {
                val item = it.getItem(index)
                if (index >= setting.tabs.size) {
                    break
                }
                item.title = setting.tabs[index].title
                getIconDrawable(setting.tabs[index].icon)?.let { icon ->
                    runCatching {
                        // A failure while setting the icon is swallowed, and the title already set
                        // stays.
                        item.setIcon(icon)
                    }
                }
            }
        }
    }

    private fun getIconDrawable(iconStr: String?): Int? {
        // Takes the text after "ic_", or the whole string if there is no "ic_". So "ic_005" gives
        // 5 and maps to R.drawable.ic_005, while non-numeric text or numbers outside 1 to 37 give
        // null.
        val idxIcon = iconStr?.substringAfter("ic_")?.toIntOrNull()
        val icons = listOf(
            R.drawable.ic_001,
            R.drawable.ic_002,
            R.drawable.ic_003,
            R.drawable.ic_004,
            R.drawable.ic_005,
            R.drawable.ic_006,
            R.drawable.ic_007,
            R.drawable.ic_008,
            R.drawable.ic_009,
            R.drawable.ic_010,
            R.drawable.ic_011,
            R.drawable.ic_012,
            R.drawable.ic_013,
            R.drawable.ic_014,
            R.drawable.ic_015,
            R.drawable.ic_016,
            R.drawable.ic_017,
            R.drawable.ic_018,
            R.drawable.ic_019,
            R.drawable.ic_020,
            R.drawable.ic_021,
            R.drawable.ic_022,
            R.drawable.ic_023,
            R.drawable.ic_024,
            R.drawable.ic_025,
            R.drawable.ic_026,
            R.drawable.ic_027,
            R.drawable.ic_028,
            R.drawable.ic_029,
            R.drawable.ic_030,
            R.drawable.ic_031,
            R.drawable.ic_032,
            R.drawable.ic_033,
            R.drawable.ic_034,
            R.drawable.ic_035,
            R.drawable.ic_036,
            R.drawable.ic_037,
        )
        return when {
            idxIcon == null -> null
            idxIcon in 1..icons.size -> icons[idxIcon - 1]
            else -> null
        }
    }

    private fun getCassetteModule(
        idx: Int,
        moduleId: Long?,
    ): TabModule {
        val spManager = SharedPreferencesManager.getInstance()
        // Only the first five cassette tabs that carry a layout id update the stored debug
        // settings; later ones reuse the fifth module without touching preferences.
        if (idx in 0 until 5 && moduleId != null) {
            spManager.debugCassetteSetting.run {
                val newList = settings.toMutableList()
                // Only overwrite a slot that still holds its default layout id
                if (settings[idx].layoutId == idx + 1L) {
                    // For example, slot 2 still holding 3 with moduleId 42 becomes 42 and is
                    // saved, and later calls then leave that slot unchanged.
                    newList[idx] = newList[idx].copy(layoutId = moduleId)
                    spManager.debugCassetteSetting = copy(settings = newList)
                }
            }
        }
        return when (idx) {
            0 -> DebugCassetteModule1.get()
            1 -> DebugCassetteModule2.get()
            2 -> DebugCassetteModule3.get()
            3 -> DebugCassetteModule4.get()
            else -> DebugCassetteModule5.get()
        }
    }
}
