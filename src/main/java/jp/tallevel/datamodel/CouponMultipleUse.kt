/*
 * Describes the result of using several coupons at once: whether the use completed, a message, and
 * the coupons used, each held as a nested Used record. The outer class and Used are both Moshi
 * JSON models and Parcelables. The outer parcel embeds each Used through Used.writeToParcel, so at
 * both levels the writer and reader must keep the same field order.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class CouponMultipleUse(
        @Json(name = "use_completed")
        val useCompleted: Boolean,
        @Json(name = "completed_message")
        val completedMessage: String,
        val coupons: List<Used>
) : DataModel, Parcelable {
    /**
     * The boolean is stored as an int, and any nonzero value is read as true. The message is
     * required, so a null string read here throws.
     */
    private constructor(p: Parcel) : this(
            useCompleted = 0 != p.readInt(),
            completedMessage = p.readString()!!,
            coupons = List(p.readInt()) { Used.CREATOR.createFromParcel(p) }
    )

    /**
     * One used coupon: its id, the user coupon id taken from user_coupon_id, and its title.
     */
    @JsonClass(generateAdapter = true)
    data class Used(
            val id: Long,
            @Json(name = "user_coupon_id")
            val userCouponId: Long,
            val title: String
    ) : DataModel, Parcelable {
        // Reads two longs and then the title, the same order that writeToParcel uses.
        private constructor(p: Parcel) : this(
                id = p.readLong(),
                userCouponId = p.readLong(),
                title = p.readString()!!
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeLong(id)
                writeLong(userCouponId)
                writeString(title)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Used> = object : Parcelable.Creator<Used> {
                override fun newArray(size: Int): Array<Used?> = arrayOfNulls(size)

                override fun createFromParcel(p: Parcel): Used = Used(p)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Writes 1 or 0, so the constructor's nonzero test restores the original value.
            writeInt(if (useCompleted) 1 else 0)
            writeString(completedMessage)
            // The count tells the constructor how many Used entries follow.
            writeInt(coupons.size)
            for (used in coupons) {
                used.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponMultipleUse> = object : Parcelable.Creator<CouponMultipleUse> {
            override fun newArray(size: Int): Array<CouponMultipleUse?> = arrayOfNulls(size)

            override fun createFromParcel(p: Parcel): CouponMultipleUse = CouponMultipleUse(p)
        }
    }
}
