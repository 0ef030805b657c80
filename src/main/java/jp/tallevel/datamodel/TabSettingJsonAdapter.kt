/*
 * Converts TabSetting to and from a JSON object with eight snake_case keys. The constructor
 * fetches one adapter per value type from moshi, and fromJson reuses them as it scans the object
 * key by key. It keeps each match in a nullable local and builds the TabSetting only after
 * endObject, so a missing key can be reported by name. Every key except webview_url is required
 * and may not be null.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TabSettingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TabSetting>() {
    /**
     * Positions 0 to 7 in this list are the indexes the when in fromJson switches on, so inserting
     * or moving a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "content_type", "id", "name", "deep_link_url", "webview_url", "blank_heading",
            "blank_message", "layout")

    private val contentTypeAdapter: JsonAdapter<ContentType> = moshi.adapter(
            ContentType::class.java, emptySet(), "contentType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * Shared by name, blank_heading and blank_message, since all three are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(),
            "deeplinkUrl")

    /**
     * Typed as nullable so its null result can be stored for webview_url, the one key read without
     * an unexpectedNull check.
     */
    private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(),
            "webviewUrl")

    private val layoutSettingAdapter: JsonAdapter<LayoutSetting> = moshi.adapter(
            LayoutSetting::class.java, emptySet(), "layout")

    override fun toString(): String = "GeneratedJsonAdapter(TabSetting)"

    override fun fromJson(reader: JsonReader): TabSetting {
        var contentType: ContentType? = null
        var id: Int? = null
        var name: String? = null
        var deeplinkUrl: Uri? = null
        var webviewUrl: Uri? = null
        var blankHeading: String? = null
        var blankMessage: String? = null
        var layout: LayoutSetting? = null

        reader.beginObject()
        // Each key is consumed together with its value. A repeated key runs its branch again and
        // the later value wins: id 3 followed by id 5 yields id 5.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> contentType = contentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contentType", "content_type", reader)
                1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                3 -> deeplinkUrl = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deeplinkUrl", "deep_link_url", reader)
                // A null result is kept as it is, so webview_url can be null, absent or a URI
                // without failing the read.
                4 -> webviewUrl = nullableUriAdapter.fromJson(reader)
                5 -> blankHeading = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "blankHeading", "blank_heading", reader)
                6 -> blankMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "blankMessage", "blank_message", reader)
                7 -> layout = layoutSettingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "layout", "layout", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Keys given an explicit null have already failed in the loop through unexpectedNull. Here
        // a key that never appeared fails through missingProperty, while webviewUrl passes on
        // whatever was read, or null.
        return TabSetting(
                contentType = contentType ?: throw Util.missingProperty("contentType",
                        "content_type", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                deeplinkUrl = deeplinkUrl ?: throw Util.missingProperty("deeplinkUrl",
                        "deep_link_url", reader),
                webviewUrl = webviewUrl,
                blankHeading = blankHeading ?: throw Util.missingProperty("blankHeading",
                        "blank_heading", reader),
                blankMessage = blankMessage ?: throw Util.missingProperty("blankMessage",
                        "blank_message", reader),
                layout = layout ?: throw Util.missingProperty("layout", "layout", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TabSetting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content_type")
        contentTypeAdapter.toJson(writer, value_.contentType)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("deep_link_url")
        uriAdapter.toJson(writer, value_.deeplinkUrl)
        // webview_url is written even when the property is null, which hands null to
        // nullableUriAdapter, so the written object always carries all eight keys.
        writer.name("webview_url")
        nullableUriAdapter.toJson(writer, value_.webviewUrl)
        writer.name("blank_heading")
        stringAdapter.toJson(writer, value_.blankHeading)
        writer.name("blank_message")
        stringAdapter.toJson(writer, value_.blankMessage)
        writer.name("layout")
        layoutSettingAdapter.toJson(writer, value_.layout)
        writer.endObject()
    }
}
