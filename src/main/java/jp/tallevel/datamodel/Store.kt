/*
 * Models a store record that Moshi decodes from JSON, with snake_case keys mapped through @Json,
 * and that Android passes between components as a Parcelable. The parcel format is written by
 * hand, so each writeToParcel and its matching CREATOR.createFromParcel must handle the same
 * fields in the same order. Lists are written as a size followed by that many records. Optional
 * nested objects are written as a 0/1 presence flag, then the object's own fields only when the
 * flag is 1. The nested Image, Link, FavoriteButton, StaffStart and RequestParameter types follow
 * the same scheme and are called from the outer store's read and write.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Staff
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Store(
    val id: Long,
    @Json(name = "store_code")
    val storeCode: String,
    val name: String,
    val brands: List<Brand>,
    @Json(name = "zip_code")
    val zipCode: String,
    val address: String,
    val lat: Double,
    val lng: Double,
    val labels: List<Item.Label>,
    val description: String?,
    val tel: String?,
    val fax: String?,
    @Json(name = "business_hours")
    val businessHours: String?,
    @Json(name = "regular_holiday")
    val regularHoliday: String?,
    val access: String?,
    val link: Link?,
    @Json(name = "free_text")
    val freeText: String?,
    val favorited: Boolean,
    val status: String,
    @Json(name = "status_text")
    val statusText: String,
    var images: List<Image>,
    val news: List<News>,
    @Json(name = "favorite_button")
    val favoriteButton: FavoriteButton?,
    @Json(name = "staff_start")
    val staffStart: StaffStart?
) : DataModel, Parcelable {
    @JsonClass(generateAdapter = true)
    data class Image(
        val image: Uri
    ) : DataModel, Parcelable {
        /**
         * Writes only the Uri, through writeParcelable, which also stores enough type information
         * for readParcelable to recreate it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(image, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                // Reading with Image's class loader lets the Uri class be resolved; the !! throws
                // NullPointerException if the parcel held a null at this position.
                return Image(parcel.readParcelable(Image::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Link(
        val label: String,
        val url: Uri
    ) : DataModel, Parcelable {
        /**
         * Writes the label before the url, and createFromParcel reads them back in that same
         * order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(label)
            parcel.writeParcelable(url, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Link> {
            override fun createFromParcel(parcel: Parcel): Link {
                return Link(parcel.readString()!!, parcel.readParcelable(Link::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<Link?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Field order here is the parcel format, so any added, removed or reordered field must change
     * createFromParcel in the same place. If they differ, every later read is shifted and decodes
     * the wrong data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(storeCode)
        parcel.writeString(name)
        // Size prefix: for two brands this writes 2, then two Brand records back to back, and the
        // reader rebuilds them with List(2) { ... }.
        parcel.writeInt(brands.size)
        for (brand in brands) {
            brand.writeToParcel(parcel, flags)
        }
        parcel.writeString(zipCode)
        parcel.writeString(address)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeInt(labels.size)
        for (label in labels) {
            label.writeToParcel(parcel, flags)
        }
        // writeString accepts null for these optional strings, and readString returns that null
        // for the matching nullable constructor parameters.
        parcel.writeString(description)
        parcel.writeString(tel)
        parcel.writeString(fax)
        parcel.writeString(businessHours)
        parcel.writeString(regularHoliday)
        parcel.writeString(access)
        // The presence flag tells the reader whether Link fields follow; without it, a missing
        // link could not be told apart from the next field's data.
        if (link == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            link.writeToParcel(parcel, flags)
        }
        parcel.writeString(freeText)
        // Parcel has no boolean writer used here, so the flag is stored as 1 or 0, and the reader
        // treats any non-zero value as true.
        parcel.writeInt(if (favorited) 1 else 0)
        parcel.writeString(status)
        parcel.writeString(statusText)
        // Images are read from this list at parcel time, so the list held in the var images when
        // writing is what gets sent.
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, flags)
        }
        parcel.writeInt(news.size)
        for (n in news) {
            n.writeToParcel(parcel, flags)
        }
        if (favoriteButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            favoriteButton.writeToParcel(parcel, flags)
        }
        if (staffStart == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            staffStart.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Store> {
        override fun createFromParcel(parcel: Parcel): Store {
            // Arguments are read positionally, in the same order as the constructor parameters and
            // writeToParcel. Required strings use !!, so a null where a non-null field is expected
            // throws instead of building an invalid Store.
            return Store(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { Brand.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                List(parcel.readInt()) { parcelableCreator<Item.Label>().createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Link.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { Image.CREATOR.createFromParcel(parcel) },
                List(parcel.readInt()) { News.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else FavoriteButton.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else StaffStart.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Store?> {
            return arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class FavoriteButton(
        @Json(name = "favorite_label")
        val favoriteLabel: String,
        @Json(name = "unfavorite_label")
        val unfavoriteLabel: String
    ) : DataModel, Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(favoriteLabel)
            parcel.writeString(unfavoriteLabel)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FavoriteButton> {
            override fun createFromParcel(parcel: Parcel): FavoriteButton {
                // The two labels are read in the order they were written: favoriteLabel first,
                // then unfavoriteLabel.
                return FavoriteButton(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FavoriteButton?> {
                return arrayOfNulls(size)
            }
        }

    }

    @JsonClass(generateAdapter = true)
    data class StaffStart(
        val staff: List<Staff>,
        val coordinates: List<Coordinates>,
        @Json(name = "request_parameter")
        val requestParameter: RequestParameter?
    ) : DataModel, Parcelable {
        /**
         * Staff and coordinates are each size-prefixed, and requestParameter is behind a 0/1 flag,
         * all matching the outer Store scheme.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(staff.size)
            for (s in staff) {
                s.writeToParcel(parcel, flags)
            }
            parcel.writeInt(coordinates.size)
            for (coordinate in coordinates) {
                coordinate.writeToParcel(parcel, flags)
            }
            if (requestParameter == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                requestParameter.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<StaffStart> {
            override fun createFromParcel(parcel: Parcel): StaffStart {
                // Each List(parcel.readInt()) consumes its own count before its records, so the
                // staff list must be read fully before the coordinates count.
                return StaffStart(
                    List(parcel.readInt()) { Staff.CREATOR.createFromParcel(parcel) },
                    List(parcel.readInt()) { Coordinates.CREATOR.createFromParcel(parcel) },
                    if (parcel.readInt() == 0) null else RequestParameter.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<StaffStart?> {
                return arrayOfNulls(size)
            }
        }

        @JsonClass(generateAdapter = true)
        data class RequestParameter(
            val type: String,
            @Json(name = "store_id")
            val storeId: String
        ) : DataModel, Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(storeId)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<RequestParameter> {
                override fun createFromParcel(parcel: Parcel): RequestParameter {
                    // Reads type and then storeId, and the !! makes both required.
                    return RequestParameter(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<RequestParameter?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
