/*
 * Preference keys for tenant data, each keyed by its constant's name.
 */
package jp.tallevel.app.sp

import jp.tallevel.core.toolkit.sp.PrefsKey

enum class PrefsKeyTenant : PrefsKey {
    MGRE_TENANT_PREFS_SAMPLE,
    MGRE_TENANT_PREFS_ORIGINAL_RESPONSE;

    override fun getName(): String = this.name
}
