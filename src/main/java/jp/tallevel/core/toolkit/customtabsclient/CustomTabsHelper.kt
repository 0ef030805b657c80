/*
 * Picks the browser package for Custom Tabs by handing the choice to the androidx CustomTabsClient
 * helper with no preferred package list.
 */
package jp.tallevel.core.toolkit.customtabsclient

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

object CustomTabsHelper {

    /**
     * Package of the browser to show Custom Tabs with: the default browser when it supports them,
     * else the first installed one that does; null when none does.
     */
    @JvmStatic
    fun getPackageNameToUse(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
