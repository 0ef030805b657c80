/*
 * Converts StoreLocationWithoutDistance to and from a JSON object with Moshi. The constructor
 * takes one delegate adapter per field type from the Moshi instance, and both directions reuse
 * them: one string adapter serves five fields, and one double adapter serves lat and lng. fromJson
 * matches each key against a prebuilt options table and stores the value in a nullable local. It
 * builds the object only after the whole object has been read and every field was present. toJson
 * writes all ten fields under their JSON names in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlinx.parcelize.parcelableCreator

internal class StoreLocationWithoutDistanceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StoreLocationWithoutDistance>() {
  /**
   * The positions in this list must match the when branches in fromJson. selectName returns a
   * key's position, so "prefecture_code" gives 4, and it returns -1 for any key not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "store_code", "name",
      "brands", "prefecture_code", "prefecture", "city", "address", "lat", "lng")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "storeCode")

  private val listOfBrandAdapter: JsonAdapter<List<Brand>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Brand::class.java), emptySet(),
      "brands")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "prefectureCode")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "lat")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("StoreLocationWithoutDistance").append(')')
    }

  /**
   * Keys may arrive in any order, and a repeated key overwrites the earlier value. A JSON null for
   * any field throws at once through unexpectedNull.
   */
  override fun fromJson(reader: JsonReader): StoreLocationWithoutDistance {
    // Null in these locals means "not yet seen", so missing keys can be detected after the loop.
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

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> storeCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeCode",
            "store_code", reader)

        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        3 -> brands = listOfBrandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brands",
            "brands", reader)

        4 -> prefectureCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "prefectureCode", "prefecture_code", reader)

        5 -> prefecture = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prefecture",
            "prefecture", reader)

        6 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city",
            reader)

        7 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
            "address", reader)

        8 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
        9 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes a nested object or array, so an unlisted key holding one
          // leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    // Closing the object here leaves the reader just past it, so an enclosing parser can continue,
    // for example with the next element of a list.
    reader.endObject()

    val _CREATOR = parcelableCreator<StoreLocationWithoutDistance>()

    // Each absent key throws missingProperty, which names both the Kotlin property and its JSON
    // key. Input lacking only "lng" fails here even though every other field parsed.
    return StoreLocationWithoutDistance(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        storeCode = storeCode ?: throw Util.missingProperty("storeCode", "store_code", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        brands = brands ?: throw Util.missingProperty("brands", "brands", reader),
        prefectureCode = prefectureCode ?: throw Util.missingProperty("prefectureCode",
            "prefecture_code", reader),
        prefecture = prefecture ?: throw Util.missingProperty("prefecture", "prefecture", reader),
        city = city ?: throw Util.missingProperty("city", "city", reader),
        address = address ?: throw Util.missingProperty("address", "address", reader),
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lng = lng ?: throw Util.missingProperty("lng", "lng", reader))
  }

  /**
   * Every field is written in a fixed order, whatever the input order was. A value read by
   * fromJson and written back may therefore come out with its keys reordered and without any
   * unknown keys.
   */
  override fun toJson(writer: JsonWriter, value_: StoreLocationWithoutDistance?) {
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
    writer.endObject()
  }
}
