/*
 * Holds the data needed to use a coupon. Moshi builds it from JSON, with the @Json annotations
 * mapping snake_case keys to properties, and Android passes it between components as a Parcelable.
 * writeToParcel writes every property in constructor order, and CREATOR reads them back by
 * position in exactly that same order, so any added, removed or reordered property must be changed
 * in both places. Nullable nested objects get a 0/1 presence int, enums are stored by name, dates
 * are stored as Serializable, and booleans are stored as ints.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.CouponContent.Barcode
import jp.tallevel.datamodel.CouponContent.CouponCodeText
import jp.tallevel.datamodel.CouponContent.Multiple
import jp.tallevel.datamodel.CouponContent.TimeLimit
import kotlinx.parcelize.parcelableCreator

/**
 * クーポンを使用するための情報を含むモデル
 */
@JsonClass(generateAdapter = true)
data class CouponUse(
    override val id: Long,

    @Json(name = "user_coupon_id")
    override val userCouponId: Long,

    @Json(name = "coupon_code_text")
    override val couponCodeText: CouponCodeText?,

    @Json(name = "coupon_code")
    override val couponCode: String?,

    @Json(name = "coupon_type")
    override val couponType: CouponType,

    override val title: String,

    override val brand: Brand?,

    override val description: String,

    override val image: Uri,

    override val thumbnail: Uri,

    override val presentation: String,

    override val notes: String?,

    @Json(name = "available_stores_text")
    override val availableStoresText: String,

    @Json(name = "usage_rule")
    override val usageRule: UsageRule,

    @Json(name = "usage_rule_text")
    override val usageRuleText: String,

    @Json(name = "usable_status")
    override val usableStatus: UsableStatus,

    @Json(name = "usable_status_text")
    override val usableStatusText: String?,

    @Json(name = "usable_start_at")
    override val usableStartAt: Date,

    @Json(name = "usable_end_at")
    override val usableEndAt: Date?,

    @Json(name = "usable_flag")
    override val usableFlag: Boolean,

    @Json(name = "label_text")
    override val labelText: String?,

    @Json(name = "display_coupon_use_button")
    override val displayCouponUseButton: Boolean,

    @Json(name = "button_text")
    override val buttonText: String?,

    @Json(name = "last_used_at")
    override val lastUsedAt: Date?,

    override val barcode: Barcode?,

    @Json(name = "member_barcode")
    override val memberBarcode: Barcode?,

    @Json(name = "use_completed")
    val useCompleted: Boolean,

    @Json(name = "completed_message")
    val completedMessage: String,

    @Json(name = "barcode_data")
    override val barcodeData: BarcodeData?,

    @Json(name = "member_barcode_data")
    override val memberBarcodeData: BarcodeData?,

    @Json(name = "time_limit")
    override val timeLimit: TimeLimit?,

    override val multiple: Multiple?,

    override val favorited: Boolean
) : CouponContent, DataModel, Parcelable {

    // None of the contents are file descriptors, so no special flags are reported.
    override fun describeContents(): Int = 0

    // The order of these writes is the parcel format. createFromParcel has no field names to go
    // by, so a single write that is out of step shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeLong(userCouponId)
        // A 0/1 marker comes before each nullable nested object. For example, a null
        // couponCodeText writes only 0, and the reader sees 0, passes null and moves straight on
        // to read couponCode.
        if (couponCodeText == null) {
            writeInt(0)
        } else {
            writeInt(1)
            couponCodeText.writeToParcel(parcel, flags)
        }
        // Nullable strings need no marker because writeString accepts null and readString returns
        // it.
        writeString(couponCode)
        // couponType is non-null, so it is written with no marker and read back directly through
        // CouponType.CREATOR.
        couponType.writeToParcel(parcel, flags)
        writeString(title)
        if (brand == null) {
            writeInt(0)
        } else {
            writeInt(1)
            brand.writeToParcel(parcel, flags)
        }
        writeString(description)
        // A Uri is written with its class name and read back using this class's class loader. The
        // !! on read assumes a non-null value was written.
        writeParcelable(image, flags)
        writeParcelable(thumbnail, flags)
        writeString(presentation)
        writeString(notes)
        writeString(availableStoresText)
        // Enums travel as their constant name. On read, valueOf throws IllegalArgumentException if
        // no constant has that name.
        writeString(usageRule.name)
        writeString(usageRuleText)
        writeString(usableStatus.name)
        writeString(usableStatusText)
        // Dates are written as Serializable. A null usableEndAt or lastUsedAt reads back as null,
        // which the reader casts to Date?.
        writeSerializable(usableStartAt)
        writeSerializable(usableEndAt)
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        writeInt(if (usableFlag) 1 else 0)
        writeString(labelText)
        writeInt(if (displayCouponUseButton) 1 else 0)
        writeString(buttonText)
        writeSerializable(lastUsedAt)
        if (barcode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            barcode.writeToParcel(parcel, flags)
        }
        if (memberBarcode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            memberBarcode.writeToParcel(parcel, flags)
        }
        // useCompleted and completedMessage are the only two properties that do not override
        // CouponContent, but they still hold their fixed place in the sequence.
        writeInt(if (useCompleted) 1 else 0)
        writeString(completedMessage)
        if (barcodeData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            barcodeData.writeToParcel(parcel, flags)
        }
        if (memberBarcodeData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            memberBarcodeData.writeToParcel(parcel, flags)
        }
        if (timeLimit == null) {
            writeInt(0)
        } else {
            writeInt(1)
            timeLimit.writeToParcel(parcel, flags)
        }
        if (multiple == null) {
            writeInt(0)
        } else {
            writeInt(1)
            multiple.writeToParcel(parcel, flags)
        }
        // favorited is written last, so it must also be read last.
        writeInt(if (favorited) 1 else 0)
    }


    // @JvmField exposes CREATOR as the static field that Android looks up when it unparcels this
    // type. That lookup is why the field appears unused in code.
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object: Parcelable.Creator<CouponUse> {
            // The constructor arguments are read in the same order that writeToParcel wrote them.
            // Each !! on a non-null String throws if the parcel holds null at that position.
            override fun createFromParcel(source: Parcel) = with(source) {
                CouponUse(
                    readLong(),
                    readLong(),
                    if (readInt() == 0) null else parcelableCreator<CouponCodeText>().createFromParcel(source),
                    readString(),
                    CouponType.CREATOR.createFromParcel(source),
                    readString()!!,
                    if (readInt() == 0) null else Brand.CREATOR.createFromParcel(source),
                    readString()!!,
                    readParcelable<Uri>(CouponUse::class.java.classLoader)!!,
                    readParcelable<Uri>(CouponUse::class.java.classLoader)!!,
                    readString()!!,
                    readString(),
                    readString()!!,
                    UsageRule.valueOf(readString()!!),
                    readString()!!,
                    UsableStatus.valueOf(readString()!!),
                    readString(),
                    readSerializable() as Date,
                    readSerializable() as Date?,
                    readInt() != 0,
                    readString(),
                    readInt() != 0,
                    readString(),
                    readSerializable() as Date?,
                    if (readInt() == 0) null else parcelableCreator<Barcode>().createFromParcel(source),
                    if (readInt() == 0) null else parcelableCreator<Barcode>().createFromParcel(source),
                    readInt() != 0,
                    readString()!!,
                    if (readInt() == 0) null else parcelableCreator<BarcodeData>().createFromParcel(source),
                    if (readInt() == 0) null else parcelableCreator<BarcodeData>().createFromParcel(source),
                    if (readInt() == 0) null else parcelableCreator<TimeLimit>().createFromParcel(source),
                    if (readInt() == 0) null else parcelableCreator<Multiple>().createFromParcel(source),
                    readInt() != 0
                )
            }

            // newArray returns an array of the requested size with every slot set to null.
            override fun newArray(size: Int) = arrayOfNulls<CouponUse?>(size)
        }
    }
}
