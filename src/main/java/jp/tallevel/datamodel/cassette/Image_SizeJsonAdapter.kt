/*
 * Converts Image.Size to and from a JSON object with width and height keys, using one int adapter
 * for both values. fromJson accepts either key order, skips unknown names and fails if a value is
 * null or missing. toJson writes width and then height.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Image_SizeJsonAdapter(moshi: Moshi) : JsonAdapter<Image.Size>() {

    /**
     * Index 0 is width and index 1 is height, matching the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("width", "height")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!, emptySet(), "width")

    override fun toString(): String = "GeneratedJsonAdapter(Image.Size)"

    override fun fromJson(reader: JsonReader): Image.Size {
        var width: Int? = null
        var height: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and -1 marks a name that is not in
            // options.
            when (reader.selectName(options)) {
                0 -> width = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("width", "width", reader)
                1 -> height = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("height", "height", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is reported only after the object closes, so {"width":4} fails on height.
        return Image.Size(
            width = width ?: throw Util.missingProperty("width", "width", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Image.Size?) {
        if (value_ == null) {
            // The caller has to wrap this adapter with nullSafe() to handle null values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
