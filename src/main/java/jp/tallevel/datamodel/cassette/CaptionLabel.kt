/*
 * Holds a caption's rich-text label with two optional links. It is parsed from JSON by a generated
 * Moshi adapter and flattened into a Parcel by hand. writeToParcel and the Parcel constructor must
 * handle the fields in the same order: link, label, then _reservedLink.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class CaptionLabel(
    val link: Link?,
    val label: RichText,
    val _reservedLink: Link? = null
) : CassetteDataModel, Parcelable {

    /**
     * Each nullable link is preceded by an int flag, where 0 means null and any other value means
     * a Link follows. The label has no flag because it is never null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Link.CREATOR.createFromParcel(parcel),
        parcelableCreator<RichText>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Link.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (link == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            link.writeToParcel(dest, flags)
        }
        label.writeToParcel(dest, flags)
        if (_reservedLink == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            _reservedLink.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CaptionLabel> {
        override fun createFromParcel(parcel: Parcel): CaptionLabel {
            return CaptionLabel(parcel)
        }

        override fun newArray(size: Int): Array<CaptionLabel?> {
            return arrayOfNulls(size)
        }
    }
}
