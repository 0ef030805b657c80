/*
 * Converts News objects to and from JSON with Moshi, using fifteen snake_case keys. The
 * constructor fetches one delegate adapter per field type from the given Moshi instance, and both
 * directions route each value through those delegates. fromJson collects values into local
 * variables while it scans the object, in any key order, then checks the required ones and builds
 * News positionally. toJson writes every key in a fixed order. id, view_type, published_at, new,
 * media, item_headline and items are required; the other fields may be absent or null.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class NewsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<News>() {
    /**
     * selectName returns a name's position in this list, so the numbered branches in fromJson
     * depend on this exact order; inserting or moving a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "brand",
        "description", "view_type", "url", "link_label", "published_at", "new", "media", "category",
        "picture_card_style", "external_content", "item_headline", "items")

    /**
     * The last argument to moshi.adapter only labels the lookup in error messages; the delegate is
     * chosen by type and annotations.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "id")

    /**
     * Shared by title, description and link_label, since all three are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableBrandAdapter: JsonAdapter<Brand?> = moshi.adapter(Brand::class.java,
        emptySet(), "brand")

    private val viewTypeAdapter: JsonAdapter<ViewType> = moshi.adapter(ViewType::class.java,
        emptySet(), "viewType")

    private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(),
        "url")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
        "publishedAt")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isNew")

    private val listOfMediaAdapter: JsonAdapter<List<Media>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java),
            emptySet(), "media")

    private val nullableCategoryAdapter: JsonAdapter<News.Category?> =
        moshi.adapter(News.Category::class.java, emptySet(), "category")

    private val nullablePictureCardStyleAdapter: JsonAdapter<PictureCardStyle?> =
        moshi.adapter(PictureCardStyle::class.java, emptySet(), "pictureCardStyle")

    private val nullableExternalContentAdapter: JsonAdapter<ExternalContent?> =
        moshi.adapter(ExternalContent::class.java, emptySet(), "externalContent")

    /**
     * Callers treat a null result from this adapter as an error, so item_headline cannot be JSON
     * null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "itemHeadline")

    private val listOfItemSummaryAdapter: JsonAdapter<List<ItemSummary>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ItemSummary::class.java), emptySet(),
            "items")

    /**
     * The 26 is the initial builder capacity, exactly the length of "GeneratedJsonAdapter(News)".
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("News").append(')')
    }

    /**
     * Each field has its own local so that keys may arrive in any order; a duplicated key
     * overwrites the earlier value.
     */
    @Suppress("RedundantNullableReturnType")
    override fun fromJson(reader: JsonReader): News {
        var id: Long? = null
        var title: String? = null
        var brand: Brand? = null
        var description: String? = null
        var link_label: String? = null
        var category: News.Category? = null
        var url: Uri? = null
        var viewType: ViewType? = null
        var publishedAt: Date? = null
        var isNew: Boolean? = null
        var media: List<Media>? = null
        var pictureCardStyle: PictureCardStyle? = null
        var externalContent: ExternalContent? = null
        var itemHeadline: String? = null
        var items: List<ItemSummary>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Matches the next key against options and returns its index, or -1 for a key that is
            // not listed.
            when (reader.selectName(options)) {
                // A required key that is present with a JSON null, e.g. {"id": null}, throws
                // unexpectedNull at once, before the object is finished.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // Optional fields accept an explicit null and also stay null when their key never
                // appears.
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> brand = nullableBrandAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> viewType = viewTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewType", "view_type", reader)
                5 -> url = nullableUriAdapter.fromJson(reader)
                6 -> link_label = nullableStringAdapter.fromJson(reader)
                // The date format is decided by whichever Date adapter the Moshi instance
                // supplies, not here.
                7 -> publishedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedAt", "published_at", reader)
                8 -> isNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNew", "new", reader)
                9 -> media = listOfMediaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("media", "media", reader)
                10 -> category = nullableCategoryAdapter.fromJson(reader)
                11 -> pictureCardStyle = nullablePictureCardStyleAdapter.fromJson(reader)
                12 -> externalContent = nullableExternalContentAdapter.fromJson(reader)
                13 -> itemHeadline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemHeadline", "item_headline", reader)
                14 -> items = listOfItemSummaryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional, in the same order as options, and a missing required key is
        // caught only here: for {"id": 5}, evaluation reaches viewType first and throws
        // missingProperty naming view_type.
        return News(id?: throw Util.missingProperty("id", "id", reader),
            title,
            brand,
            description,
            viewType ?: throw Util.missingProperty("viewType", "view_type", reader),
            url,
            link_label,
            publishedAt ?: throw Util.missingProperty("publishedAt", "published_at", reader),
            isNew ?: throw Util.missingProperty("isNew", "new", reader),
            media ?: throw Util.missingProperty("media", "media", reader),
            category,
            pictureCardStyle,
            externalContent,
            itemHeadline ?: throw Util.missingProperty("itemHeadline", "item_headline", reader),
            items ?: throw Util.missingProperty("items", "items", reader))
    }

    override fun toJson(writer: JsonWriter, value_: News?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fifteen keys are emitted in options order regardless of the values, so this output
        // reads back through fromJson with every name matched.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        // Null optional values go straight to their nullable adapter; if the writer's
        // serializeNulls is off, Moshi drops that name and its null.
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("brand")
        nullableBrandAdapter.toJson(writer, value_.brand)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("view_type")
        viewTypeAdapter.toJson(writer, value_.viewType)
        writer.name("url")
        nullableUriAdapter.toJson(writer, value_.url)
        writer.name("link_label")
        nullableStringAdapter.toJson(writer, value_.linkLabel)
        writer.name("published_at")
        dateAdapter.toJson(writer, value_.publishedAt)
        writer.name("new")
        booleanAdapter.toJson(writer, value_.isNew)
        writer.name("media")
        listOfMediaAdapter.toJson(writer, value_.media)
        writer.name("category")
        nullableCategoryAdapter.toJson(writer, value_.category)
        writer.name("picture_card_style")
        nullablePictureCardStyleAdapter.toJson(writer, value_.pictureCardStyle)
        writer.name("external_content")
        nullableExternalContentAdapter.toJson(writer, value_.externalContent)
        writer.name("item_headline")
        stringAdapter.toJson(writer, value_.itemHeadline)
        writer.name("items")
        listOfItemSummaryAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
