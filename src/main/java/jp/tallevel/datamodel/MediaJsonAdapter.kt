/*
 * Converts Media objects to and from JSON objects with the keys file, thumbnail, type, width and
 * height, all required and none nullable. Delegate adapters for Uri, String and Int are fetched
 * once from the Moshi instance at construction. fromJson collects each key into a local variable
 * and builds Media only after the whole object is read, while toJson writes the five keys in a
 * fixed order. Unknown keys are skipped.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Media>() {

    /**
     * The order of these names fixes the indices selectName returns, which the when branches in
     * fromJson match on, so reordering them would send values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("file", "thumbnail", "type", "width", "height")

    /**
     * Shared by file and thumbnail; the last argument only names the field in Moshi error
     * messages.
     */
    private val uriAdapter: JsonAdapter<Uri> = moshi.adapter<Uri>(Uri::class.java, emptySet(), "file") as JsonAdapter<Uri>

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "type") as JsonAdapter<String>

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "width") as JsonAdapter<Int>

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("Media").append(')')
    }

    override fun fromJson(reader: JsonReader): Media {
        var file: Uri? = null
        var thumbnail: Uri? = null
        var type: String? = null
        var width: Int? = null
        var height: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here at once, whereas an absent key is only caught
                // after endObject; a repeated key simply overwrites the earlier value.
                0 -> file = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_",
                        "file", reader)
                1 -> thumbnail = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail",
                        "thumbnail", reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                4 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
            }
        }
        reader.endObject()
        // Fields are checked in this order, so an object holding only file and type fails on
        // thumbnail, the first absent one.
        return Media(
                file = file ?: throw Util.missingProperty("file_", "file", reader),
                thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                width = width ?: throw Util.missingProperty("width", "width", reader),
                height = height ?: throw Util.missingProperty("height", "height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Media?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file")
        uriAdapter.toJson(writer, value_.file)
        writer.name("thumbnail")
        uriAdapter.toJson(writer, value_.thumbnail)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
