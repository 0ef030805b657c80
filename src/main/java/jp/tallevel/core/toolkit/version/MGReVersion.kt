/*
 * Holds a semantic-style version (major.minor with optional patch, pre-release and build metadata)
 * that can be parsed from text, printed back, compared and stored as JSON or a Parcelable. Parsing
 * goes through the companion's to(), which the string form of isNewerThanEqual also uses.
 */
package jp.tallevel.core.toolkit.version

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class MGReVersion(
    val major: Int,
    val minor: Int,
    val patch: Int? = null,
    val preRelease: String? = null,
    val buildMetadata: String? = null
): DataModel, Parcelable {
    /**
     * Optional parts are appended only when set, e.g. 1, 2, 3, "beta", "b7" prints as
     * 1.2.3-beta+b7, while 1, 2 prints as 1.2.
     */
    override fun toString(): String {
        return "$major.$minor${patch?.let { ".$it" } ?: ""}${preRelease?.let { "-$it" } ?: ""}${buildMetadata?.let { "+$it" } ?: ""}"
    }

    /**
     * Text that does not parse makes the result false.
     */
    fun isNewerThanEqual(versionStr: String): Boolean {
        return isNewerThanEqual(MGReVersion.to(versionStr) ?: return false)
    }

    /**
     * Only major, minor and patch are compared, so pre-release and build metadata never affect the
     * result.
     */
    fun isNewerThanEqual(version: MGReVersion): Boolean {
        if (major > version.major) return true
        if (major < version.major) return false
        if (minor > version.minor) return true
        if (minor < version.minor) return false
        // A missing patch on either side counts as equal, e.g. 1.2 against 1.2.5 returns true.
        if (patch == null || version.patch == null) return true
        if (patch >= version.patch) return true
        return false
    }

    companion object {
        fun to(versionStr: String?): MGReVersion? {
            if (versionStr == null) {
                return null
            }
            // matchEntire requires the whole string to match, so "1" (no minor) or "01.2" (leading
            // zero) returns null.
            val result = Regex("(0|[1-9]\\d*)\\.(0|[1-9]\\d*)(?:(?:\\.(0|[1-9]\\d*))?(?:(?:-([\\dA-z\\-]+(?:\\.[\\dA-z\\-]+)*))?(?:\\+([\\dA-z\\-]+(?:\\.[\\dA-z\\-]+)*))?)?)?").matchEntire(
                versionStr
            ) ?: return null
            // Groups that did not match yield empty text, which becomes null for patch, preRelease
            // and buildMetadata.
            return MGReVersion(
                result.groupValues[1].toInt(),
                result.groupValues[2].toInt(),
                result.groupValues[3].toIntOrNull(),
                result.groupValues[4].ifEmpty { null },
                result.groupValues[5].ifEmpty { null }
            )
        }
    }
}
