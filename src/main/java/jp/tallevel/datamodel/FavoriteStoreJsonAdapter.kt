/*
 * Converts FavoriteStore to and from JSON with Moshi and maps snake_case keys such as store_code
 * and status_text onto the Kotlin properties. fromJson walks the object's names through a prebuilt
 * Options table and hands each value to a per-type adapter that it fetched from Moshi at
 * construction. It builds the object only after every field has been seen. toJson writes all eight
 * keys in a fixed order using the same adapters.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FavoriteStoreJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteStore>() {
  /**
   * Each name's position in this list is the case number that selectName returns in fromJson, so
   * reordering the list breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "store_code", "name", "brands", "address", "status", "status_text", "favorited")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(),
      "id")

  /**
   * This adapter is shared by all five String properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "storeCode")

  private val listOfBrandAdapter: JsonAdapter<List<Brand>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Brand::class.java), setOf(),
      "brands")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
      "favorited")

  /**
   * Returns a fixed label for debugging that names only the target type.
   */
  override fun toString(): String {
    return buildString(35) {
      append("GeneratedJsonAdapter(").append("FavoriteStore").append(')')
    }
  }

  /**
   * Each field goes into a nullable local first, so keys may arrive in any order, and a repeated
   * key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): FavoriteStore {
    var id: Long? = null
    var storeCode: String? = null
    var name: String? = null
    var brands: List<Brand>? = null
    var address: String? = null
    var status: String? = null
    var statusText: String? = null
    var favorited: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = longAdapter.fromJson(reader)
            // A key that is present with an explicit JSON null fails at once here. A key that is
            // missing altogether fails only after endObject.
            if (id == null) {
                throw Util.unexpectedNull("id", "id", reader)
            }
        }
        1 -> {
            storeCode = stringAdapter.fromJson(reader)
            if (storeCode == null) {
                throw Util.unexpectedNull("storeCode", "store_code", reader)
            }
        }
        2 -> {
            name = stringAdapter.fromJson(reader)
            if (name == null) {
                throw Util.unexpectedNull("name", "name", reader)
            }
        }
        3 -> {
            brands = listOfBrandAdapter.fromJson(reader)
            if (brands == null) {
                throw Util.unexpectedNull("brands", "brands", reader)
            }
        }
        4 -> {
            address = stringAdapter.fromJson(reader)
            if (address == null) {
                throw Util.unexpectedNull("address", "address", reader)
            }
        }
        5 -> {
            status = stringAdapter.fromJson(reader)
            if (status == null) {
                throw Util.unexpectedNull("status", "status", reader)
            }
        }
        6 -> {
            statusText = stringAdapter.fromJson(reader)
            if (statusText == null) {
                throw Util.unexpectedNull("statusText", "status_text", reader)
            }
        }
        7 -> {
            favorited = booleanAdapter.fromJson(reader)
            if (favorited == null) {
                throw Util.unexpectedNull("favorited", "favorited", reader)
            }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // A name that is not in options, such as an extra "phone" key, is discarded together
          // with its value, and parsing continues.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any missing key throws through missingProperty. If id and name are both absent, the error
    // reports id, because id is checked first.
    val result = FavoriteStore(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        storeCode = storeCode ?: throw Util.missingProperty("storeCode", "store_code", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        brands = brands ?: throw Util.missingProperty("brands", "brands", reader),
        address = address ?: throw Util.missingProperty("address", "address", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        statusText = statusText ?: throw Util.missingProperty("statusText", "status_text", reader),
        favorited = favorited ?: throw Util.missingProperty("favorited", "favorited", reader)
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: FavoriteStore?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output is always an object with all eight keys, because every property of FavoriteStore
    // is non-null.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("store_code")
    stringAdapter.toJson(writer, value_.storeCode)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("brands")
    listOfBrandAdapter.toJson(writer, value_.brands)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("status_text")
    stringAdapter.toJson(writer, value_.statusText)
    writer.name("favorited")
    booleanAdapter.toJson(writer, value_.favorited)
    writer.endObject()
  }
}
