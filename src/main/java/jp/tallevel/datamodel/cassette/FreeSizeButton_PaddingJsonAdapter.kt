/*
 * Converts FreeSizeButton.Padding to and from a JSON object keyed left, top, right and bottom,
 * with each value handled by one shared Moshi int adapter. fromJson gathers the keys into nullable
 * locals in any order and builds Padding only after the object closes. A missing key or an
 * explicit null fails the read.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.cassette.FreeSizeButton.Padding

class FreeSizeButton_PaddingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Padding>() {
    /**
     * selectName returns indexes 0 to 3 in this key order, and these indexes must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("left", "top", "right", "bottom")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "left")

    override fun toString(): String {
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("FreeSizeButton.Padding").append(")")
        }
    }

    override fun fromJson(reader: JsonReader): Padding {
        var left: Int? = null
        var top: Int? = null
        var right: Int? = null
        var bottom: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1. That key and its value are skipped, so extra fields
            // are ignored. A repeated key keeps its last value.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull. An absent key instead
                // fails below with missingProperty.
                0 -> left = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("left", "left", reader)
                1 -> top = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
                2 -> right = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("right", "right", reader)
                3 -> bottom = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottom", "bottom", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"left":1,"top":2,"right":3} arrives here with bottom still null and throws
        // missingProperty for bottom.
        return Padding(
            left = left ?: throw Util.missingProperty("left", "left", reader),
            top = top ?: throw Util.missingProperty("top", "top", reader),
            right = right ?: throw Util.missingProperty("right", "right", reader),
            bottom = bottom ?: throw Util.missingProperty("bottom", "bottom", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Padding?) {
        // A null Padding is never written as JSON null. Callers that need null output must wrap
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("left")
        intAdapter.toJson(writer, value_.left)
        writer.name("top")
        intAdapter.toJson(writer, value_.top)
        writer.name("right")
        intAdapter.toJson(writer, value_.right)
        writer.name("bottom")
        intAdapter.toJson(writer, value_.bottom)
        writer.endObject()
    }
}
