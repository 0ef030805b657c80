/*
 * Converts InStoreDataModel.Location to and from a JSON object with latitude and longitude keys.
 * fromJson matches each key by index against the options table and reads both numbers through one
 * shared Double adapter. It builds the Location only after the object is closed. toJson writes the
 * two keys in a fixed order.
 */
package jp.tallevel.datamodel.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.utils.InStoreDataModel.Location

class InStoreDataModel_LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {

  /**
   * The order matters because selectName returns 0 for latitude and 1 for longitude, which matches
   * the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(), "latitude")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("InStoreDataModel.Location").append(')')
  }

  override fun fromJson(reader: JsonReader): Location {
    var latitude: Double? = null
    var longitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
        }
        1 -> {
          longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the input leaves its local variable null, so it throws here. An explicit
    // JSON null has already thrown inside the loop.
    return Location(
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Location?) {
    // A null Location is rejected rather than written as a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.endObject()
  }
}
