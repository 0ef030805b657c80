/*
 * Converts a HorizontalList to and from a JSON object keyed column_size, image_shape and items,
 * handing each value to a Moshi adapter that is looked up once when the adapter is built. fromJson
 * accepts the keys in any order, collecting them into nullable locals and skipping unknown keys,
 * and only builds the object once the whole JSON object has been consumed. toJson always writes
 * the three keys in the same fixed order and rejects a null value.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HorizontalListJsonAdapter(moshi: Moshi) : JsonAdapter<HorizontalList>() {

    /**
     * The position of each name here is the index that selectName returns, so the 0, 1 and 2
     * branches in fromJson must stay in this order.
     */
    private val options = JsonReader.Options.of(
        "column_size", "image_shape", "items"
    )
    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!, emptySet(), "columnSize"
    )
    private val imageShapeAdapter = moshi.adapter<ImageShape>(ImageShape::class.java, emptySet(), "imageShape")
    private val listOfListItemAdapter = moshi.adapter<List<ListItem>>(
        Types.newParameterizedType(List::class.java, ListItem::class.java),
        emptySet(), "items"
    )

    override fun toString(): String = "GeneratedJsonAdapter(HorizontalList)"

    override fun fromJson(reader: JsonReader): HorizontalList {
        var columnSize: Int? = null
        var imageShape: ImageShape? = null
        var items: List<ListItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a name that is not
            // listed; if a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // A JSON null is rejected at once here, so a property can only be absent, never
                // explicitly null.
                0 -> columnSize = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("columnSize", "column_size", reader)
                1 -> imageShape = imageShapeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageShape", "image_shape", reader)
                2 -> items = listOfListItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only after endObject, so {"column_size":2,"items":[]} reads
        // cleanly and then fails on imageShape.
        return HorizontalList(
            columnSize = columnSize ?: throw Util.missingProperty("columnSize", "column_size", reader),
            imageShape = imageShape ?: throw Util.missingProperty("imageShape", "image_shape", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HorizontalList?) {
        if (value_ == null) {
            // Nullable values must go through nullSafe(), which handles null before it reaches
            // this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("column_size")
        intAdapter.toJson(writer, value_.columnSize)
        writer.name("image_shape")
        imageShapeAdapter.toJson(writer, value_.imageShape)
        writer.name("items")
        listOfListItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
