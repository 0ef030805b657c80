/*
 * Holds a domain together with the query parameters, headers and cookies to apply to it, and can
 * travel as JSON through Moshi or as a Parcelable. writeToParcel writes the fields in a fixed
 * order: the domain, then each map as a count followed by key/value string pairs, then a cookie
 * count followed by each cookie's own parcel data. Creator.createFromParcel reads them back in
 * exactly that order, so the two methods must always change together.
 */
package jp.tallevel.webview.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
public data class MGReSso(
    val domain: String,
    val queryParameters: Map<String, String> = emptyMap(),
    val headers: Map<String, String> = emptyMap(),
    val cookies: List<MGReCookie> = emptyList()
) : Parcelable, DataModel {

    override fun describeContents(): Int = 0

    /**
     * Each size is written before its entries so the reader knows how many pairs to consume; an
     * empty map writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(domain)
        with(queryParameters) {
            dest.writeInt(entries.size)
            entries.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
        with(headers) {
            dest.writeInt(entries.size)
            entries.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
        with(cookies) {
            dest.writeInt(size)
            forEach { it.writeToParcel(dest, flags) }
        }
    }

    public class Creator : Parcelable.Creator<MGReSso> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): MGReSso {
            return MGReSso(
                source.readString()!!,
                with(source) {
                    // Pairs are read key first, then value, matching the write order; a repeated
                    // key keeps its last value, and the map keeps insertion order.
                    val queryParameters = mutableMapOf<String?, String?>()
                    repeat(readInt()) {
                        queryParameters[readString()] = readString()
                    }
                    queryParameters as Map<String, String>
                },
                with(source) {
                    val headers = mutableMapOf<String?, String?>()
                    repeat(readInt()) {
                        headers[readString()] = readString()
                    }
                    headers as Map<String, String>
                },
                with(source) {
                    (0 until readInt()).map {
                        // Each cookie is read with MGReCookie's own creator, mirroring the
                        // per-cookie writeToParcel call, so a count of 2 consumes exactly two
                        // cookie records.
                        parcelableCreator<MGReCookie>().createFromParcel(source)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<MGReSso?> = arrayOfNulls(size)
    }

    public companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<MGReSso> = Creator()
    }
}
