/*
 * Reads and writes VerticalList as a JSON object with the keys column_size, style, image_shape and
 * items. Each value goes through a per-type adapter obtained from the Moshi instance at
 * construction. fromJson gathers the fields into nullable locals in any key order and skips
 * unknown keys. It builds the VerticalList only after endObject, so a missing or null required
 * field throws. toJson writes the four keys in a fixed order.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class VerticalListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerticalList>() {
    /**
     * Each name's position is the index selectName returns in fromJson, so reordering this list
     * breaks the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("column_size", "style",
            "image_shape", "items")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "columnSize")

    private val styleAdapter: JsonAdapter<VerticalList.Style> = moshi.adapter<VerticalList.Style>(VerticalList.Style::class.java,
            emptySet(), "style")

    /**
     * The only adapter whose null result is kept, because imageShape is optional.
     */
    private val nullableImageShapeAdapter: JsonAdapter<ImageShape?> =
            moshi.adapter<ImageShape?>(ImageShape::class.java, emptySet(), "imageShape")

    /**
     * Built as a parameterized List<ListItem> type so the element adapter is known.
     */
    private val listOfListItemAdapter: JsonAdapter<List<ListItem>> =
            moshi.adapter<List<ListItem>>(Types.newParameterizedType(List::class.java,
            ListItem::class.java), emptySet(), "items")

    override fun toString(): String {
        // The result is 21 + 12 + 1 = 34 characters long, so 34 fits it exactly.
        val builder = StringBuilder(34)
        builder.append("GeneratedJsonAdapter(").append("VerticalList").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): VerticalList {
        var columnSize: Int? = null
        var style: VerticalList.Style? = null
        var imageShape: ImageShape? = null
        var items: List<ListItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws at once, naming both the property and the JSON key. A
                // repeated key overwrites the earlier value.
                0 -> columnSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("columnSize", "column_size", reader)
                1 -> style = styleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style", "style", reader)
                // An explicit null is treated the same as an absent key.
                2 -> imageShape = nullableImageShapeAdapter.fromJson(reader)
                3 -> items = listOfListItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the unknown key and its whole value, including any nested objects
                    // or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws here. For example, input holding only style
        // and items fails on columnSize.
        return VerticalList(
                columnSize = columnSize ?: throw Util.missingProperty("columnSize", "column_size", reader),
                style = style ?: throw Util.missingProperty("style", "style", reader),
                imageShape = imageShape,
                items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VerticalList?) {
        // Rejects null input; callers that need null must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("column_size")
        intAdapter.toJson(writer, value_.columnSize)
        writer.name("style")
        styleAdapter.toJson(writer, value_.style)
        writer.name("image_shape")
        nullableImageShapeAdapter.toJson(writer, value_.imageShape)
        writer.name("items")
        listOfListItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
