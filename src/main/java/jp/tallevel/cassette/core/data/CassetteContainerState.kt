/*
 * Parcelable visibility and destruction flags for a cassette container, both defaulting to false.
 */
package jp.tallevel.cassette.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CassetteContainerState(
    val isVisibleToUser: Boolean = false,
    val isDestroyed: Boolean = false
): Parcelable
