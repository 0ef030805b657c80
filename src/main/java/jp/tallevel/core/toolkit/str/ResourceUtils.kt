/*
 * Reads strings, arrays, integers, booleans, colours and pixel sizes through the application
 * context held by MGReBaseApplication, so callers need no Context of their own.
 */
package jp.tallevel.core.toolkit.str

import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import jp.tallevel.core.MGReBaseApplication

/**
 * Reads resources through the application context, so it works without an Activity.
 */
object ResourceUtils {
    /**
     * A getter rather than a stored value, so nothing is read from appContext until a method is
     * called.
     */
    private val resources get() = MGReBaseApplication.appContext.resources

    fun getString(@StringRes id: Int): String = resources.getString(id)

    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String = resources.getString(id, *formatArgs)

    fun getStringArray(@ArrayRes id: Int): Array<String> = resources.getStringArray(id)

    fun getInteger(@IntegerRes id: Int): Int = resources.getInteger(id)

    fun getBoolean(@BoolRes id: Int): Boolean = resources.getBoolean(id)

    /**
     * Goes through ContextCompat rather than resources, so the application context's theme is used
     * where the platform supports it.
     */
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(MGReBaseApplication.appContext, id)

    /**
     * The dimension is rounded to whole pixels, and a nonzero size never becomes 0.
     */
    fun getDimensionPixelSize(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)
}
