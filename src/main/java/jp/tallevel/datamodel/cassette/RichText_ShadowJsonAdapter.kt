/*
 * Converts RichText.Shadow to and from a JSON object whose only key, "enabled", is optional and
 * may be null. When reading, a bit mask records whether the key appeared, because a JSON null and
 * an absent key both leave the local variable null. Only a present key reaches the constructor;
 * otherwise the no-argument constructor supplies its own default.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RichText_ShadowJsonAdapter(moshi: Moshi) : JsonAdapter<RichText.Shadow>() {
    private val options = JsonReader.Options.of("enabled")

    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            setOf(), "enabled")

    override fun toString() = "GeneratedJsonAdapter(RichText.Shadow)"

    override fun fromJson(reader: JsonReader): RichText.Shadow {
        // A cleared bit marks a property that was present in the JSON
        var _mask = -1
        reader.beginObject()
        var enabled: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enabled = nullableBooleanAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the value is null, so "enabled": null still
                    // counts as present.
                    _mask = _mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This test passes only when bit 0 alone is cleared. For example, {} leaves the mask at -1
        // and takes the no-argument branch.
        return if (_mask == 0xfffffffe.toInt()) {
            RichText.Shadow(
                    enabled = enabled
            )
        } else {
            RichText.Shadow()
        }
    }

    override fun toJson(writer: JsonWriter, value_: RichText.Shadow?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        nullableBooleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }
}
