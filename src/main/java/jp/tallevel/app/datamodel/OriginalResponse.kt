/*
 * Wraps an optional Customer that carries a customer code and a token, and it can be read from
 * JSON and passed through a Parcel. The outer class writes a 0/1 flag before the customer so the
 * reader knows whether one follows. Customer writes its two strings in declaration order and reads
 * them back in that same order.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class OriginalResponse(
    val customer: Customer?
) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OriginalResponse> {
            // A flag of 0 means no customer and nothing more is read; any other value reads a
            // Customer inline.
            override fun createFromParcel(parcel: Parcel) = OriginalResponse(
                parcel.readInt().takeIf { it != 0 }?.let { Customer.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int): Array<OriginalResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (customer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customer.writeToParcel(parcel, flags)
        }
    }

    @JsonClass(generateAdapter = true)
    data class Customer(
        @Json(name = "customer_code") val customerCode: String,
        val token: String
    ) : DataModel, Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Customer> {
                // The !! throws if a null string comes back, which writeToParcel cannot cause
                // because both fields are non-null.
                override fun createFromParcel(parcel: Parcel) = Customer(
                    parcel.readString()!!,
                    parcel.readString()!!,
                )

                override fun newArray(size: Int): Array<Customer?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        /**
         * Order must match createFromParcel: customerCode first, then token.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(customerCode)
            parcel.writeString(token)
        }
    }
}
