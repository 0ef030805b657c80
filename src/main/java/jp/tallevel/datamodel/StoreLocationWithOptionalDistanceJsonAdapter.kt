/*
 * Converts StoreLocationWithOptionalDistance to and from a JSON object with Moshi. The constructor
 * asks the given Moshi for one adapter per field type, and fromJson and toJson hand each field's
 * value to those adapters. Reading collects fields into nullable locals in whatever key order
 * arrives, then builds the object only after the whole JSON object is consumed, failing if a
 * required field is absent or null. Writing emits every property under its snake_case key in one
 * fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StoreLocationWithOptionalDistanceJsonAdapter(moshi: Moshi) : JsonAdapter<StoreLocationWithOptionalDistance>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * branches in fromJson; for example, "lat" is index 8.
     */
    private val options = JsonReader.Options.of("id", "store_code", "name", "brands", "prefecture_code", "prefecture",
            "city", "address", "lat", "lng", "distance")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * One String adapter serves storeCode, name, prefecture, city and address.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "storeCode")

    private val listOfBrandAdapter =
            moshi.adapter<List<Brand>>(Types.newParameterizedType(List::class.java, Brand::class.java), emptySet(), "brands")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "prefectureCode")

    /**
     * Shared by lat and lng.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "lat")

    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null, unlike the
     * primitive one in intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "distance")

    /**
     * 55 only sizes the builder's starting buffer; the label is the same for every instance.
     */
    override fun toString(): String = buildString(55) {
        this.append("GeneratedJsonAdapter")
        this.append('(')
        this.append("StoreLocationWithOptionalDistance")
        this.append(')')
    }

    override fun fromJson(reader: JsonReader): StoreLocationWithOptionalDistance {
        // Every local starts as null so that, after the loop, a field that never appeared can be
        // told apart from one that was read.
        var id: Long? = null
        var storeCode: String? = null
        var name: String? = null
        var brands: List<Brand>? = null
        var prefectureCode: Int? = null
        var prefecture: String? = null
        var city: String? = null
        var address: String? = null
        var lat: Double? = null
        var lng: Double? = null
        var distance: Int? = null

        reader.beginObject()
        // If a key repeats, each later value overwrites the earlier one, so the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here through unexpectedNull; an
                // absent key is reported only after the loop.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> storeCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("storeCode", "store_code", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> brands = listOfBrandAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("brands", "brands", reader)
                4 -> prefectureCode = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("prefectureCode", "prefecture_code", reader)
                5 -> prefecture = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("prefecture", "prefecture", reader)
                6 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
                7 -> address = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("address", "address", reader)
                8 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                9 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                // No null check here, so both a JSON null and an absent key leave distance as
                // null.
                10 -> distance = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // The name and its value are both discarded, so keys outside the options list
                    // do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Named arguments are evaluated in the order written, so when several fields are missing,
        // the error names the first in this list; an object lacking both name and city reports
        // name.
        return StoreLocationWithOptionalDistance(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            storeCode = storeCode ?: throw Util.missingProperty("storeCode", "store_code", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            brands = brands ?: throw Util.missingProperty("brands", "brands", reader),
            prefectureCode =
                prefectureCode ?: throw Util.missingProperty("prefectureCode", "prefecture_code", reader),
            prefecture = prefecture ?: throw Util.missingProperty("prefecture", "prefecture", reader),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            address = address ?: throw Util.missingProperty("address", "address", reader),
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
            distance = distance)
    }

    /**
     * Writes keys in the same order as the options list, under the same snake_case names that
     * fromJson accepts.
     */
    override fun toJson(writer: JsonWriter, value_: StoreLocationWithOptionalDistance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("store_code")
        stringAdapter.toJson(writer, value_.storeCode)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("brands")
        listOfBrandAdapter.toJson(writer, value_.brands)
        writer.name("prefecture_code")
        intAdapter.toJson(writer, value_.prefectureCode)
        writer.name("prefecture")
        stringAdapter.toJson(writer, value_.prefecture)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("distance")
        // Goes through the nullable adapter because distance may be null.
        nullableIntAdapter.toJson(writer, value_.distance)
        writer.endObject()
    }
}
