/*
 * Converts PointHistory to and from JSON objects with snake_case keys, handing each value to an
 * adapter taken from the given Moshi. fromJson collects fields into nullable locals in any key
 * order and builds the object only after the closing brace. toJson writes all seven keys in a
 * fixed order. The position of each key in options is the number selectName returns, so options
 * and the when branches must change together.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/** ```kotlin
 * // JsonAdapter for [PointHistory].
 * ```
 */
class PointHistoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PointHistory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "changed_at", "store_id", "action_code", "action_code_text", "point", "description")

    /**
     * Shared by the non-null id and point fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * Whatever adapter this Moshi returns for Date decides how changed_at is parsed and written.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "changedAt")

    /**
     * Uses the boxed Long type, for which Moshi accepts a JSON null, so store_id may be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "storeId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "actionCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "actionCodeText")

    override fun toString(): String {
        // The initial capacity of 34 matches the length of the returned text: 20 + 1 + 12 + 1
        // characters.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("PointHistory").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PointHistory {
        var id: Long? = null
        var changedAt: Date? = null
        var storeId: Long? = null
        var actionCode: Int? = null
        var actionCodeText: String? = null
        var point: Long? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key throws here at once, for example {"id":
                // null}. A key that is missing is caught only after the loop.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> changedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changedAt", "changed_at", reader)
                // store_id is the only key allowed to be null or absent, and either case leaves
                // storeId null.
                2 -> storeId = nullableLongAdapter.fromJson(reader)
                3 -> actionCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionCode", "action_code", reader)
                4 -> actionCodeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionCodeText", "action_code_text",
                        reader)
                5 -> point = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("point", "point", reader)
                6 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader at the next key, so
                    // extra fields from the server do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required property that is still null here never appeared in the object, and
        // missingProperty reports it by its JSON name.
        return PointHistory(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                changedAt = changedAt ?: throw Util.missingProperty("changedAt", "changed_at", reader),
                storeId = storeId,
                actionCode = actionCode ?: throw Util.missingProperty("actionCode", "action_code", reader),
                actionCodeText = actionCodeText ?: throw Util.missingProperty("actionCodeText", "action_code_text", reader),
                point = point ?: throw Util.missingProperty("point", "point", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PointHistory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("changed_at")
        dateAdapter.toJson(writer, value.changedAt)
        writer.name("store_id")
        nullableLongAdapter.toJson(writer, value.storeId)
        writer.name("action_code")
        intAdapter.toJson(writer, value.actionCode)
        writer.name("action_code_text")
        stringAdapter.toJson(writer, value.actionCodeText)
        writer.name("point")
        longAdapter.toJson(writer, value.point)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
