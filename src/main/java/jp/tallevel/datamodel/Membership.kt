/*
 * Membership data that Moshi maps from JSON and that Android passes between components as a
 * Parcel, holding an optional coupon and optional lists of banners and information. Parceling is
 * written by hand: each writeToParcel emits fields in a fixed order and the matching Creator reads
 * them back in exactly that order, so a change to one side must be mirrored in the other. The
 * nested CouponObject follows the same pattern and is embedded inside the outer Parcel.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Membership(
    val coupon: CouponObject?,
    val banners: List<Banner>?,
    val information: List<Information>?,
) : DataModel, Parcelable {

    override fun describeContents(): Int = 0

    // Nullable values are preceded by a 0/1 presence flag, lists additionally by their size.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (coupon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // No size or type header precedes the coupon, so the reader relies on the flag alone
            // to know one follows.
            coupon.writeToParcel(parcel, flags)
        }
        if (banners == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For two banners this writes 1, 2 and then both banners; an empty list writes 1, 0
            // and is read back as an empty list rather than null.
            parcel.writeInt(banners.size)
            for (banner in banners) {
                banner.writeToParcel(parcel, flags)
            }
        }
        if (information == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(information.size)
            for (item in information) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Lets callers treat a missing banners list the same as an empty one.
     */
    val bannerList: List<Banner> get() = banners ?: emptyList()

    val informationList: List<Information> get() = information ?: emptyList()

    @JsonClass(generateAdapter = true)
    data class CouponObject(
        @Json(name = "background_color") val backgroundColor: String,
        val label: String,
        @Json(name = "text_color_style") val textColorStyle: TextColorStyle,
        @Json(name = "has_coupon") val hasCoupon: Boolean,
    ) : DataModel, Parcelable {

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<CouponObject> = Creator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(backgroundColor)
            parcel.writeString(label)
            textColorStyle.writeToParcel(parcel, flags)
            // Stored as 1 or 0; createFromParcel treats any non-zero int as true.
            parcel.writeInt(if (hasCoupon) 1 else 0)
        }

        class Creator : Parcelable.Creator<CouponObject> {
            override fun createFromParcel(parcel: Parcel): CouponObject = CouponObject(
                parcel.readString()!!,
                parcel.readString()!!,
                TextColorStyle.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<CouponObject?> = arrayOfNulls(size)
        }
    }

    class Creator : Parcelable.Creator<Membership> {
        override fun createFromParcel(parcel: Parcel): Membership {
            // The presence flag must be read before any coupon data, and decides whether a
            // CouponObject is read at all.
            val coupon = if (parcel.readInt() == 0) null else CouponObject.CREATOR.createFromParcel(parcel)
            val banners = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<Banner>(size).apply {
                    // Banner's creator is looked up through kotlinx.parcelize, while Information
                    // exposes its own CREATOR field.
                    repeat(size) { add(parcelableCreator<Banner>().createFromParcel(parcel)) }
                }
            }
            val information = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<Information>(size).apply {
                    repeat(size) { add(Information.CREATOR.createFromParcel(parcel)) }
                }
            }
            return Membership(coupon, banners, information)
        }

        override fun newArray(size: Int): Array<Membership?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Membership> = Creator()
    }
}
