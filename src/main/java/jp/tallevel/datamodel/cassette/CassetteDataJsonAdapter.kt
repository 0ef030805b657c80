/*
 * Converts CassetteData to and from a JSON object with Moshi, mapping snake_case keys to
 * properties and handing each value to an adapter that is fetched from the Moshi instance once, at
 * construction. fromJson reads the object in one pass and looks up each name in a fixed Options
 * table, whose index picks the branch that stores the value in a local. After the object is closed
 * it builds CassetteData, throwing if id or type was never set. toJson writes all twelve keys in
 * the same order as the table, so the key strings in options and in toJson must stay identical for
 * a value to round-trip.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CassetteDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CassetteData>() {

    /**
     * The position of each name is what the when in fromJson matches on: 0 is "id" and 11 is
     * "custom". Inserting or reordering a name shifts every later branch, so the two must be
     * changed together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "type",
            "section_label_settings", "scroll_settings",
            "vertical_list_settings", "horizontal_list_settings",
            "tag_list_settings", "free_size_button_settings",
            "caption_label_settings",
            "webview_settings", "search_bar_settings",
            "custom_settings"
        )
    /**
     * Uses the primitive long class because CassetteData.id is a non-null Long, unlike the
     * settings adapters below, which are declared nullable.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val cassetteTypeAdapter: JsonAdapter<CassetteData.CassetteType> = moshi.adapter(CassetteData.CassetteType::class.java, emptySet(), "type")
    /**
     * Each settings adapter is declared with a nullable type because every settings property of
     * CassetteData accepts null. Only the key string in options links the JSON name
     * "section_label_settings" to this property.
     */
    private val nullableSectionLabelAdapter: JsonAdapter<SectionLabel?> = moshi.adapter(SectionLabel::class.java, emptySet(), "sectionLabel")
    private val nullableScrollAdapter: JsonAdapter<Scroll?> = moshi.adapter(Scroll::class.java, emptySet(), "scroll")
    private val nullableVerticalListAdapter: JsonAdapter<VerticalList?> = moshi.adapter(VerticalList::class.java, emptySet(), "verticalList")
    private val nullableHorizontalListAdapter: JsonAdapter<HorizontalList?> = moshi.adapter(HorizontalList::class.java, emptySet(), "horizontalList")
    private val nullableTagListAdapter: JsonAdapter<TagList?> = moshi.adapter(TagList::class.java, emptySet(), "tagList")
    private val nullableFreeSizeButtonAdapter: JsonAdapter<FreeSizeButton?> = moshi.adapter(FreeSizeButton::class.java, emptySet(), "freeSizeButton")
    private val nullableCaptionLabelAdapter: JsonAdapter<CaptionLabel?> = moshi.adapter(CaptionLabel::class.java, emptySet(), "caption")
    private val nullableWebViewAdapter: JsonAdapter<WebView?> = moshi.adapter(WebView::class.java, emptySet(), "webView")
    private val nullableSearchBarAdapter: JsonAdapter<SearchBar?> = moshi.adapter(SearchBar::class.java, emptySet(), "searchBar")
    private val nullableCustomAdapter: JsonAdapter<Custom?> = moshi.adapter(Custom::class.java, emptySet(), "custom")

    override fun toString(): String = "GeneratedJsonAdapter(CassetteData)"

    /**
     * Every key overwrites its local, so if a name is repeated the last value wins. For example,
     * {"id":5,"type":…,"foo":1} yields id 5, the given type, and all ten settings null, with "foo"
     * ignored.
     */
    override fun fromJson(reader: JsonReader): CassetteData {
        var id: Long? = null
        var type: CassetteData.CassetteType? = null
        var sectionLabel: SectionLabel? = null
        var scroll: Scroll? = null
        var verticalList: VerticalList? = null
        var horizontalList: HorizontalList? = null
        var tagList: TagList? = null
        var freeSizeButton: FreeSizeButton? = null
        var caption: CaptionLabel? = null
        var webView: WebView? = null
        var searchBar: SearchBar? = null
        var custom: Custom? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // An explicit JSON null for id is reported here as unexpectedNull, which
                    // differs from an absent key; that case is reported after the loop as
                    // missingProperty.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    type = cassetteTypeAdapter.fromJson(reader)
                    // Same rule as id: type may not be null, and any value the enum adapter cannot
                    // read fails inside that adapter.
                    if (type == null) throw Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    sectionLabel = nullableSectionLabelAdapter.fromJson(reader)
                }
                3 -> {
                    scroll = nullableScrollAdapter.fromJson(reader)
                }
                4 -> {
                    verticalList = nullableVerticalListAdapter.fromJson(reader)
                }
                5 -> {
                    horizontalList = nullableHorizontalListAdapter.fromJson(reader)
                }
                6 -> {
                    tagList = nullableTagListAdapter.fromJson(reader)
                }
                7 -> {
                    freeSizeButton = nullableFreeSizeButtonAdapter.fromJson(reader)
                }
                8 -> {
                    caption = nullableCaptionLabelAdapter.fromJson(reader)
                }
                9 -> {
                    webView = nullableWebViewAdapter.fromJson(reader)
                }
                10 -> {
                    searchBar = nullableSearchBarAdapter.fromJson(reader)
                }
                11 -> {
                    custom = nullableCustomAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // The required checks run only after endObject, so the whole object has been consumed
        // before a missing id or type is reported.
        return CassetteData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            sectionLabel = sectionLabel,
            scroll = scroll,
            verticalList = verticalList,
            horizontalList = horizontalList,
            tagList = tagList,
            freeSizeButton = freeSizeButton,
            caption = caption,
            webView = webView,
            searchBar = searchBar,
            custom = custom
        )
    }

    /**
     * Every key is written even when its setting is null, so output always contains all twelve
     * names. What appears for a null setting depends on how that setting's adapter handles null.
     */
    override fun toJson(writer: JsonWriter, value_: CassetteData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("type")
        cassetteTypeAdapter.toJson(writer, value_.type)
        writer.name("section_label_settings")
        nullableSectionLabelAdapter.toJson(writer, value_.sectionLabel)
        writer.name("scroll_settings")
        nullableScrollAdapter.toJson(writer, value_.scroll)
        writer.name("vertical_list_settings")
        nullableVerticalListAdapter.toJson(writer, value_.verticalList)
        writer.name("horizontal_list_settings")
        nullableHorizontalListAdapter.toJson(writer, value_.horizontalList)
        writer.name("tag_list_settings")
        nullableTagListAdapter.toJson(writer, value_.tagList)
        writer.name("free_size_button_settings")
        nullableFreeSizeButtonAdapter.toJson(writer, value_.freeSizeButton)
        writer.name("caption_label_settings")
        nullableCaptionLabelAdapter.toJson(writer, value_.caption)
        writer.name("webview_settings")
        nullableWebViewAdapter.toJson(writer, value_.webView)
        writer.name("search_bar_settings")
        nullableSearchBarAdapter.toJson(writer, value_.searchBar)
        writer.name("custom_settings")
        nullableCustomAdapter.toJson(writer, value_.custom)
        writer.endObject()
    }
}
