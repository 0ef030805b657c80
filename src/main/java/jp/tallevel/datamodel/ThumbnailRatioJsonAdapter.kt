/*
 * Reads and writes ThumbnailRatio as a JSON object with width and height keys. fromJson fills two
 * nullable locals while matching names through options, and builds the instance only at the end,
 * so key order in the input does not matter. toJson writes both keys in a fixed order through the
 * shared Int adapter.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThumbnailRatioJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ThumbnailRatio>() {
  public override fun fromJson(reader: JsonReader): ThumbnailRatio {
    var result_width: Int? = null
    var result_height: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, 0 for width and 1 for height, or -1 for any
      // other key.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, while a key that never appears fails later,
        // when the instance is built.
        0 -> result_width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
            "width", reader)
        1 -> result_height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
            "height", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ThumbnailRatio(
        width = result_width ?: throw Util.missingProperty("width", "width", reader),
        height = result_height ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ThumbnailRatio?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ThumbnailRatio").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "width")
}
