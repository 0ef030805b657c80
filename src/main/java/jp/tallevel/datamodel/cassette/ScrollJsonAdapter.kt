/*
 * Reads and writes Scroll as a JSON object, passing each field to a Moshi adapter that is obtained
 * once at construction. fromJson matches each key to an options index and collects the values in
 * local variables. It builds Scroll only after the object ends, so that missing required fields
 * can be detected. toJson writes the same five keys in a fixed order.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScrollJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Scroll>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is image_shape and 4 is
     * switching_time.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image_shape", "items",
            "display_count", "auto_scroll", "switching_time")

    private val nullableImageShapeAdapter: JsonAdapter<ImageShape?> =
            moshi.adapter(ImageShape::class.java, emptySet(), "imageShape")

    private val listOfListItemAdapter: JsonAdapter<List<ListItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ListItem::class.java),
            emptySet(), "items")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "displayCount")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "autoScroll")

    /**
     * javaObjectType gives the boxed Integer type, so a JSON null is read as a null Int, unlike
     * with intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "switchingInterval")

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("Scroll").append(')')
    }

    /**
     * The locals start as null to mean a key has not been seen yet. If a key appears twice, the
     * later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Scroll {
        var imageShape: ImageShape? = null
        var items: List<ListItem>? = null
        var displayCount: Int? = null
        var autoScroll: Boolean? = null
        var switchingInterval: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options.
            when (reader.selectName(options)) {
                0 -> imageShape = nullableImageShapeAdapter.fromJson(reader)
                1 -> items = listOfListItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)
                // An explicit null for items, display_count or auto_scroll fails at once with
                // unexpectedNull, while image_shape and switching_time accept null.
                2 -> displayCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayCount", "display_count", reader)
                3 -> autoScroll = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("autoScroll", "auto_scroll", reader)
                4 -> switchingInterval = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared fails with missingProperty. For example, an object
        // with only items and display_count throws for autoScroll.
        return Scroll(
            imageShape = imageShape,
            items = items ?: throw Util.missingProperty("items", "items", reader),
            displayCount = displayCount ?: throw Util.missingProperty("displayCount",
                    "display_count", reader),
            autoScroll = autoScroll ?: throw Util.missingProperty("autoScroll", "auto_scroll",
                    reader),
            switchingInterval = switchingInterval
        )
    }

    /**
     * Accepts only a non-null value. The exception message tells callers to use nullSafe for
     * nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: Scroll?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image_shape")
        nullableImageShapeAdapter.toJson(writer, value_.imageShape)
        writer.name("items")
        listOfListItemAdapter.toJson(writer, value_.items)
        writer.name("display_count")
        intAdapter.toJson(writer, value_.displayCount)
        writer.name("auto_scroll")
        booleanAdapter.toJson(writer, value_.autoScroll)
        // The property switchingInterval is written under the JSON key switching_time, the same
        // key that fromJson reads.
        writer.name("switching_time")
        nullableIntAdapter.toJson(writer, value_.switchingInterval)
        writer.endObject()
    }
}
