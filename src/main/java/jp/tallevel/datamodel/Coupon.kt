/*
 * Holds one coupon as it is decoded from JSON by a Moshi-generated adapter, with the @Json names
 * mapping snake_case keys onto properties, and lets it be passed between Android components
 * through a hand-written Parcelable implementation. writeToParcel writes every property in one
 * fixed order, and Creator.createFromParcel reads them back in that same order as constructor
 * arguments. Both sides follow shared rules: each nullable nested object is preceded by an int
 * flag, enums travel as their names, dates as Serializable values and booleans as ints. The
 * CREATOR companion field is where Android finds the Creator.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

/**
 * クーポン
 *
 * クーポンの情報を持ちます。
 */
@JsonClass(generateAdapter = true)
data class Coupon(
        override val id: Long,
        override @Json(name = "user_coupon_id") val userCouponId: Long,
        override @Json(name = "coupon_code_text") val couponCodeText: CouponContent.CouponCodeText?,
        override @Json(name = "coupon_code") val couponCode: String?,
        override @Json(name = "coupon_type") val couponType: CouponType,
        override val title: String,
        override val brand: Brand?,
        override val description: String,
        override val image: Uri,
        override val thumbnail: Uri,
        override val presentation: String,
        override val notes: String?,
        override @Json(name = "available_stores_text") val availableStoresText: String,
        override @Json(name = "usage_rule") val usageRule: UsageRule,
        override @Json(name = "usage_rule_text") val usageRuleText: String,
        override @Json(name = "usable_status") val usableStatus: UsableStatus,
        override @Json(name = "usable_status_text") val usableStatusText: String?,
        override @Json(name = "usable_start_at") val usableStartAt: Date,
        override @Json(name = "usable_end_at") val usableEndAt: Date?,
        override @Json(name = "usable_flag") val usableFlag: Boolean,
        override @Json(name = "label_text") val labelText: String?,
        override @Json(name = "display_coupon_use_button") val displayCouponUseButton: Boolean,
        override @Json(name = "button_text") val buttonText: String?,
        override @Json(name = "last_used_at") val lastUsedAt: Date?,

        override val barcode: CouponContent.Barcode?,

        override @Json(name = "member_barcode") val memberBarcode: CouponContent.Barcode?,

        override @Json(name = "barcode_data") val barcodeData: BarcodeData?,

        override @Json(name = "member_barcode_data") val memberBarcodeData: BarcodeData?,

        override @Json(name = "time_limit") val timeLimit: CouponContent.TimeLimit?,
        override val multiple: CouponContent.Multiple?,
        override val favorited: Boolean
) : CouponContent, DataModel, Parcelable {

    // Returns 0 because nothing written here is a file descriptor or other special object that the
    // bitmask would need to flag.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here must match the argument order in createFromParcel one for one, so a new
    // property has to be added at the same position in both places or every later read is shifted.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(userCouponId)
        out.apply {
            // Presence flag: 1 followed by the object's own data, or a lone 0. For example, a null
            // couponCodeText writes only 0, the reader gets 0, returns null without calling the
            // creator, and its next read is couponCode.
            couponCodeText?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
        }
        // Nullable strings need no flag, because writeString accepts null and readString returns
        // it.
        out.writeString(couponCode)
        // couponType is non-null, so it is written by its own writeToParcel with no presence flag.
        couponType.writeToParcel(out, flags)
        out.writeString(title)
        brand?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeString(description)
        // writeParcelable records the Uri class name, and the reader resolves it with Coupon's
        // class loader.
        out.writeParcelable(image, flags)
        out.writeParcelable(thumbnail, flags)
        out.writeString(presentation)
        out.writeString(notes)
        out.writeString(availableStoresText)
        // Enums are stored by name and rebuilt with valueOf, which throws IllegalArgumentException
        // if the name is not a constant of the enum.
        out.writeString(usageRule.name)
        out.writeString(usageRuleText)
        out.writeString(usableStatus.name)
        out.writeString(usableStatusText)
        // Dates go through Java serialization; usableEndAt and lastUsedAt may be null, which is
        // why the reader casts them to Date?.
        out.writeSerializable(usableStartAt)
        out.writeSerializable(usableEndAt)
        // Booleans become 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (usableFlag) 1 else 0)
        out.writeString(labelText)
        out.writeInt(if (displayCouponUseButton) 1 else 0)
        out.writeString(buttonText)
        out.writeSerializable(lastUsedAt)
        // barcode and memberBarcode share a type and are told apart only by their order, so
        // swapping these blocks would silently exchange them on read.
        barcode?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        memberBarcode?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // The two BarcodeData values are likewise distinguished only by position.
        barcodeData?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        memberBarcodeData?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.apply {
            timeLimit?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
        }
        out.apply {
            multiple?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
        }
        // favorited is the last value, so the reader's final readInt must consume it.
        out.writeInt(if (favorited) 1 else 0)
    }

    // Each constructor argument below consumes data from the parcel, and Kotlin evaluates the
    // arguments left to right, so their order is the read order. A !! on a non-null field throws
    // NullPointerException if the parcel holds null at that position.
    class Creator : Parcelable.Creator<Coupon> {
        override fun createFromParcel(parcel: Parcel): Coupon {
            return Coupon(
                    parcel.readLong(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcelableCreator<CouponContent.CouponCodeText>().createFromParcel(parcel),
                    parcel.readString(),
                    CouponType.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else Brand.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readParcelable<Uri>(Coupon::class.java.classLoader)!!,
                    parcel.readParcelable<Uri>(Coupon::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    UsageRule.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    UsableStatus.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date?,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() == 0) null else parcelableCreator<CouponContent.Barcode>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<CouponContent.Barcode>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<BarcodeData>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<BarcodeData>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<CouponContent.TimeLimit>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<CouponContent.Multiple>().createFromParcel(parcel),
                    parcel.readInt() != 0)
        }

        /**
         * Returns a null-filled array of the requested size, which the framework fills when it
         * reads typed arrays.
         */
        override fun newArray(size: Int): Array<Coupon?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a static field on Coupon, because Android locates a
    // Parcelable's creator by reflection under that name.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coupon> = Creator()
    }
}
