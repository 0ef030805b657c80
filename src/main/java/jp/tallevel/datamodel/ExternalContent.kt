/*
 * Holds one external content entry (an id, a raw type string, and an optional name and icon Uri)
 * that Moshi can build from JSON and Android can carry in a Parcel. The Parcel constructor reads
 * the fields in the same order that writeToParcel writes them. externalContentType turns the raw
 * type string into an ExternalContentType constant by reading the constants' @Json names.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class ExternalContent(val id: String,
                           val type: String,
                           val name: String?,
                           val icon: Uri?) : DataModel, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExternalContent> {
            override fun createFromParcel(parcel: Parcel) = ExternalContent(parcel)
            override fun newArray(size: Int): Array<ExternalContent?> = arrayOfNulls(size)
        }
    }

    /**
     * The read order must match writeToParcel. The id and type are asserted non-null, so a parcel
     * that holds null in either slot throws here.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!,
                                       parcel.readString()!!,
                                       parcel.readString(),
                                       parcel.readParcelable(ExternalContent::class.java.classLoader))

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(type)
        writeString(name)
        writeParcelable(icon, flags)
    }


    override fun describeContents(): Int = 0

    // Matches type against each constant's @Json name, or its own name when it has none.
    val externalContentType: ExternalContentType
        get() {
            ExternalContentType.values().forEach {
                val contentType = ExternalContentType::class.java.getField(it.name)
                val json = contentType.getAnnotation(Json::class.java)
                when (json) {
                    null -> if (it.name == type) return it
                    else -> if (json.name == type) return it
                }
            }
            // A type string that no constant matches falls back to UNKNOWN, and so does one that
            // differs only in letter case, such as "Twitter".
            return ExternalContentType.UNKNOWN
        }
}
