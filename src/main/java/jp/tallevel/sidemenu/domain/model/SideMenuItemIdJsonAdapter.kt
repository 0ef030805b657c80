/*
 * Converts a SideMenuItemId to and from a JSON object that holds an integer ordinal and a string
 * name. fromJson accepts the two fields in any order and skips other keys. It builds the id only
 * after the object closes, while toJson always writes ordinal before name.
 */
package jp.tallevel.sidemenu.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SideMenuItemIdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SideMenuItemId>() {
    /**
     * Index 0 is ordinal and index 1 is name; the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ordinal", "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "ordinal")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "name")

    public override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(")
        append("SideMenuItemId")
        append(')')
    }

    public override fun fromJson(reader: JsonReader): SideMenuItemId {
        var ordinal: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either field throws instead of being stored. If a key
                // repeats, the last value wins.
                0 -> ordinal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ordinal", "ordinal", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the key and its whole value, including any nested object, are consumed,
                    // so the loop stays aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared throws a missing-property error; for example, {"ordinal": 3}
        // fails on name.
        return SideMenuItemId(
            ordinal = ordinal ?: throw Util.missingProperty("ordinal", "ordinal", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SideMenuItemId?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ordinal")
        intAdapter.toJson(writer, value_.ordinal)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
