/*
 * Wraps a single ordinal as a side-menu view type for Moshi and Parcelable use.
 */
package jp.tallevel.sidemenu.domain.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public data class SideMenuItemViewType(
    public override val ordinal: Int,
): SideMenuItemViewTypeIdentifier, DataModel, Parcelable
