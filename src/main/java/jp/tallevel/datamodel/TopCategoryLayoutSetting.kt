/*
 * Holds the top category layout choice and an optional picture card style, read from the JSON keys
 * type and picture_card_style and also passed as Parcels. writeToParcel and CREATOR must keep the
 * same field order: the layout name string, then a 0/1 presence flag, then the nested style's own
 * fields as its writeToParcel writes them. Enums travel as constant names and come back through
 * valueOf, so the name written must match a constant on reading.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class TopCategoryLayoutSetting(
    @Json(name = "type")
    val layoutType: LayoutType,
    @Json(name = "picture_card_style")
    val pictureCardStyle: CategoryPictureCardStyle?
) : DataModel, Parcelable {
    companion object {
        /**
         * The default is a list layout that still carries a picture card style, with the same
         * values createDefaultPictureCardStyle returns.
         */
        fun createDefaultSetting() = TopCategoryLayoutSetting(
            layoutType = LayoutType.LIST,
            pictureCardStyle = CategoryPictureCardStyle(
                displayTitle = true,
                position = CategoryPictureCardStyle.Position.CENTER,
                colorStyle = CategoryPictureCardStyle.ColorStyle.WHITE
            )
        )

        @JvmField
        val CREATOR: Parcelable.Creator<TopCategoryLayoutSetting> =
            object : Parcelable.Creator<TopCategoryLayoutSetting> {
                override fun createFromParcel(parcel: Parcel): TopCategoryLayoutSetting {
                    return TopCategoryLayoutSetting(
                        layoutType = LayoutType.valueOf(parcel.readString()!!),
                        pictureCardStyle = if (parcel.readInt() == 0) null
                        else CategoryPictureCardStyle.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<out TopCategoryLayoutSetting?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(layoutType.name)
        // The flag lets the reader tell a null style apart before it tries to read any nested
        // fields.
        if (pictureCardStyle == null) writeInt(0) else {
            writeInt(1)
            pictureCardStyle.writeToParcel(parcel, flags)
        }
    }

    /**
     * Layout values from the JSON names list, grid and picture_card; the enum is not Parcelable,
     * so parcels carry its name instead.
     */
    enum class LayoutType : DataModel {
        @Json(name = "list")
        LIST,
        @Json(name = "grid")
        GRID,
        @Json(name = "picture_card")
        PICTURE_CARD
    }

    @JsonClass(generateAdapter = true)
    data class CategoryPictureCardStyle(
        @Json(name = "display_title")
        val displayTitle: Boolean,
        val position: Position,
        @Json(name = "color_style")
        val colorStyle: ColorStyle
    ) : DataModel, Parcelable {
        companion object {
            fun createDefaultPictureCardStyle() = CategoryPictureCardStyle(
                displayTitle = true,
                position = Position.CENTER,
                colorStyle = ColorStyle.WHITE
            )

            @JvmField
            val CREATOR: Parcelable.Creator<CategoryPictureCardStyle> =
                object : Parcelable.Creator<CategoryPictureCardStyle> {
                    // Reads in the order writeToParcel writes: the boolean as an int, then the
                    // position name, then the color name.
                    override fun createFromParcel(parcel: Parcel): CategoryPictureCardStyle {
                        return CategoryPictureCardStyle(
                            displayTitle = parcel.readInt() != 0,
                            position = Position.valueOf(parcel.readString()!!),
                            colorStyle = ColorStyle.valueOf(parcel.readString()!!)
                        )
                    }

                    override fun newArray(size: Int): Array<out CategoryPictureCardStyle?> = arrayOfNulls(size)
                }
        }

        enum class Position {
            @Json(name = "center")
            CENTER,
            @Json(name = "bottom_left")
            BOTTOM_LEFT
        }

        enum class ColorStyle {
            @Json(name = "white")
            WHITE,
            @Json(name = "black")
            BLACK
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeInt(if (displayTitle) 1 else 0)
            writeString(position.name)
            writeString(colorStyle.name)
        }
    }
}
