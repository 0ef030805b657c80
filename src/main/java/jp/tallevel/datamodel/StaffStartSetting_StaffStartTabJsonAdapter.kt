/*
 * Converts StaffStartSetting.StaffStartTab to and from JSON objects with Moshi, mapping snake_case
 * keys to its properties. fromJson reads keys in any order into local nullable variables, using
 * one options table to match them, and then builds the tab. It requires id, name and type, while
 * the three message strings may be absent or null. toJson writes all six keys in a fixed order.
 * The delegate adapters are looked up from the Moshi instance once, at construction, and reused
 * for every call.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StaffStartSetting_StaffStartTabJsonAdapter(moshi: Moshi) : JsonAdapter<StaffStartSetting.StaffStartTab>() {
    /**
     * The position of each key here is the index that selectName returns, so it must match the
     * when branches in fromJson; for example "type" gives 2 and is handled by branch 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "blank_heading", "blank_message", "setting_button_message")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val tabTypeAdapter: JsonAdapter<StaffStartSetting.TabType> = moshi.adapter(StaffStartSetting.TabType::class.java, emptySet(), "type")
    /**
     * One adapter serves all three optional string fields; a JSON null is accepted and stored as
     * null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "blankHeading")

    override fun toString() = StringBuilder(53)
            .append("GeneratedJsonAdapter(").append("StaffStartSetting.StaffStartTab").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): StaffStartSetting.StaffStartTab {
        var id: Long? = null
        var name: String? = null
        var type: StaffStartSetting.TabType? = null
        var blankHeading: String? = null
        var blankMessage: String? = null
        var settingButtonMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1, and both its name and value are skipped, so extra
            // fields in the input do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails here at once, while an absent key
                // is only reported after the whole object has been read.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> type = tabTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> blankHeading = nullableStringAdapter.fromJson(reader)
                4 -> blankMessage = nullableStringAdapter.fromJson(reader)
                5 -> settingButtonMessage = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required keys that never appeared throw missingProperty here, and optional keys that
        // were absent stay null.
        return StaffStartSetting.StaffStartTab(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                blankHeading = blankHeading,
                blankMessage = blankMessage,
                settingButtonMessage = settingButtonMessage
        )
    }

    override fun toJson(writer: JsonWriter, value: StaffStartSetting.StaffStartTab?) {
        if (value == null) {
            // toJson rejects a null tab instead of writing JSON null; callers that need null
            // support must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        tabTypeAdapter.toJson(writer, value.type)
        writer.name("blank_heading")
        nullableStringAdapter.toJson(writer, value.blankHeading)
        writer.name("blank_message")
        nullableStringAdapter.toJson(writer, value.blankMessage)
        writer.name("setting_button_message")
        nullableStringAdapter.toJson(writer, value.settingButtonMessage)
        writer.endObject()
    }
}
