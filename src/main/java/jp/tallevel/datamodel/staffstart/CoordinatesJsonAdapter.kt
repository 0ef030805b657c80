/*
 * Converts Coordinates to and from a JSON object with Moshi, matching the keys id, image,
 * favorite_count, staff and rank_number by their position in a fixed options table. Reading
 * collects each value into a local and builds Coordinates only after the object ends, so a
 * required key can appear anywhere and a repeated key keeps its last value. The value adapters are
 * fetched from the Moshi instance once, at construction, and reused on every call.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CoordinatesJsonAdapter(moshi: Moshi) : JsonAdapter<Coordinates>() {
    private val options = JsonReader.Options.of("id", "image", "favorite_count", "staff", "rank_number")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "image")
    /**
     * Boxed Int type, so this adapter accepts JSON null; it serves both favorite_count and
     * rank_number.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "favoriteCount")
    private val nullableStaffAdapter: JsonAdapter<Coordinates.Staff?> = moshi.adapter(Coordinates.Staff::class.java, emptySet(), "staff")

    override fun fromJson(reader: JsonReader): Coordinates {
        var id: Long? = null
        var image: Uri? = null
        var favorite_count: Int? = null
        var staff: Coordinates.Staff? = null
        var rank_number: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for id or image fails here, while an absent key fails after the
                // loop as a missing property.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> image = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                2 -> favorite_count = nullableIntAdapter.fromJson(reader)
                3 -> staff = nullableStaffAdapter.fromJson(reader)
                4 -> rank_number = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name first leaves the reader on the value, which this drops
                    // whole, nested arrays and objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Coordinates(
                id?.let { it } ?: throw Util.missingProperty("id", "id", reader),
                image?.let { it } ?: throw Util.missingProperty("image", "image", reader),
                favorite_count,
                staff,
                rank_number
        )
    }

    /**
     * Writes all five keys every time, in a fixed order; optional fields hand null to their
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: Coordinates?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("image")
        uriAdapter.toJson(writer, value_.image)
        writer.name("favorite_count")
        nullableIntAdapter.toJson(writer, value_.favoriteCount)
        writer.name("staff")
        nullableStaffAdapter.toJson(writer, value_.staff)
        writer.name("rank_number")
        nullableIntAdapter.toJson(writer, value_.rankNumber)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 33 is the exact length: 21 characters of "GeneratedJsonAdapter(", 11 of
        // "Coordinates" and 1 for the closing parenthesis.
        return buildString(33) {
            append("GeneratedJsonAdapter(")
            append("Coordinates")
            append(')')
        }
    }
}
