/*
 * Converts StampCard.IntermediateGoal to and from a JSON object whose keys are id, offset,
 * area_color and area_image. The constructor gets one delegate adapter per field type from the
 * given Moshi instance, and both directions use them. fromJson matches each key to an index in the
 * options table and keeps the value in a nullable local. Once the object is closed, it builds the
 * goal, failing if a required key never appeared. toJson writes the four keys in a fixed order.
 */
package jp.tallevel.datamodel.stampcard

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StampCard_IntermediateGoalJsonAdapter(moshi: Moshi) : JsonAdapter<StampCard.IntermediateGoal>() {
    /**
     * The position of each key here is the index that selectName returns, which fromJson's when
     * branches rely on, so reordering these keys means renumbering those branches.
     */
    private val options = JsonReader.Options.of(
            "id",
            "offset",
            "area_color",
            "area_image")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "id")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "offset")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "areaColor")
    /**
     * Only this adapter's null result is accepted, so areaImage stays null when area_image is
     * absent or its value decodes to null.
     */
    private val nullableUriAdapter = moshi.adapter<Uri?>(Uri::class.java, emptySet(), "areaImage")

    override fun toString(): String {
        val sb = StringBuilder(48)
        sb.append("GeneratedJsonAdapter(").append("StampCard.IntermediateGoal").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): StampCard.IntermediateGoal {
        var id: Long? = null
        var offset: Int? = null
        var areaColor: String? = null
        var areaImage: Uri? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails at once through
                // Util.unexpectedNull; this is separate from the missingProperty error raised
                // later when the key never appeared.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                2 -> areaColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("areaColor", "area_color", reader)
                3 -> areaImage = nullableUriAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object is read, so a repeated key just
        // overwrites the earlier value: {"id":1,"id":2,...} yields id 2.
        return StampCard.IntermediateGoal(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
                areaColor = areaColor ?: throw Util.missingProperty("areaColor", "area_color", reader),
                areaImage = areaImage
        )
    }

    override fun toJson(writer: JsonWriter, value_: StampCard.IntermediateGoal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("area_color")
        stringAdapter.toJson(writer, value_.areaColor)
        writer.name("area_image")
        nullableUriAdapter.toJson(writer, value_.areaImage)
        writer.endObject()
    }
}
