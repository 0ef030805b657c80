/*
 * Holds an optional Customer attached to a login response and can be carried either as JSON
 * through generated adapters or in an Android Parcel. In a parcel, a presence flag (0 or 1) comes
 * before any customer data, and the Creator reads that flag first. writeToParcel and
 * createFromParcel must therefore keep the same field order. Customer itself writes two strings,
 * customerCode and then token.
 */
package jp.tallevel.datamodel.shared

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

/**
 * Original response data attached to a login response.
 */
@JsonClass(generateAdapter = true)
data class OriginalResponseBase(
    val customer: Customer?,
) : DataModel, Parcelable {
    /**
     * Customer data contained in the original response.
     *
     * @param customerCode customer_code
     * @param token token
     */
    @JsonClass(generateAdapter = true)
    data class Customer(
        @Json(name = "customer_code")
        val customerCode: String,
        val token: String,
    ) : DataModel, Parcelable {
        /**
         * No file descriptors are written into the parcel, so no content flags are reported.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This order must match the reads in Creator.createFromParcel: customerCode first,
            // then token.
            parcel.writeString(customerCode)
            parcel.writeString(token)
        }

        class Creator : Parcelable.Creator<Customer> {
            override fun createFromParcel(parcel: Parcel): Customer {
                return Customer(
                    customerCode = parcel.readString()!!,
                    token = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Customer?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Customer> = Creator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The leading int tells the reader whether Customer data follows: 0 means the customer is
        // null, and 1 means it is present.
        if (customer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Customer fields are written inline in the same parcel with no type header, so
            // the reader must call Customer.CREATOR directly.
            customer.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<OriginalResponseBase> {
        override fun createFromParcel(parcel: Parcel): OriginalResponseBase {
            return OriginalResponseBase(
                customer = if (parcel.readInt() != 0) Customer.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<OriginalResponseBase?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OriginalResponseBase> = Creator()
    }
}
