/*
 * Converts a BottomTabSetting to and from a JSON object with the keys type, title, url, layout_id
 * and icon. Reading takes the keys in any order through selectName and keeps the last value seen
 * for a repeated key. It builds the setting once the object ends. type and title must be present
 * and non-null; url, layout_id and icon may be absent or null and then stay null. Writing walks
 * the five names in a fixed order.
 */
package jp.tallevel.app.develop.bottoms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BottomTabsSetting_BottomTabSettingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BottomTabsSetting.BottomTabSetting>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("type", "title", "url", "layout_id", "icon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * javaObjectType yields java.lang.Long rather than the primitive, which lets a JSON null come
     * back as a null layoutId.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "layoutId")

    /**
     * 56 is the exact length: 21 for the prefix, 34 for the nested class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("BottomTabsSetting.BottomTabSetting").append(')')
    }

    override fun fromJson(reader: JsonReader): BottomTabsSetting.BottomTabSetting {
        var type: String? = null
        var title: String? = null
        var url: String? = null
        var layoutId: Long? = null
        var icon: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here, while an absent key is caught only after the loop,
                // so the two cases give different messages.
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                2 -> url = nullableStringAdapter.fromJson(reader)
                3 -> layoutId = nullableLongAdapter.fromJson(reader)
                4 -> icon = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BottomTabsSetting.BottomTabSetting(
            type = type ?: throw JsonDataException("Required value 'type' missing at ${reader.path}"),
            title = title ?: throw JsonDataException("Required value 'title' missing at ${reader.path}"),
            url = url,
            layoutId = layoutId,
            icon = icon
        )
    }

    override fun toJson(writer: JsonWriter, value_: BottomTabsSetting.BottomTabSetting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        // Whether a null url, layout_id or icon appears in the output depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("layout_id")
        nullableLongAdapter.toJson(writer, value_.layoutId)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
