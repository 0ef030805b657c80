/*
 * Converts Item.Label to and from a JSON object with the keys id, name, text_color_style and
 * background_color, handing each value to an adapter taken from the Moshi instance. fromJson reads
 * the keys in any order into nullable locals, rejects explicit nulls and skips unknown keys. It
 * builds the label only after endObject, and fails if any key never appeared. toJson writes all
 * four keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Item_LabelJsonAdapter(moshi: Moshi) : JsonAdapter<Item.Label>() {
  /**
   * The index of each name here is what selectName returns, so this order must match the when
   * branches 0 to 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
      "text_color_style", "background_color")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  /**
   * This one adapter serves both name and background_color.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val textColorStyleAdapter: JsonAdapter<TextColorStyle> =
      moshi.adapter(TextColorStyle::class.java, emptySet(), "textColorStyle")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Item.Label").append(')')
    }

  override fun fromJson(reader: JsonReader): Item.Label {
    reader.beginObject()
    var id: Long? = null
    var name: String? = null
    var textColorStyle: TextColorStyle? = null
    var backgroundColor: String? = null
    while (reader.hasNext()) {
      // Unmatched names give -1. A repeated key overwrites the earlier value, so the last one
      // wins.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> textColorStyle = textColorStyleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("textColorStyle", "text_color_style", reader)

        3 -> backgroundColor = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("backgroundColor", "background_color", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run in argument order. For example, {"id":1,"name":"a"} fails on
    // textColorStyle before backgroundColor is checked.
    return Item.Label(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        textColorStyle = textColorStyle ?: throw Util.missingProperty("textColorStyle",
      "text_color_style", reader),
        backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
      "background_color", reader)
          )
  }

  override fun toJson(writer: JsonWriter, value_: Item.Label?) {
    // A null label is refused here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("text_color_style")
    textColorStyleAdapter.toJson(writer, value_.textColorStyle)
    writer.name("background_color")
    stringAdapter.toJson(writer, value_.backgroundColor)
    writer.endObject()
  }
}
