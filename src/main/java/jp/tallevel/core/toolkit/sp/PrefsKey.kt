/*
 * Lets any enum or other type supply its own preference key string.
 */
package jp.tallevel.core.toolkit.sp

/**
 * A key of the app's SharedPreferences; getName() is the stored key string.
 */
interface PrefsKey {
    fun getName(): String
}
