/*
 * Reads any JSON object by skipping every name and value and returning a new Empty, and writes an
 * Empty as {}. A non-object input fails at beginObject.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EmptyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Empty>() {
    /**
     * No names are registered, so selectName always returns -1 and every entry is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): Empty {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Empty()
    }

    override fun toJson(writer: JsonWriter, value_: Empty?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    /**
     * 21 characters for the prefix, 5 for "Empty" and 1 for ")" give the capacity of 27.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Empty").append(')')
    }
}
