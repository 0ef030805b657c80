/*
 * Converts a CouponSetting.Multiple to and from a JSON object with the keys use and confirm_text.
 * confirm_text supplies the confirmText property. fromJson fills nullable locals by key index,
 * skips unknown keys and throws if either key is null or absent. toJson writes both keys in that
 * order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CouponSetting_MultipleJsonAdapter(moshi: Moshi) : JsonAdapter<CouponSetting.Multiple>() {
  /**
   * In the when below, index 0 is use and index 1 is confirm_text. Any change to the order of this
   * list must be made there as well.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("use", "confirm_text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "use")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "confirmText")

  override fun toString(): String {
    // 44 is the exact length: 21 characters of prefix, 22 of type name and one closing
    // parenthesis.
    val builder = StringBuilder(44)
    builder.append("GeneratedJsonAdapter(").append("CouponSetting.Multiple").append(')')
    return builder.toString()
  }

  override fun fromJson(reader: JsonReader): CouponSetting.Multiple {
    // The local starts as null, not false, so a JSON false is kept as a valid value and only a
    // missing key fails.
    var use: Boolean? = null
    var confirmText: String? = null
    reader.beginObject()
    // If a key appears twice, the last value read wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> use = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("use", "use",
                reader)
        1 -> confirmText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confirmText",
                "confirm_text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then the value steps over unknown fields of any shape.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val creator = CouponSetting.Multiple.CREATOR
    // An absent key throws missingProperty. A null value has already thrown inside the loop.
    return CouponSetting.Multiple(
        use ?: throw Util.missingProperty("use", "use", reader),
        confirmText ?: throw Util.missingProperty("confirmText", "confirm_text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CouponSetting.Multiple?) {
    // Writing null needs a nullSafe wrapper; this method rejects null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("use")
    booleanAdapter.toJson(writer, value_.use)
    writer.name("confirm_text")
    stringAdapter.toJson(writer, value_.confirmText)
    writer.endObject()
  }
}
