/*
 * Reads and writes SideMenuPosition.Position as a JSON object with integer offset and size. One
 * Int adapter serves both fields. fromJson accepts any key order, skips extra keys and builds the
 * Position only after the object closes. No range check is made, so an offset larger than size
 * passes through unchanged.
 */
package jp.tallevel.sidemenu.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class SideMenuPosition_PositionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SideMenuPosition.Position>() {
    /**
     * Branch 0 is offset and branch 1 is size, matching the order given here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offset", "size")
    /**
     * Also used for size; "offset" is only the field name passed to Moshi for this lookup.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "offset")

    public override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("SideMenuPosition.Position").append(')')
    }

    public override fun fromJson(reader: JsonReader): SideMenuPosition.Position {
        var offset: Int? = null
        var size: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                // A null value throws rather than falling back to a default, and a repeated key
                // overwrites the earlier value.
                1 -> size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"offset": 2} throws because size is missing.
        return SideMenuPosition.Position(
            offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
            size = size ?: throw Util.missingProperty("size", "size", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SideMenuPosition.Position?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.endObject()
    }
}
