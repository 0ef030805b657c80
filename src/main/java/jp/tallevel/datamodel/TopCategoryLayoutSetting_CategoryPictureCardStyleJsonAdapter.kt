/*
 * Converts CategoryPictureCardStyle to and from a JSON object with the keys display_title,
 * position and color_style. fromJson reads the keys in any order, matches them through options and
 * decodes each with its own adapter into nullable locals, skipping unknown keys. It builds the
 * instance only after endObject, throwing if a key never appeared. toJson writes all three keys in
 * a fixed order. The three field adapters are fetched from the Moshi instance once, when the
 * adapter is constructed.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TopCategoryLayoutSetting_CategoryPictureCardStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopCategoryLayoutSetting.CategoryPictureCardStyle>() {
  public override fun fromJson(reader: JsonReader): TopCategoryLayoutSetting.CategoryPictureCardStyle {
    var result_displayTitle: Boolean? = null
    var result_position: TopCategoryLayoutSetting.CategoryPictureCardStyle.Position? = null
    var result_colorStyle: TopCategoryLayoutSetting.CategoryPictureCardStyle.ColorStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the order in options: 0 is display_title, 1 is position and 2 is
      // color_style, and -1 means any other key.
      when (reader.selectName(options)) {
        // A JSON null for any of the three keys throws at once, naming both the property and its
        // JSON key.
        0 -> result_displayTitle = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("displayTitle", "display_title", reader)
        1 -> result_position = positionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("position", "position", reader)
        2 -> result_colorStyle = colorStyleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("colorStyle", "color_style", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TopCategoryLayoutSetting.CategoryPictureCardStyle(
        displayTitle = result_displayTitle ?: throw Util.missingProperty("displayTitle",
            "display_title", reader),
        position = result_position ?: throw Util.missingProperty("position", "position", reader),
        colorStyle = result_colorStyle ?: throw Util.missingProperty("colorStyle", "color_style",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: TopCategoryLayoutSetting.CategoryPictureCardStyle?) {
    // A null value throws; wrapping the adapter with nullSafe() handles null before this point is
    // reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("display_title")
    booleanAdapter.toJson(writer, value_.displayTitle)
    writer.name("position")
    positionAdapter.toJson(writer, value_.position)
    writer.name("color_style")
    colorStyleAdapter.toJson(writer, value_.colorStyle)
    writer.endObject()
  }

  public override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("TopCategoryLayoutSetting.CategoryPictureCardStyle").append(')')
  }

  private val options: JsonReader.Options =
      JsonReader.Options.of("display_title", "position", "color_style")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "displayTitle")

  private val positionAdapter: JsonAdapter<TopCategoryLayoutSetting.CategoryPictureCardStyle.Position> = moshi.adapter<TopCategoryLayoutSetting.CategoryPictureCardStyle.Position>(TopCategoryLayoutSetting.CategoryPictureCardStyle.Position::class.java, emptySet(), "position")

  private val colorStyleAdapter: JsonAdapter<TopCategoryLayoutSetting.CategoryPictureCardStyle.ColorStyle> = moshi.adapter<TopCategoryLayoutSetting.CategoryPictureCardStyle.ColorStyle>(TopCategoryLayoutSetting.CategoryPictureCardStyle.ColorStyle::class.java, emptySet(), "colorStyle")
}
