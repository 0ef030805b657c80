/*
 * Converts a Stamp to and from a JSON object with five required keys: id, stamped_at, rotation,
 * x_shift and y_shift. fromJson reads the keys in any order into nullable locals, skipping unknown
 * names. After the closing brace, it builds the Stamp and throws for any key that never appeared.
 * toJson writes the five keys in the same fixed order. How stamped_at is represented in JSON
 * depends entirely on the Date adapter that the supplied Moshi instance provides.
 */
package jp.tallevel.datamodel.stampcard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class StampJsonAdapter(moshi: Moshi) : JsonAdapter<Stamp>() {
    private val options = JsonReader.Options.of(
            "id",
            "stamped_at",
            "rotation",
            "x_shift",
            "y_shift")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "id")
    /**
     * Moshi has no built-in Date support, so this lookup needs a Date adapter registered on the
     * Moshi instance passed in.
     */
    private val dateAdapter = moshi.adapter<Date>(Date::class.java, emptySet(), "stampedAt")
    /**
     * One Int adapter serves rotation, x_shift and y_shift, so changing how ints are decoded
     * affects all three.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "rotation")

    override fun toString(): String {
        val sb = StringBuilder(27)
        sb.append("GeneratedJsonAdapter(").append("Stamp").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Stamp {
        var id: Long? = null
        var stampedAt: Date? = null
        var rotation: Int? = null
        var xShift: Int? = null
        var yShift: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the matched key's index in options, or -1 for a name not in the
            // table.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> stampedAt = dateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stampedAt", "stamped_at", reader)
                2 -> rotation = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rotation", "rotation", reader)
                3 -> xShift = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("xShift", "x_shift", reader)
                4 -> yShift = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("yShift", "y_shift", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader positioned on the next
                    // key, so extra server fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"id":1,"stamped_at":...,"rotation":0,"x_shift":3}, yShift is still null here,
        // so missingProperty reports yShift and y_shift; zero values count as present.
        return Stamp(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                stampedAt = stampedAt ?: throw Util.missingProperty("stampedAt", "stamped_at", reader),
                rotation = rotation ?: throw Util.missingProperty("rotation", "rotation", reader),
                xShift = xShift ?: throw Util.missingProperty("xShift", "x_shift", reader),
                yShift = yShift ?: throw Util.missingProperty("yShift", "y_shift", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Stamp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("stamped_at")
        dateAdapter.toJson(writer, value_.stampedAt)
        writer.name("rotation")
        intAdapter.toJson(writer, value_.rotation)
        writer.name("x_shift")
        intAdapter.toJson(writer, value_.xShift)
        writer.name("y_shift")
        intAdapter.toJson(writer, value_.yShift)
        writer.endObject()
    }
}
