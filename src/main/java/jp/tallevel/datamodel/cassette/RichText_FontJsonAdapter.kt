/*
 * Converts RichText.Font to and from a JSON object with the keys "size" and "weight", delegating
 * each value to an adapter obtained from the supplied Moshi. Reading matches each key to an index
 * in the options table, skips unknown keys, and throws when either value is null or absent.
 * Writing emits both keys in a fixed order.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RichText_FontJsonAdapter(moshi: Moshi) : JsonAdapter<RichText.Font>() {
    /**
     * The order here sets the indexes that selectName returns: 0 for "size" and 1 for "weight".
     */
    private val options = JsonReader.Options.of("size",
            "weight")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, setOf(), "size")

    private val weightAdapter = moshi.adapter<RichText.Font.Weight>(RichText.Font.Weight::class.java,
            setOf(), "weight")

    override fun toString() = "GeneratedJsonAdapter(RichText.Font)"

    override fun fromJson(reader: JsonReader): RichText.Font {
        reader.beginObject()
        var size: Int? = null
        var weight: RichText.Font.Weight? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here at once, so a null size never reaches the constructor.
                0 -> size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
                        reader)
                1 -> weight = weightAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight",
                        "weight", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input do not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties are required, so an object missing either key throws missingProperty.
        return RichText.Font(
                size = size ?: throw Util.missingProperty("size", "size", reader),
                weight = weight ?: throw Util.missingProperty("weight", "weight", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RichText.Font?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.name("weight")
        weightAdapter.toJson(writer, value_.weight)
        writer.endObject()
    }
}
