/*
 * Describes one side-menu entry: its label, id, optional web view type, link and image URIs, a
 * code, an optional label and a login-alert flag. It can be generated by Moshi and is Parcelable
 * through a hand-written CREATOR. The CREATOR must read fields in exactly the order writeToParcel
 * writes them. A sentinel label marks logo entries, and getLabelString hides that sentinel.
 */
package jp.tallevel.sidemenu.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class SideMenuAttribute(
    val label: String,
    val itemType: SideMenuItemId,
    val viewType: SideMenuWebSystemType? = null,
    val url: Uri? = null,
    val image: Uri? = null,
    val code: String,
    val optionalLabel: String? = null,
    val loginAlert: Boolean = false,
) : DataModel, Parcelable {

    /**
     * ロゴの場合は空のラベルを持つものとする
     */
    fun setLogoLabel(): SideMenuAttribute {
        // This returns a new copy and leaves the receiver unchanged.
        return copy(
            label = LOGO_LABEL
        )
    }

    fun getLabelString(): String? {
        // A logo entry reports no label, so callers get null rather than the sentinel text.
        return if (label == LOGO_LABEL) {
            null
        } else {
            label
        }
    }

    companion object {
        private const val LOGO_LABEL = "____LOGO_LABEL____"
        @JvmField
        val CREATOR: Parcelable.Creator<SideMenuAttribute> = object : Parcelable.Creator<SideMenuAttribute> {
            // The read order mirrors writeToParcel field by field. Reordering either side would
            // misread every later field.
            override fun createFromParcel(parcel: Parcel): SideMenuAttribute {
                return SideMenuAttribute(
                    parcel.readString()!!,
                    SideMenuItemId.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) {null} else {SideMenuWebSystemType.valueOf(parcel.readString()!!)},
                    parcel.readParcelable(SideMenuAttribute::class.java.classLoader),
                    parcel.readParcelable(SideMenuAttribute::class.java.classLoader),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SideMenuAttribute?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, a null viewType writes only a 0 with no name, which the reader turns back into
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        itemType.writeToParcel(parcel, flags)
        if (viewType != null) {
            parcel.writeInt(1)
            parcel.writeString(viewType.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(url, flags)
        parcel.writeParcelable(image, flags)
        parcel.writeString(code)
        parcel.writeString(optionalLabel)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (loginAlert) 1 else 0)
    }
}
