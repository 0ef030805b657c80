/*
 * Reads and writes ItemCategory.ImageSize as a JSON object with integer width and height, both of
 * which are required. A single int adapter serves both fields. fromJson accepts the keys in any
 * order, skips unknown keys, and throws if either value is null or missing. toJson always writes
 * width, then height.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ItemCategory_ImageSizeJsonAdapter(moshi: Moshi) : JsonAdapter<ItemCategory.ImageSize>() {
  /**
   * Index 0 selects width and index 1 selects height in fromJson's when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "width")

  /**
   * A capacity of 44 matches "GeneratedJsonAdapter(ItemCategory.ImageSize)": 21 + 22 + 1
   * characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ItemCategory.ImageSize").append(')') }

  override fun fromJson(reader: JsonReader): ItemCategory.ImageSize {
    var width: Int? = null
    var height: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
        }
        1 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value advances the reader past it whole, including nested values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both values must have appeared; {"width":10} throws for height.
    return ItemCategory.ImageSize(
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ItemCategory.ImageSize?) {
    if (value_ == null) {
      // Wrap with nullSafe() to write a JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.endObject()
  }
}
