/*
 * Converts StaffSearchParam.Height to and from a JSON object with the keys title, min_height and
 * max_height. fromJson reads keys in any order into nullable locals, ignores keys it does not
 * know, and builds the Height only after the object closes, throwing if a key was absent or null.
 * toJson always writes the three keys in the same fixed order.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StaffSearchParam_HeightJsonAdapter(
        moshi: Moshi
) : JsonAdapter<StaffSearchParam.Height>() {

    /**
     * The indexes 0, 1 and 2 must match the branches in fromJson, so reordering these names would
     * put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "min_height", "max_height")

    @Suppress("RemoveExplicitTypeArguments")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
            String::class.java, emptySet(), "title")

    /**
     * One int adapter serves both min_height and max_height.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(java.lang.Integer.TYPE, emptySet(),
            "minHeight")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("StaffSearchParam.Height").append(')')
    }

    override fun fromJson(reader: JsonReader): StaffSearchParam.Height {
        var title: String? = null
        var minHeight: Int? = null
        var maxHeight: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for names not in options, and those pairs are skipped so extra
            // keys do not fail parsing; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                1 -> minHeight = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("minHeight", "min_height", reader)
                2 -> maxHeight = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("maxHeight", "max_height", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and missingProperty reports both the
        // Kotlin and JSON names.
        return StaffSearchParam.Height(
                title ?: throw Util.missingProperty("title", "title", reader),
                minHeight ?: throw Util.missingProperty("minHeight", "min_height", reader),
                maxHeight ?: throw Util.missingProperty("maxHeight", "max_height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StaffSearchParam.Height?) {
        // Null is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("min_height")
        intAdapter.toJson(writer, value_.minHeight)
        writer.name("max_height")
        intAdapter.toJson(writer, value_.maxHeight)
        writer.endObject()
    }
}
