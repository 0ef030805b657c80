/*
 * Holds a single sign-on target that Moshi parses from JSON: a domain plus optional lists of
 * key/value query parameters, headers and cookies. The lists are kept as given and turned into
 * maps only when read. toMGReSso converts them into the webview's MGReSso and gives every cookie
 * this object's domain. For Parcelable support, writeToParcel and the parcel constructor use the
 * same fixed field order, so the two must change together.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.webview.datamodel.MGReCookie
import jp.tallevel.webview.datamodel.MGReSso

@JsonClass(generateAdapter = true)
data class Sso constructor(val domain: String, @Json(name = "query_parameters") val queryParametersList: List<KeyValue>?, @Json(name = "headers") val headersList: List<KeyValue>?, @Json(name = "cookies") val cookiesList: List<KeyValue>?) : DataModel, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sso> = object : Parcelable.Creator<Sso> {
            override fun createFromParcel(p0: Parcel): Sso {
                return Sso(p0)
            }

            override fun newArray(p0: Int): Array<Sso?> {
                return arrayOfNulls(p0)
            }
        }
    }

    /**
     * Each getter rebuilds the map on every read; a null list stays null, so callers can tell an
     * absent list from an empty one.
     */
    val queryParameters: Map<String, String>?
        get() = listToMap(queryParametersList)
    val headers: Map<String, String>?
        get() = listToMap(headersList)
    val cookies: Map<String, String>?
        get() = listToMap(cookiesList)

    /**
     * associate keeps the last pair for a repeated key, so [a=1, a=2] gives {a=2}.
     */
    private fun listToMap(list: List<KeyValue>?): Map<String, String>? {
        if (list == null) return null
        return list.associate { it.key to it.value }
    }

    // Each list: presence flag, then size, then the items one after another
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (0 == parcel.readInt()) null else List(parcel.readInt()) { KeyValue.CREATOR.createFromParcel(parcel) },
        if (0 == parcel.readInt()) null else List(parcel.readInt()) { KeyValue.CREATOR.createFromParcel(parcel) },
        if (0 == parcel.readInt()) null else List(parcel.readInt()) { KeyValue.CREATOR.createFromParcel(parcel) }
    ) {
    }

    /**
     * Writes must stay in the constructor's read order: domain, query parameters, headers, then
     * cookies; an empty list writes 1 then size 0 and reads back as empty, not null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(domain)
        if (queryParametersList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(queryParametersList.size)
            queryParametersList.forEach { it.writeToParcel(parcel, flags) }
        }
        if (headersList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(headersList.size)
            headersList.forEach { it.writeToParcel(parcel, flags) }
        }
        if (cookiesList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(cookiesList.size)
            cookiesList.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Missing maps or cookies are passed on as empty collections rather than null, and each cookie
     * entry becomes an MGReCookie scoped to this domain.
     */
    fun toMGReSso(): MGReSso {
        return MGReSso(domain, queryParameters ?: mapOf(), headers ?: mapOf(), cookies?.map {
            MGReCookie(domain, it.key, it.value)
        }?.toList() ?: listOf())
    }

    /**
     * One JSON key/value pair; both strings are required, and the parcel constructor's
     * readString()!! throws if the parcel holds a null there.
     */
    @JsonClass(generateAdapter = true)
    data class KeyValue constructor(val key: String, val value: String) : DataModel, Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<KeyValue> = object : Parcelable.Creator<KeyValue> {
                override fun createFromParcel(p0: Parcel): KeyValue {
                    return KeyValue(p0)
                }

                override fun newArray(p0: Int): Array<KeyValue?> {
                    return arrayOfNulls(p0)
                }
            }
        }

        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        /**
         * Key then value, matching the read order in the parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

    }
}
