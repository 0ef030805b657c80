/*
 * Reads and writes CouponContent.Multiple as a JSON object with keys "use" and "button_text".
 * fromJson scans keys in any order into nullable locals and builds the object only after
 * endObject. As a result, a key set to null fails at once, while a key that never appears fails
 * after the whole object has been read. toJson always writes both keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

public class CouponContent_MultipleJsonAdapter(moshi: Moshi) :
    JsonAdapter<CouponContent.Multiple>() {
  /**
   * Index order here fixes the branch numbers in fromJson: 0 is "use", 1 is "button_text".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("use", "button_text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "use")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "buttonText")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CouponContent.Multiple").append(')')
    }

  public override fun fromJson(reader: JsonReader): CouponContent.Multiple {
    var use: Boolean? = null
    var buttonText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          use = booleanAdapter.fromJson(reader)
          // Fails immediately on an explicit JSON null, reporting both the Kotlin name and the
          // JSON key.
          if (use == null) {
            throw Util.unexpectedNull("use", "use", reader)
          }
        }
        1 -> {
          buttonText = stringAdapter.fromJson(reader)
          if (buttonText == null) {
            throw Util.unexpectedNull("buttonText", "button_text", reader)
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
    // If a key appears twice, the later value wins; for example {"use":true} alone passes the loop
    // but throws missingProperty for buttonText here.
    return CouponContent.Multiple(
        use = use ?: throw Util.missingProperty("use", "use", reader),
        buttonText = buttonText ?: throw Util.missingProperty("buttonText", "button_text", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CouponContent.Multiple?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("use")
    booleanAdapter.toJson(writer, value_.use)
    writer.name("button_text")
    stringAdapter.toJson(writer, value_.buttonText)
    writer.endObject()
  }
}
