/*
 * Reads and writes Account.Point.Gauge as a JSON object with three required keys: an integer
 * "percentage" and two strings, "background_color" and "drawing_color". The two colour fields
 * share one string adapter. Each key is checked twice: once for an explicit JSON null while
 * reading, and again after the object closes, for a key that never appeared. Unknown keys are
 * skipped, and output always uses the same three keys in fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Account_Point_GaugeJsonAdapter(moshi: Moshi) : JsonAdapter<Account.Point.Gauge>() {
  /**
   * A name's position here is its branch number in fromJson: percentage 0, background_color 1,
   * drawing_color 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("percentage",
      "background_color",
      "drawing_color")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "percentage")

  /**
   * Also used for drawing_color in branch 2.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "backgroundColor")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("Account.Point.Gauge").append(')') }

  override fun fromJson(reader: JsonReader): Account.Point.Gauge {
    var percentage: Int? = null
    var backgroundColor: String? = null
    var drawingColor: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          percentage = intAdapter.fromJson(reader)
          if (percentage == null) {
            throw Util.unexpectedNull("percentage", "percentage", reader)
          }
        }
        1 -> {
          backgroundColor = stringAdapter.fromJson(reader)
          if (backgroundColor == null) {
            // Here the Kotlin name and the JSON key differ, and the error reports both so either
            // side can be traced.
            throw Util.unexpectedNull("backgroundColor", "background_color", reader)
          }
        }
        2 -> {
          drawingColor = stringAdapter.fromJson(reader)
          if (drawingColor == null) {
            throw Util.unexpectedNull("drawingColor", "drawing_color", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so the first missing key is the one reported. For example
    // {"percentage":40} fails on backgroundColor, not drawingColor.
    return Account.Point.Gauge(
        percentage = percentage ?: throw Util.missingProperty("percentage", "percentage", reader),
        backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
            "background_color", reader),
        drawingColor = drawingColor ?: throw Util.missingProperty("drawingColor", "drawing_color",
            reader)
    )
  }

  /**
   * Rejects null unless wrapped with nullSafe(); every key is written even if the input omitted
   * none.
   */
  override fun toJson(writer: JsonWriter, value_: Account.Point.Gauge?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("percentage")
    intAdapter.toJson(writer, value_.percentage)
    writer.name("background_color")
    stringAdapter.toJson(writer, value_.backgroundColor)
    writer.name("drawing_color")
    stringAdapter.toJson(writer, value_.drawingColor)
    writer.endObject()
  }
}
