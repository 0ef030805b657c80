/*
 * Converts StoreLocationWithDistance to and from a JSON object with Moshi. Each field is handed to
 * a type adapter that is looked up once, when the adapter is built. fromJson matches each key
 * against options by index and gathers the values into nullable locals. It builds the object only
 * after endObject, and throws if any property was absent or an explicit null. Unknown keys are
 * skipped. toJson writes all eleven keys in one fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StoreLocationWithDistanceJsonAdapter(moshi: Moshi) :
    JsonAdapter<StoreLocationWithDistance>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson rely on it: "id" is 0 and "distance" is 10. Reordering this list without
     * renumbering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "store_code", "name", "brands", "prefecture_code",
        "prefecture", "city", "address", "lat", "lng", "distance"
    )

    /**
     * javaPrimitiveType asks for the primitive long adapter rather than a boxed one.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    /**
     * This one adapter serves all five string properties, not only storeCode. In the same way,
     * intAdapter covers prefectureCode and distance, and doubleAdapter covers lat and lng.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "storeCode")

    private val listOfBrandAdapter: JsonAdapter<List<Brand>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Brand::class.java),
            emptySet(), "brands"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "prefectureCode")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "lat")

    /**
     * 47 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 25 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("StoreLocationWithDistance").append(')')
    }

    override fun fromJson(reader: JsonReader): StoreLocationWithDistance {
        // Every local starts as null, so that after the loop a null means the key never appeared.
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
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, naming both the Kotlin property and the JSON
                // key. If a key appears twice, the later value overwrites the earlier one.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id",
                    reader
                )
                1 -> storeCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "storeCode",
                    "store_code", reader
                )
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name",
                    reader
                )
                3 -> brands = listOfBrandAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "brands", "brands",
                    reader
                )
                4 -> prefectureCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "prefectureCode",
                    "prefecture_code", reader
                )
                5 -> prefecture = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "prefecture",
                    "prefecture", reader
                )
                6 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "city", "city",
                    reader
                )
                7 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "address", "address",
                    reader
                )
                8 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lat", "lat",
                    reader
                )
                9 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lng", "lng",
                    reader
                )
                10 -> distance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "distance",
                    "distance", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value have to be consumed, so that the reader is left
                    // at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any property still null at this point fails the whole parse. For example, an object that
        // lacks only "distance" throws missingProperty for distance.
        val result = StoreLocationWithDistance(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            storeCode = storeCode ?: throw Util.missingProperty(
                "storeCode", "store_code",
                reader
            ),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            brands = brands ?: throw Util.missingProperty("brands", "brands", reader),
            prefectureCode = prefectureCode ?: throw Util.missingProperty(
                "prefectureCode",
                "prefecture_code", reader
            ),
            prefecture = prefecture ?: throw Util.missingProperty(
                "prefecture", "prefecture",
                reader
            ),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            address = address ?: throw Util.missingProperty("address", "address", reader),
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
            distance = distance ?: throw Util.missingProperty(
                "distance", "distance",
                reader
            )
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: StoreLocationWithDistance?) {
        if (value == null) {
            // Null handling is left to a wrapping adapter, so this method accepts only non-null
            // values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is always written, in the same order as options, with no key left out.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("store_code")
        stringAdapter.toJson(writer, value.storeCode)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("brands")
        // Each element is written by the Brand adapter that Moshi resolved for the list.
        listOfBrandAdapter.toJson(writer, value.brands)
        writer.name("prefecture_code")
        intAdapter.toJson(writer, value.prefectureCode)
        writer.name("prefecture")
        stringAdapter.toJson(writer, value.prefecture)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value.lng)
        writer.name("distance")
        intAdapter.toJson(writer, value.distance)
        writer.endObject()
    }
}
