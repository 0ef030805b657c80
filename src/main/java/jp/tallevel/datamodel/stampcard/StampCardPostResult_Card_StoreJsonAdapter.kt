/*
 * Converts a Store to and from a JSON object with the keys id and name, using the Long and String
 * adapters obtained from the Moshi instance.
 */
package jp.tallevel.datamodel.stampcard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StampCardPostResult_Card_StoreJsonAdapter(moshi: Moshi) :
        JsonAdapter<StampCardPostResult.Card.Store>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("StampCardPostResult.Card.Store").append(')')
    }

    /**
     * Fields are collected in whatever order they appear. A repeated key overwrites the earlier
     * value, and keys not in options are skipped. A JSON null for either field throws at once,
     * while a field that never appears throws only after the object is closed, when the Store is
     * built.
     */
    override fun fromJson(reader: JsonReader): StampCardPostResult.Card.Store {
        var id: Long? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for id, 1 for name) or -1 for any
            // other name.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StampCardPostResult.Card.Store(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * Writes id before name. A null Store is rejected because this adapter does not handle null by
     * itself.
     */
    override fun toJson(writer: JsonWriter, value_: StampCardPostResult.Card.Store?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
