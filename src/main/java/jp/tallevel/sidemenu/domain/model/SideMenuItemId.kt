/*
 * Identifies a side-menu item by an ordinal and a name, and can be parcelled and generated by
 * Moshi. Identity rests on the ordinal alone, so equals and hashCode ignore the name. The `of`
 * factory resolves a name against SideMenuItemIdCase.list and falls back to an id with ordinal -1
 * for unknown names.
 */
package jp.tallevel.sidemenu.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class SideMenuItemId(
    override val ordinal: Int,
    override val name: String,
): SideMenuItemIdentifier, DataModel, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SideMenuItemId> = object : Parcelable.Creator<SideMenuItemId> {
            override fun createFromParcel(parcel: Parcel): SideMenuItemId {
                return SideMenuItemId(
                    parcel.readInt(),
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<SideMenuItemId?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A null name gives null. A name not in the list, say "foo", gives SideMenuItemId(-1,
         * "foo").
         */
        fun of(name: String?): SideMenuItemId? {
            return name?.let {
                SideMenuItemIdCase.list.find { it.name == name }?: SideMenuItemId(-1, name)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // This matches any SideMenuItemIdentifier with the same ordinal, so two unknown ids with
        // different names compare equal.
        if (other is SideMenuItemIdentifier) {
            return ordinal == other.ordinal
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashing the ordinal alone agrees with the ordinal-only equality.
        return ordinal
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ordinal)
        parcel.writeString(name)
    }
}
