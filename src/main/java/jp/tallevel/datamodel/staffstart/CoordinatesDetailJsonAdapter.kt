/*
 * Converts CoordinatesDetail to and from JSON with Moshi, mapping snake_case keys such as
 * favorite_count and published_at to the class's properties. The constructor asks Moshi for one
 * delegate adapter per property type, and fromJson and toJson route every value through them.
 * Reading accepts keys in any order, skips unknown keys and builds the object only after the
 * closing brace, throwing when a required key is missing or holds null. Only favorite_count and
 * comment may be absent or null. Writing emits the keys in a fixed order.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class CoordinatesDetailJsonAdapter(moshi: Moshi) : JsonAdapter<CoordinatesDetail>() {
    /**
     * selectName returns a name's index in this list, so the when branches in fromJson depend on
     * this order; "published_at", for example, is index 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "media",
            "favorite_count", "favorited", "published_at", "comment", "tags", "item_headline",
            "items", "staff")

    /**
     * The empty set means no qualifier annotations; the last argument names the property for
     * Moshi's error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val listOfMediaAdapter: JsonAdapter<List<CoordinatesDetail.Media>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CoordinatesDetail.Media::class.java),
        emptySet(), "media")

    /**
     * javaObjectType selects the boxed Integer type, whose Moshi adapter returns null for a JSON
     * null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "favoriteCount")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "favorited")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
            "publishedAt")

    /**
     * Both String adapters handle the same type; the optional comment and the required
     * item_headline differ only in the null checks in fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "comment")

    private val listOfTagAdapter: JsonAdapter<List<Tag>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
        "tags")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "itemHeadline")

    private val listOfItemAdapter: JsonAdapter<List<Item>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java), emptySet(),
        "items")

    private val staffFullAdapter: JsonAdapter<StaffFull> = moshi.adapter(StaffFull::class.java,
            emptySet(), "staff")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CoordinatesDetail").append(')')
    }

    /**
     * Each local starts as null, meaning not seen yet; a repeated key overwrites the earlier
     * value. Required properties are checked twice: for an explicit JSON null while reading, and
     * for absence after the object ends.
     */
    override fun fromJson(reader: JsonReader): CoordinatesDetail {
        reader.beginObject()
        var id: Long? = null
        var media: List<CoordinatesDetail.Media>? = null
        var favoriteCount: Int? = null
        var favorited: Boolean? = null
        var publishedAt: Date? = null
        var comment: String? = null
        var tags: List<Tag>? = null
        var itemHeadline: String? = null
        var items: List<Item>? = null
        var staff: StaffFull? = null
        while (reader.hasNext()) {
            // An unlisted key yields -1 and is left unconsumed, which is why that branch must skip
            // both the name and its value.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    media = listOfMediaAdapter.fromJson(reader)
                    if (media == null) {
                        throw Util.unexpectedNull("media", "media", reader)
                    }
                }
                // Optional: an absent key and an explicit null both leave favoriteCount null.
                2 -> favoriteCount = nullableIntAdapter.fromJson(reader)
                // Same null check as the other required fields, written with the Elvis operator.
                3 -> favorited = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("favorited", "favorited", reader)
                4 -> {
                    publishedAt = dateAdapter.fromJson(reader)
                    if (publishedAt == null) {
                        throw Util.unexpectedNull("publishedAt", "published_at", reader)
                    }
                }
                5 -> comment = nullableStringAdapter.fromJson(reader)
                6 -> {
                    tags = listOfTagAdapter.fromJson(reader)
                    if (tags == null) {
                        throw Util.unexpectedNull("tags", "tags", reader)
                    }
                }
                7 -> {
                    itemHeadline = stringAdapter.fromJson(reader)
                    if (itemHeadline == null) {
                        throw Util.unexpectedNull("itemHeadline", "item_headline", reader)
                    }
                }
                8 -> {
                    items = listOfItemAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                }
                9 -> {
                    staff = staffFullAdapter.fromJson(reader)
                    if (staff == null) {
                        throw Util.unexpectedNull("staff", "staff", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the whole value, including nested objects or arrays, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated in declaration order, so the first missing required key is the
        // one reported; JSON lacking both "tags" and "staff" throws missingProperty for tags.
        return CoordinatesDetail(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                media = media ?: throw Util.missingProperty("media", "media", reader),
                favoriteCount = favoriteCount,
                favorited = favorited ?: throw Util.missingProperty("favorited", "favorited",
                        reader),
                publishedAt = publishedAt ?: throw Util.missingProperty("publishedAt",
                        "published_at", reader),
                comment = comment,
                tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
                itemHeadline = itemHeadline ?: throw Util.missingProperty("itemHeadline",
                        "item_headline", reader),
                items = items ?: throw Util.missingProperty("items", "items", reader),
                staff = staff ?: throw Util.missingProperty("staff", "staff", reader)
        )
    }

    /**
     * A null value throws here rather than writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CoordinatesDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("media")
        listOfMediaAdapter.toJson(writer, value_.media)
        // When favoriteCount is null, the writer's serializeNulls setting decides whether this key
        // appears at all; by default Moshi's JsonWriter leaves it out.
        writer.name("favorite_count")
        nullableIntAdapter.toJson(writer, value_.favoriteCount)
        writer.name("favorited")
        booleanAdapter.toJson(writer, value_.favorited)
        writer.name("published_at")
        dateAdapter.toJson(writer, value_.publishedAt)
        writer.name("comment")
        // The same serializeNulls rule applies to a null comment.
        nullableStringAdapter.toJson(writer, value_.comment)
        writer.name("tags")
        listOfTagAdapter.toJson(writer, value_.tags)
        writer.name("item_headline")
        stringAdapter.toJson(writer, value_.itemHeadline)
        writer.name("items")
        listOfItemAdapter.toJson(writer, value_.items)
        writer.name("staff")
        staffFullAdapter.toJson(writer, value_.staff)
        writer.endObject()
    }
}
