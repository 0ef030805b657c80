/*
 * Converts Profile.Address to and from a JSON object whose only key is prefecture_code, handing
 * the value itself to Moshi's adapter for Prefecture. Reading matches each key against a prebuilt
 * options table, skips every other key and builds the Address after the object closes. Writing
 * always emits the key, even when prefecture is null.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Profile_AddressJsonAdapter(moshi: Moshi) : JsonAdapter<Profile.Address>() {
    /**
     * selectName returns 0 for prefecture_code and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("prefecture_code")

    private val nullablePrefectureAdapter: JsonAdapter<Prefecture?> = moshi.adapter(Prefecture::class.java,
        emptySet(), "prefecture")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Profile.Address").append(')') }

    override fun fromJson(reader: JsonReader): Profile.Address {
        var prefecture_: Prefecture? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // prefecture_code
                    prefecture_ = nullablePrefectureAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Profile.Address(
            prefecture = prefecture_
        )
    }

    override fun toJson(writer: JsonWriter, value_: Profile.Address?) {
        if (value_ == null) {
            // A null Address is rejected here, though the prefecture inside it may be null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")}

        writer.beginObject()
        writer.name("prefecture_code")
        nullablePrefectureAdapter.toJson(writer, value_.prefecture)
        writer.endObject()
    }
}
