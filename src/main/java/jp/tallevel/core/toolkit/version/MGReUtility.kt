/*
 * Reports the installed app's version name from the package manager, falling back to "0" when it
 * is null or the lookup fails, plus a fixed core version string.
 */
package jp.tallevel.core.toolkit.version

import android.content.pm.PackageManager

import jp.tallevel.core.MGReBaseApplication

object MGReUtility : MGReUtilityInterface {

    override fun getVersion(): String {
        return try {
            val app = MGReBaseApplication.instance
            app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: "0"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "0"
        }
    }

    override fun getCoreVersion(): String {
        return "4.0.1"
    }
}
