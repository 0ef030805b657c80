/*
 * Reads and writes CouponContent.TimeLimit as a JSON object with keys "time", "text" and
 * "time_over_text". One string adapter serves both text fields, and a long adapter handles time.
 * fromJson accepts keys in any order and ignores unknown ones. It rejects explicit nulls as soon
 * as they are read and rejects absent keys only after the object closes. toJson writes the three
 * keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

public class CouponContent_TimeLimitJsonAdapter(moshi: Moshi) :
    JsonAdapter<CouponContent.TimeLimit>() {
  /**
   * The position of each name gives its branch in fromJson: 0 time, 1 text, 2 time_over_text.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time", "text", "time_over_text")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")

  /**
   * This same instance is reused for timeOverText in both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CouponContent.TimeLimit").append(')')
    }

  public override fun fromJson(reader: JsonReader): CouponContent.TimeLimit {
    var time: Long? = null
    var text: String? = null
    var timeOverText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          time = longAdapter.fromJson(reader)
          if (time == null) {
            // Fails as soon as the value is null, before any later key is read.
            throw Util.unexpectedNull("time", "time", reader)
          }
        }
        1 -> {
          text = stringAdapter.fromJson(reader)
          if (text == null) {
            throw Util.unexpectedNull("text", "text", reader)
          }
        }
        2 -> {
          timeOverText = stringAdapter.fromJson(reader)
          if (timeOverText == null) {
            throw Util.unexpectedNull("timeOverText", "time_over_text", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Because of this branch, input with extra keys still parses, and the extra values are
          // dropped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"time":60,"text":"a"} gets through the loop but throws missingProperty for
    // timeOverText here, since that local is still null.
    return CouponContent.TimeLimit(
        time = time ?: throw Util.missingProperty("time", "time", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        timeOverText = timeOverText ?: throw Util.missingProperty("timeOverText",
            "time_over_text", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CouponContent.TimeLimit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Key order in the output is always time, text, time_over_text, whatever order the input had.
    writer.beginObject()
    writer.name("time")
    longAdapter.toJson(writer, value_.time)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("time_over_text")
    stringAdapter.toJson(writer, value_.timeOverText)
    writer.endObject()
  }
}
