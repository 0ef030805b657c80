/*
 * Reads and writes Account.Point.Balance as a JSON object with two required keys, an integer
 * "amount" and a string "unit". An explicit null for either key throws as soon as it is read. A
 * key that never appears throws only after the whole object is consumed. Unknown keys are skipped.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Account_Point_BalanceJsonAdapter(moshi: Moshi) : JsonAdapter<Account.Point.Balance>() {
  /**
   * Indices 0 and 1 here are the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount",
      "unit")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "unit")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("Account.Point.Balance").append(')') }

  override fun fromJson(reader: JsonReader): Account.Point.Balance {
    var amount: Int? = null
    var unit: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          amount = intAdapter.fromJson(reader)
          // The error names both the Kotlin property and the JSON key, which match for this field.
          if (amount == null) {
            throw Util.unexpectedNull("amount", "amount", reader)
          }
        }
        1 -> {
          unit = stringAdapter.fromJson(reader)
          if (unit == null) {
            throw Util.unexpectedNull("unit", "unit", reader)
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
    // A local that is still null here means its key never appeared. For example {"unit":"pt"}
    // throws missingProperty for amount. When both keys are absent, amount is checked first, so
    // the error is about amount.
    return Account.Point.Balance(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
    )
  }

  /**
   * Null is rejected; wrap the adapter with nullSafe() to allow it. Both keys are always written,
   * amount first.
   */
  override fun toJson(writer: JsonWriter, value_: Account.Point.Balance?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    intAdapter.toJson(writer, value_.amount)
    writer.name("unit")
    stringAdapter.toJson(writer, value_.unit)
    writer.endObject()
  }
}
