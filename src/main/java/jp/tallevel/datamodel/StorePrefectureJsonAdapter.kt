/*
 * Maps a StorePrefecture to and from a JSON object with the keys prefecture_code and name.
 * fromJson reads the whole object before building the result, so it can report a key that never
 * appeared, and toJson writes both keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StorePrefectureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StorePrefecture>() {
    /**
     * Index 0 (prefecture_code) and index 1 (name) are the values the when in fromJson switches
     * on, so reordering these names needs the branches reordered too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("prefecture_code", "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    override fun toString(): String = "GeneratedJsonAdapter(StorePrefecture)"

    override fun fromJson(reader: JsonReader): StorePrefecture {
        var code: Int? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key runs its branch again and the later value wins, so
            // {"name":"A","name":"B"} yields name B.
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "prefecture_code", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key given an explicit null has already failed inside the loop through unexpectedNull.
        // A key that never appeared fails here through missingProperty, and both errors name the
        // property and the JSON key.
        return StorePrefecture(
                code = code ?: throw Util.missingProperty("code", "prefecture_code", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StorePrefecture?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prefecture_code")
        intAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
