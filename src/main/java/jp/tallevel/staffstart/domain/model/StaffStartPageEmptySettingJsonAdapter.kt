/*
 * Converts StaffStartPageEmptySetting to and from JSON objects for Moshi, using one shared
 * nullable String adapter for all three fields. Reading fills locals from whichever known keys
 * appear and always calls the constructor directly, with no mask or reflection. Writing emits all
 * three keys in fixed order.
 */
package jp.tallevel.staffstart.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class StaffStartPageEmptySettingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StaffStartPageEmptySetting>() {
    /**
     * Positions in this table are the branch numbers used in fromJson.
     */
    private val options = JsonReader.Options.of(
        "heading",
        "message",
        "buttonMessage",
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "heading")

    override fun fromJson(reader: JsonReader): StaffStartPageEmptySetting {
        // Absent keys stay null, which equals each field's declared default, so passing them
        // straight to the constructor gives the same result as omitting them.
        var heading: String? = null
        var message: String? = null
        var buttonMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    heading = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    buttonMessage = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are skipped, name and value together, so extra keys do not fail
                    // the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StaffStartPageEmptySetting(
            heading = heading,
            message = message,
            buttonMessage = buttonMessage,
        )
    }

    override fun toJson(writer: JsonWriter, value: StaffStartPageEmptySetting?) {
        // Null input is an error here rather than being written as JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("heading")
        nullableStringAdapter.toJson(writer, value.heading)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("buttonMessage")
        nullableStringAdapter.toJson(writer, value.buttonMessage)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(48) {
            append("GeneratedJsonAdapter(")
                .append("StaffStartPageEmptySetting")
                .append(')')
        }
    }
}
