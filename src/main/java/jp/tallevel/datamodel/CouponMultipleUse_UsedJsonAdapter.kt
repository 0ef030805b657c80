/*
 * Converts a CouponMultipleUse.Used to and from a JSON object with the keys id, user_coupon_id and
 * title. fromJson matches each key to an index through options and keeps the values in nullable
 * locals. It skips unknown keys and builds the object only after the whole object has been read.
 * toJson writes all three keys in a fixed order. Both directions hand the scalar values to
 * adapters taken from the Moshi instance passed to the constructor.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CouponMultipleUse_UsedJsonAdapter(moshi: Moshi) : JsonAdapter<CouponMultipleUse.Used>() {
  /**
   * The order of these names sets the indices that selectName returns in fromJson: 0 is id, 1 is
   * user_coupon_id and 2 is title.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_coupon_id",
      "title")

  /**
   * One Long adapter reads and writes both id and user_coupon_id. javaPrimitiveType asks Moshi for
   * the primitive long form.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "id")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  override fun toString(): String {
    // A capacity of 44 fits the result exactly: 21 characters of prefix, 22 of type name and the
    // closing parenthesis.
    val builder = StringBuilder(44)
    builder.append("GeneratedJsonAdapter(").append("CouponMultipleUse.Used").append(')')
    return builder.toString()
  }

  override fun fromJson(reader: JsonReader): CouponMultipleUse.Used {
    // Each local stays null until its key is read, so null after the loop means the key never
    // appeared.
    var id: Long? = null
    var userCouponId: Long? = null
    var title: String? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but null fails here with unexpectedNull, which is a different
        // error from the missingProperty error for an absent key.
        0 -> id = longAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> userCouponId = longAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("userCouponId", "user_coupon_id", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue together drop an unknown key and its whole value, including
          // nested objects or arrays, so extra fields do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val creator = CouponMultipleUse.Used.CREATOR
    // Absent keys are checked in argument order, so if several are missing, the error names id
    // first.
    return CouponMultipleUse.Used(
        id ?: throw Util.missingProperty("id", "id", reader),
        userCouponId ?: throw Util.missingProperty("userCouponId", "user_coupon_id", reader),
        title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CouponMultipleUse.Used?) {
    // Null is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("user_coupon_id")
    longAdapter.toJson(writer, value_.userCouponId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
