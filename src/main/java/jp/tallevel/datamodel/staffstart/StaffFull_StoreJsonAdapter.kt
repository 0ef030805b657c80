/*
 * Reads and writes the store object nested in StaffFull, mapping the JSON keys id and name to
 * StaffFull.Store. Both keys are required. A JSON null for either key is rejected as it is read,
 * and a key still absent when the object ends is rejected when the Store is built. Unknown keys
 * are skipped.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StaffFull_StoreJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StaffFull.Store>() {

  /**
   * Position 0 is id and position 1 is name, matching the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = "GeneratedJsonAdapter(StaffFull.Store)"

  override fun fromJson(reader: JsonReader): StaffFull.Store {
    var id: Long? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null here fails at once; a missing key fails only in the constructor call after
        // endObject.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StaffFull.Store(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  /**
   * Both keys are always written, in the order id then name. A null Store must go through
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: StaffFull.Store?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
