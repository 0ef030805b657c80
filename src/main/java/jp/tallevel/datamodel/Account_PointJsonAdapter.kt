/*
 * Converts Account.Point to and from a JSON object with snake_case keys, handing each field to an
 * adapter taken from the Moshi instance at construction. fromJson accepts keys in any order,
 * matches each against the options table by index, and leaves any field whose key never appears as
 * null. toJson writes all six keys in one fixed order. All three message strings share a single
 * string adapter, so only four nested adapters are held.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Account_PointJsonAdapter(moshi: Moshi) : JsonAdapter<Account.Point>() {
  /**
   * A name's position in this list is the case number in fromJson's when, so inserting or
   * reordering a name means renumbering the branches; for example "gauge" is index 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("balance",
      "gauge",
      "expiration_message",
      "next_rank_message",
      "extra_message",
      "history")

  private val nullableBalanceAdapter: JsonAdapter<Account.Point.Balance?> =
      moshi.adapter(Account.Point.Balance::class.java, emptySet(), "balance")

  private val nullableGaugeAdapter: JsonAdapter<Account.Point.Gauge?> =
      moshi.adapter(Account.Point.Gauge::class.java, emptySet(), "gauge")

  /**
   * Shared by the expiration, next-rank and extra message fields (cases 2, 3 and 4), so a change
   * to it affects all three.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "expirationMessage")

  private val nullableHistoryAdapter: JsonAdapter<Account.Point.History?> =
      moshi.adapter(Account.Point.History::class.java, emptySet(), "history")

  /**
   * The capacity 35 only sizes the builder's buffer in advance; it does not limit the text.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Account.Point").append(')') }

  /**
   * No field is required here: the Point is built even from an empty object, with every property
   * null, and a key repeated in the input keeps its last value.
   */
  override fun fromJson(reader: JsonReader): Account.Point {
    var balance: Account.Point.Balance? = null
    var gauge: Account.Point.Gauge? = null
    var expirationMessage: String? = null
    var nextRankMessage: String? = null
    var extraMessage: String? = null
    var history: Account.Point.History? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> balance = nullableBalanceAdapter.fromJson(reader)
        1 -> gauge = nullableGaugeAdapter.fromJson(reader)
        2 -> expirationMessage = nullableStringAdapter.fromJson(reader)
        3 -> nextRankMessage = nullableStringAdapter.fromJson(reader)
        4 -> extraMessage = nullableStringAdapter.fromJson(reader)
        5 -> history = nullableHistoryAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader just past this object for whatever adapter
    // called this one.
    reader.endObject()
    return Account.Point(
        balance = balance,
        gauge = gauge,
        expirationMessage = expirationMessage,
        nextRankMessage = nextRankMessage,
        extraMessage = extraMessage,
        history = history
    )
  }

  /**
   * A null Point is rejected here; to write one, callers must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Account.Point?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("balance")
    nullableBalanceAdapter.toJson(writer, value_.balance)
    writer.name("gauge")
    nullableGaugeAdapter.toJson(writer, value_.gauge)
    writer.name("expiration_message")
    nullableStringAdapter.toJson(writer, value_.expirationMessage)
    writer.name("next_rank_message")
    nullableStringAdapter.toJson(writer, value_.nextRankMessage)
    writer.name("extra_message")
    nullableStringAdapter.toJson(writer, value_.extraMessage)
    writer.name("history")
    nullableHistoryAdapter.toJson(writer, value_.history)
    writer.endObject()
  }
}
