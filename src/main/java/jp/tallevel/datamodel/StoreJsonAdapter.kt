/*
 * Converts Store objects to and from JSON objects with Moshi, mapping snake_case JSON keys such as
 * store_code onto the Store constructor's camelCase properties. The constructor resolves one
 * delegate adapter per value type from the given Moshi instance, and fromJson and toJson share
 * those delegates along with the options table. fromJson accepts the keys in any order, collects
 * each value in a local nullable slot, and only then builds the Store, throwing for a required
 * field that is null or absent. toJson writes all 24 keys in one fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StoreJsonAdapter(moshi: Moshi) : JsonAdapter<Store>() {
    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson are numbered to match: "lat" is entry 6, so branch 6 fills lat. Inserting or
     * reordering names without renumbering those branches would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "store_code",
            "name",
            "brands",
            "zip_code",
            "address",
            "lat",
            "lng",
            "labels",
            "description",
            "tel",
            "fax",
            "business_hours",
            "regular_holiday",
            "access",
            "link",
            "free_text",
            "favorited",
            "status",
            "status_text",
            "images",
            "news",
            "favorite_button",
            "staff_start"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    /**
     * One adapter per value type, so this String adapter serves storeCode, name, zipCode, address,
     * status and statusText alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "storeCode")

    private val listOfBrandAdapter: JsonAdapter<List<Brand>> = moshi.adapter(Types.newParameterizedType(List::class.java, Brand::class.java),
            emptySet(), "brands")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "lat")

    private val listOfLabelAdapter: JsonAdapter<List<Item.Label>> = moshi.adapter(Types.newParameterizedType(List::class.java, Item.Label::class.java),
            emptySet(), "labels")

    /**
     * This resolves the same String type as stringAdapter. Whether a JSON null is accepted is
     * decided at each call site: required fields add an elvis throw, and optional ones keep the
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    /**
     * Link, FavoriteButton and StaffStart are optional nested objects, so their adapters are
     * declared nullable and never throw on null here.
     */
    private val nullableLinkAdapter: JsonAdapter<Store.Link?> = moshi.adapter(Store.Link::class.java,
            emptySet(), "link")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "favorited")

    private val listOfImageAdapter: JsonAdapter<List<Store.Image>> = moshi.adapter(Types.newParameterizedType(List::class.java, Store.Image::class.java),
            emptySet(), "images")

    private val listOfNewsAdapter: JsonAdapter<List<News>> = moshi.adapter(Types.newParameterizedType(List::class.java, News::class.java),
            emptySet(), "news")

    private val nullableFavoriteButtonAdapter: JsonAdapter<Store.FavoriteButton?> = moshi.adapter(Store.FavoriteButton::class.java,
            emptySet(), "favoriteButton")

    private val nullableStaffStartAdapter: JsonAdapter<Store.StaffStart?> = moshi.adapter(Store.StaffStart::class.java,
            emptySet(), "staffStart")


    /**
     * The capacity 27 is the exact length of the result, "GeneratedJsonAdapter(" (21) + "Store"
     * (5) + ")" (1).
     */
    override fun toString(): String {
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("Store").append(')')
        }
    }

    /**
     * Each field starts as null, meaning "not seen yet". The loop fills the slots as keys arrive,
     * and the constructor call afterwards turns any required slot still null into an error.
     */
    override fun fromJson(reader: JsonReader): Store {
        var id: Long? = null
        var storeCode: String? = null
        var name: String? = null
        var brands: List<Brand>? = null
        var zipCode: String? = null
        var address: String? = null
        var lat: Double? = null
        var lng: Double? = null
        var labels: List<Item.Label>? = null
        var description: String? = null
        var tel: String? = null
        var fax: String? = null
        var businessHours: String? = null
        var regularHoliday: String? = null
        var access: String? = null
        var link: Store.Link? = null
        var freeText: String? = null
        var favorited: Boolean? = null
        var status: String? = null
        var statusText: String? = null
        var images: List<Store.Image>? = null
        var news: List<News>? = null
        var favoriteButton: Store.FavoriteButton? = null
        var staffStart: Store.StaffStart? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for a
            // key that is not listed.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails immediately with both the
                // Kotlin name and the JSON name. If a key appears twice, the later value
                // overwrites the earlier one.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader)
                1 -> storeCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "storeCode", "store_code", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader)
                3 -> brands = listOfBrandAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "brands", "brands", reader)
                4 -> zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zipCode", "zip_code", reader)
                5 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "address", "address", reader)
                6 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lat", "lat", reader)
                7 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lng", "lng", reader)
                8 -> labels = listOfLabelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "labels", "labels", reader)
                // For optional fields an explicit null and an absent key both end up as null in
                // the Store, so the two cases cannot be told apart after parsing.
                9 -> description = nullableStringAdapter.fromJson(reader)
                10 -> tel = nullableStringAdapter.fromJson(reader)
                11 -> fax = nullableStringAdapter.fromJson(reader)
                12 -> businessHours = nullableStringAdapter.fromJson(reader)
                13 -> regularHoliday = nullableStringAdapter.fromJson(reader)
                14 -> access = nullableStringAdapter.fromJson(reader)
                15 -> link = nullableLinkAdapter.fromJson(reader)
                16 -> freeText = nullableStringAdapter.fromJson(reader)
                // favorited is a required Boolean, so {"favorited": null} is rejected rather than
                // read as false.
                17 -> favorited = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "favorited", "favorited", reader)
                18 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "status", reader)
                19 -> statusText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "statusText", "status_text", reader)
                20 -> images = listOfImageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "images", "images", reader)
                21 -> news = listOfNewsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "news", "news", reader)
                22 -> favoriteButton = nullableFavoriteButtonAdapter.fromJson(reader)
                23 -> staffStart = nullableStaffStartAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched key is still pending in the reader, so skipName has to consume
                    // it before skipValue can discard its value, whether that value is a scalar or
                    // a whole nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so the reader is left just after this object for
        // whatever encloses it.
        reader.endObject()

        // Required keys that never appeared are reported here, not in the loop. The checks run in
        // argument order, so a JSON object lacking both "lat" and "news" reports lat first.
        return Store(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                storeCode = storeCode ?: throw Util.missingProperty("storeCode", "store_code", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                brands = brands ?: throw Util.missingProperty("brands", "brands", reader),
                zipCode = zipCode ?: throw Util.missingProperty("zipCode", "zip_code", reader),
                address = address ?: throw Util.missingProperty("address", "address", reader),
                lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
                lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
                labels = labels ?: throw Util.missingProperty("labels", "labels", reader),
                description = description,
                tel = tel,
                fax = fax,
                businessHours = businessHours,
                regularHoliday = regularHoliday,
                access = access,
                link = link,
                freeText = freeText,
                favorited = favorited ?: throw Util.missingProperty("favorited", "favorited", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                statusText = statusText ?: throw Util.missingProperty("statusText", "status_text", reader),
                images = images ?: throw Util.missingProperty("images", "images", reader),
                news = news ?: throw Util.missingProperty("news", "news", reader),
                favoriteButton = favoriteButton,
                staffStart = staffStart
        )
    }

    /**
     * A null Store is rejected because this adapter writes only objects. Callers that need null
     * output must go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Store?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, with the JSON names rather than the
        // Kotlin names, so fromJson can read this output back.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("store_code")
        stringAdapter.toJson(writer, value_.storeCode)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("brands")
        listOfBrandAdapter.toJson(writer, value_.brands)
        writer.name("zip_code")
        stringAdapter.toJson(writer, value_.zipCode)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("labels")
        listOfLabelAdapter.toJson(writer, value_.labels)
        writer.name("description")
        // Optional fields are always given a name even when null. Whether the name and null value
        // actually appear depends on the writer's serializeNulls setting, since Moshi's JsonWriter
        // drops a null pair unless that setting is on.
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("tel")
        nullableStringAdapter.toJson(writer, value_.tel)
        writer.name("fax")
        nullableStringAdapter.toJson(writer, value_.fax)
        writer.name("business_hours")
        nullableStringAdapter.toJson(writer, value_.businessHours)
        writer.name("regular_holiday")
        nullableStringAdapter.toJson(writer, value_.regularHoliday)
        writer.name("access")
        nullableStringAdapter.toJson(writer, value_.access)
        writer.name("link")
        nullableLinkAdapter.toJson(writer, value_.link)
        writer.name("free_text")
        nullableStringAdapter.toJson(writer, value_.freeText)
        writer.name("favorited")
        // booleanAdapter, doubleAdapter and longAdapter write plain JSON literals. Because the
        // Store properties are non-null, these calls always have a value to write.
        booleanAdapter.toJson(writer, value_.favorited)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("status_text")
        stringAdapter.toJson(writer, value_.statusText)
        writer.name("images")
        listOfImageAdapter.toJson(writer, value_.images)
        writer.name("news")
        listOfNewsAdapter.toJson(writer, value_.news)
        writer.name("favorite_button")
        nullableFavoriteButtonAdapter.toJson(writer, value_.favoriteButton)
        writer.name("staff_start")
        // staffStart is the last key, and endObject must follow every name/value pair. Adding a
        // property means adding a write before it and a matching options entry and branch in
        // fromJson.
        nullableStaffStartAdapter.toJson(writer, value_.staffStart)
        writer.endObject()
    }
}
