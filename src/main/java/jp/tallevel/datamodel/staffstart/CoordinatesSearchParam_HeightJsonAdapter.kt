/*
 * Converts CoordinatesSearchParam.Height to and from a JSON object with the keys title, min_height
 * and max_height, all required. Reading gathers values into nullable locals and checks them only
 * after the object closes, so keys may come in any order. A null value fails at once, while an
 * absent key fails when the Height is built.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CoordinatesSearchParam_HeightJsonAdapter(moshi: Moshi) : JsonAdapter<CoordinatesSearchParam.Height>() {
    private val options = JsonReader.Options.of("title", "min_height", "max_height")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * Primitive Int class, so this adapter yields a non-null Int; it reads and writes both
     * min_height and max_height.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "minHeight")

    override fun fromJson(reader: JsonReader): CoordinatesSearchParam.Height {
        var title: String? = null
        var minHeight: Int? = null
        var maxHeight: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // Error messages name both the Kotlin property and its JSON key, for example
                // minHeight and min_height.
                1 -> minHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minHeight", "min_height", reader)
                2 -> maxHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxHeight", "max_height", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments pair each local with its property; with {"title":"x","min_height":150}
        // the maxHeight check throws for a missing max_height.
        return CoordinatesSearchParam.Height(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                minHeight = minHeight ?: throw Util.missingProperty("minHeight", "min_height", reader),
                maxHeight = maxHeight ?: throw Util.missingProperty("maxHeight", "max_height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CoordinatesSearchParam.Height?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("min_height")
        intAdapter.toJson(writer, value_.minHeight)
        writer.name("max_height")
        intAdapter.toJson(writer, value_.maxHeight)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 51 is the exact length: 21 for "GeneratedJsonAdapter(", 29 for
        // "CoordinatesSearchParam.Height" and 1 for ")".
        return buildString(51) {
            append("GeneratedJsonAdapter(")
            append("CoordinatesSearchParam.Height")
            append(')')
        }
    }
}
