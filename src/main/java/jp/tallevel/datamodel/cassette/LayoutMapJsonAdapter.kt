/*
 * Converts a LayoutMap to and from a JSON object with the keys id, name, groups and children,
 * using Moshi. fromJson reads the keys in any order, collects each value through a delegate
 * adapter taken from the Moshi instance, and builds the LayoutMap only after the object closes.
 * toJson writes the four keys back in a fixed order through the same delegates. All four
 * properties are required and must be non-null.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LayoutMapJsonAdapter(moshi: Moshi) : JsonAdapter<LayoutMap>() {
    /**
     * Positions in this list are the values selectName returns and the when branches match: 0 id,
     * 1 name, 2 groups, 3 children.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "name",
        "groups",
        "children")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val listOfLayoutGroupAdapter: JsonAdapter<List<LayoutMap.LayoutGroup>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        LayoutMap.LayoutGroup::class.java), emptySet(), "groups")

    /**
     * The last argument is the Kotlin property name used for diagnostics. The JSON key remains
     * children.
     */
    private val listOfChildrenLayoutGroupAdapter: JsonAdapter<List<LayoutMap.ChildrenLayoutGroup>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    LayoutMap.ChildrenLayoutGroup::class.java), emptySet(),
                    "childrenLayoutGroup")

    /**
     * The capacity matches the result: 21 characters for "GeneratedJsonAdapter(", 9 for
     * "LayoutMap" and 1 for ")", totalling 31.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LayoutMap").append(')')
    }

    override fun fromJson(reader: JsonReader): LayoutMap {
        var id: Long? = null
        var name: String? = null
        var groups: List<LayoutMap.LayoutGroup>? = null
        var childrenLayoutGroup: List<LayoutMap.ChildrenLayoutGroup>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value replaces the earlier one. Unknown keys give -1 and
            // are skipped, name and value, so parsing continues at the next name.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> groups = listOfLayoutGroupAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("groups", "groups", reader)
                // The error names both the property childrenLayoutGroup and the JSON key children,
                // so messages can be traced to either side.
                3 -> childrenLayoutGroup = listOfChildrenLayoutGroupAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("childrenLayoutGroup", "children", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property is checked for absence only after the object is fully read. An object
        // without children fails with a missing-property error, even when the other three keys are
        // present.
        return LayoutMap.CREATOR.run {
            LayoutMap(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                        name = name ?: throw Util.missingProperty("name", "name", reader),
                        groups = groups ?: throw Util.missingProperty("groups", "groups", reader),
                        childrenLayoutGroup = childrenLayoutGroup ?: throw
                        Util.missingProperty("childrenLayoutGroup", "children", reader)
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LayoutMap?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("groups")
        listOfLayoutGroupAdapter.toJson(writer, value_.groups)
        // The key written is children, matching what fromJson reads, so the output of toJson can
        // be read back by fromJson.
        writer.name("children")
        listOfChildrenLayoutGroupAdapter.toJson(writer, value_.childrenLayoutGroup)
        writer.endObject()
    }
}
