/*
 * Looks up values in the meta-data of the application's own manifest entry through the package
 * manager.
 */
package jp.tallevel.app.ui.mediaviewer

import android.content.pm.PackageManager
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.log.MGReLogger

/**
 * Per-app settings of the viewer read from the application's manifest meta-data; null when the
 * app does not set the key or sets a value of another type.
 */
object AppExtension {
    const val APP_LOCAL_ATTRIBUTE_IMAGE_MAXIMUM_SCALE = "jp.tallevel.app.image_maximum_scale"

    /**
     * Because T is reified, the as? check runs against the real type, so a value of another type
     * gives null instead of throwing. For example, an Int entry read as Float gives null.
     */
    inline fun <reified T> getLocalAttributeValue(key: String): T? = getLocalAttribute(key) as? T

    fun getLocalAttribute(key: String): Any? = try {
        val context = MGReBaseApplication.appContext
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.get(key)
    } catch (e: PackageManager.NameNotFoundException) {
        MGReLogger.w(e)
        null
    }
}
