/*
 * Converts a Layout to and from a JSON object with the keys id, name, groups and header, using
 * Moshi. fromJson reads the keys in any order and passes each value to a delegate adapter that the
 * Moshi instance supplies at construction. It builds the Layout only after the object closes.
 * toJson writes the same four keys back in a fixed order through the same delegates. id, name and
 * groups must be present and non-null, while header may be left out.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LayoutJsonAdapter(moshi: Moshi) : JsonAdapter<Layout>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson match those
     * positions: 0 is id, 1 name, 2 groups, 3 header. Reordering the list without reordering the
     * branches would send values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "name",
        "groups",
        "header")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val listOfCassetteGroupAdapter: JsonAdapter<List<CassetteGroup>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CassetteGroup::class.java),
        emptySet(), "groups")

    /**
     * The final argument labels the property for Moshi's diagnostics. The key that is actually
     * read and written is header, taken from options and from toJson.
     */
    private val nullableCassetteDataAdapter: JsonAdapter<CassetteData?> =
        moshi.adapter(CassetteData::class.java, emptySet(), "_header")

    /**
     * The capacity matches the result exactly: "GeneratedJsonAdapter(" is 21 characters, "Layout"
     * adds 6 and ")" adds 1, for 28.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Layout").append(')')
    }

    override fun fromJson(reader: JsonReader): Layout {
        var id: Long? = null
        var name: String? = null
        var groups: List<CassetteGroup>? = null
        var _header: CassetteData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. A key not in
            // options gives -1, and both its name and its value are skipped so the reader stays
            // aligned on the next name.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> groups = listOfCassetteGroupAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("groups", "groups", reader)
                3 -> _header = nullableCassetteDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only here, after the whole object has been consumed. An object with
        // no id key throws a missing-property error naming id and the reader's path, while a
        // missing header simply leaves the value null.
        return Layout(
            id = id ?: throw Util.missingProperty("id", "id", reader),
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    groups = groups ?: throw Util.missingProperty("groups", "groups", reader),
                    _header = _header
                )
    }

    override fun toJson(writer: JsonWriter, value_: Layout?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("groups")
        listOfCassetteGroupAdapter.toJson(writer, value_.groups)
        writer.name("header")
        // When the header is null, whether the header key appears in the output depends on the
        // writer's serializeNulls setting.
        nullableCassetteDataAdapter.toJson(writer, value_._header)
        writer.endObject()
    }
}
