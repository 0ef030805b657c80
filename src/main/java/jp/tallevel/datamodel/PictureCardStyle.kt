/*
 * Holds the display options for a picture card: where it sits, its colour and button styles, and
 * whether the title and button show. Moshi maps the snake_case keys and lower-case enum names set
 * by the @Json annotations. For parcels, enums travel as their constant names and booleans as 1 or
 * 0 ints. The parcel constructor reads them back in exactly the order writeToParcel writes them,
 * so the two must always change together.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class PictureCardStyle(
    val position: Position,
    @Json(name = "display_title")
    val displayTitle: Boolean,
    @Json(name = "color_style")
    val colorStyle: ColorStyle,
    @Json(name = "button_style")
    val buttonStyle: ButtonStyle,
    @Json(name = "display_button")
    val displayButton: Boolean
) : DataModel, Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them; valueOf throws
     * IllegalArgumentException for a name with no matching constant.
     */
    constructor(parcel: Parcel) : this(
        Position.valueOf(parcel.readString()!!),
        (parcel.readInt() != 0),
        ColorStyle.valueOf(parcel.readString()!!),
        ButtonStyle.valueOf(parcel.readString()!!),
        (parcel.readInt() != 0)
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Enums are written by name rather than ordinal, so reordering constants does not corrupt
     * parcels, but renaming one does.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(position.name)
        parcel.writeInt(if (displayTitle) 1 else 0)
        parcel.writeString(colorStyle.name)
        parcel.writeString(buttonStyle.name)
        parcel.writeInt(if (displayButton) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PictureCardStyle> {

        override fun createFromParcel(parcel: Parcel): PictureCardStyle {
            return PictureCardStyle(parcel)
        }

        override fun newArray(size: Int): Array<PictureCardStyle?> {
            return arrayOfNulls(size)
        }
    }

    enum class Position {
        @Json(name = "center")
        CENTER,

        @Json(name = "bottom_left")
        BOTTOM_LEFT,
    }

    enum class ColorStyle {
        @Json(name = "white")
        WHITE,

        @Json(name = "black")
        BLACK,
    }

    enum class ButtonStyle {
        @Json(name = "solid")
        SOLID,

        @Json(name = "outline")
        OUTLINE,
    }
}
