/*
 * Warms up the Custom Tabs browser chosen by CustomTabsHelper.
 */
package jp.tallevel.core.toolkit.customtabsclient

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import jp.tallevel.core.toolkit.log.MGReLogger

object ChromeCustomTabsHelperKt {

    /**
     * Warms up the Custom Tabs browser so the first tab opens faster.
     */
    @JvmStatic
    fun init(context: Context) {
        // When no installed browser supports Custom Tabs, there is nothing to warm up, and nothing
        // is logged.
        val packageName = CustomTabsHelper.getPackageNameToUse(context) ?: return
        // connectAndInitialize returns false when it cannot bind to the browser's service; that
        // outcome is only logged at debug level.
        if (!CustomTabsClient.connectAndInitialize(context, packageName)) {
            MGReLogger.d("custom tabs warm-up not started: %s", packageName)
        }
    }
}
