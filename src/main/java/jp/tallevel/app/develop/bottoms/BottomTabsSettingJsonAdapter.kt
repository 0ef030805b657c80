/*
 * Converts BottomTabsSetting to and from a JSON object whose only key, bottom_tabs, holds a list
 * of tab settings. The list goes through a Moshi adapter for List of BottomTabSetting taken from
 * the supplied Moshi, so each element uses whatever adapter Moshi has for that type. Reading
 * rejects a null or missing bottom_tabs and ignores unknown keys; writing refuses a null value.
 */
package jp.tallevel.app.develop.bottoms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BottomTabsSettingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BottomTabsSetting>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bottom_tabs")

    private val listOfBottomTabSettingAdapter: JsonAdapter<List<BottomTabsSetting.BottomTabSetting>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BottomTabsSetting.BottomTabSetting::class.java), emptySet(), "tabs")

    /**
     * Capacity 39 is the exact length: 21 characters for the prefix, 17 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BottomTabsSetting").append(')')
    }

    override fun fromJson(reader: JsonReader): BottomTabsSetting {
        var tabs: List<BottomTabsSetting.BottomTabSetting>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tabs = listOfBottomTabSettingAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'tabs' (JSON name 'bottom_tabs') was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 without consuming the name, so both the name and its
                    // value must be skipped before the loop continues.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BottomTabsSetting(
            tabs = tabs ?: throw JsonDataException("Required value 'tabs' (JSON name 'bottom_tabs') missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value_: BottomTabsSetting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bottom_tabs")
        listOfBottomTabSettingAdapter.toJson(writer, value_.tabs)
        writer.endObject()
    }
}
