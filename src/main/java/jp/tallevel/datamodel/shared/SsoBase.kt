/*
 * Holds single sign-on settings for one domain as key/value lists that Moshi reads from the JSON
 * fields query_parameters, headers and cookies, exposes each list as a map, and converts the set
 * to an MGReSso. In a Parcel, writeToParcel writes the domain and then each list as a presence
 * flag, a size and its entries, and the parcel constructor reads them back in exactly that order,
 * so the two must change together.
 */
package jp.tallevel.datamodel.shared

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.webview.datamodel.MGReCookie
import jp.tallevel.webview.datamodel.MGReSso

@JsonClass(generateAdapter = true)
data class SsoBase(
        val domain: String,
        @Json(name = "query_parameters") val queryParametersList: List<KeyValue>?,
        @Json(name = "headers") val headersList: List<KeyValue>?,
        @Json(name = "cookies") val cookiesList: List<KeyValue>?
) : DataModel, Parcelable {

    /**
     * Returns null for a null list and an empty map for an empty one; when a key repeats, toMap
     * keeps the last value, so [a=1, a=2] gives {a=2}.
     */
    private fun listToMap(list: List<KeyValue>?) = list?.map { it.key to it.value }?.toMap()

     /**
      * These maps are rebuilt from their lists on every access, so each read allocates a new map.
      */
     val queryParameters: Map<String, String>?
        get() = listToMap(queryParametersList)

     val headers: Map<String, String>?
        get() = listToMap(headersList)

     val cookies: Map<String, String>?
        get() = listToMap(cookiesList)

    /**
     * Missing lists become empty maps, and each cookie is tied to this object's domain, so cookies
     * {sid=x} under domain d give one MGReCookie(d, sid, x).
     */
    fun toMGReSso(): MGReSso = MGReSso(
            domain,
            queryParameters.orEmpty(),
            headers.orEmpty(),
            cookies.orEmpty().map { MGReCookie(domain, it.key, it.value) }
    )

    /**
     * Kotlin evaluates these arguments left to right, so for each list the flag is read before the
     * size and the size before the entries; a zero flag means no size follows. A null domain in
     * the parcel throws at the !!.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { KeyValue.CREATOR.createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { KeyValue.CREATOR.createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { KeyValue.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(domain)
        // Each list is written as a presence flag, then its size and elements.
        if (queryParametersList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(queryParametersList.size)
            queryParametersList.forEach { it.writeToParcel(parcel, flags) }
        }
        if (headersList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(headersList.size)
            headersList.forEach { it.writeToParcel(parcel, flags) }
        }
        if (cookiesList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cookiesList.size)
            cookiesList.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SsoBase> {
            override fun createFromParcel(parcel: Parcel): SsoBase {
                return SsoBase(parcel)
            }

            override fun newArray(size: Int): Array<SsoBase?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class KeyValue(
            val key: String,
            val value: String
    ) : DataModel, Parcelable {
        /**
         * Reads key then value, matching writeToParcel; either one null in the parcel throws at
         * the !!.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<KeyValue> {
                override fun createFromParcel(parcel: Parcel): KeyValue {
                    return KeyValue(parcel)
                }

                override fun newArray(size: Int): Array<KeyValue?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
