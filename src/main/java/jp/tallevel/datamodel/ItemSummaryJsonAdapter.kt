/*
 * Converts ItemSummary to and from JSON objects by matching key names against a fixed table.
 * fromJson reads keys in any order and keeps each value in a local variable. After the object
 * closes, it builds the ItemSummary and fails if a required key never appeared. toJson writes all
 * ten keys in one fixed order, and null values are kept or dropped according to the writer's
 * serializeNulls setting. Each field type is handled by an adapter taken once from the Moshi
 * instance at construction.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ItemSummaryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ItemSummary>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the branch
   * numbers 0 to 9 in fromJson. Adding or reordering a key means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "item_code",
      "jan_code", "external_link_url", "categories", "name", "sub_text", "price",
      "labels", "thumbnail")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  /**
   * This single nullable String adapter serves item_code, jan_code, external_link_url and
   * sub_text, not only itemCode.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "itemCode")

  private val listOfCategoryAdapter: JsonAdapter<List<Item.Category>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Item.Category::class.java),
      emptySet(), "categories")

  /**
   * The name result is still null-checked in fromJson, so an explicit JSON null for name is
   * reported as an unexpected null rather than stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullablePriceAdapter: JsonAdapter<Item.Price?> =
      moshi.adapter(Item.Price::class.java, emptySet(), "price")

  private val listOfLabelAdapter: JsonAdapter<List<Item.Label>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Item.Label::class.java),
      emptySet(), "labels")

  private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java,
      emptySet(), "thumbnail")

  /**
   * The capacity 33 is the exact length of "GeneratedJsonAdapter(ItemSummary)": 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ItemSummary").append(')') }

  override fun fromJson(reader: JsonReader): ItemSummary {
    // Every field starts null, so after the loop a null required field means its key never
    // appeared. If a key repeats, the last occurrence wins.
    var id: Long? = null
    var itemCode: String? = null
    var janCode: String? = null
    var externalLinkUrl: String? = null
    var categories: List<Item.Category>? = null
    var name: String? = null
    var subText: String? = null
    var price: Item.Price? = null
    var labels: List<Item.Label>? = null
    var thumbnail: Uri? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 when the name is not listed.
      when (reader.selectName(options)) {
        0 -> {
            id = longAdapter.fromJson(reader)
            // A key that is present but holds JSON null fails here at once. This is a different
            // error from a key that is missing, which is caught only after endObject.
            if (id == null) {
                throw Util.unexpectedNull("id", "id", reader)
            }
        }

        1 -> {
            // For nullable fields, an absent key and a JSON null both end as null.
            itemCode = nullableStringAdapter.fromJson(reader)
        }

        2 -> {
            janCode = nullableStringAdapter.fromJson(reader)
        }

        3 -> {
            externalLinkUrl = nullableStringAdapter.fromJson(reader)
        }

        4 -> {
            categories = listOfCategoryAdapter.fromJson(reader)
            if (categories == null) {
                throw Util.unexpectedNull("categories", "categories", reader)
            }
        }

        5 -> {
            name = stringAdapter.fromJson(reader)
            if (name == null) {
                throw Util.unexpectedNull("name", "name", reader)
            }
        }

        6 -> {
            subText = nullableStringAdapter.fromJson(reader)
        }

        7 -> {
            price = nullablePriceAdapter.fromJson(reader)
        }

        8 -> {
            labels = listOfLabelAdapter.fromJson(reader)
            if (labels == null) {
                throw Util.unexpectedNull("labels", "labels", reader)
            }
        }

        9 -> {
            thumbnail = nullableUriAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unmatched name is still unconsumed, so the name and its whole value are skipped,
          // nested objects or arrays included. The loop then resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":5,"name":"A","categories":[]} passes id, categories and name, then throws at
    // labels, because labels has no default. Absent nullable keys simply stay null.
    return ItemSummary(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        itemCode = itemCode,
        janCode = janCode,
        externalLinkUrl = externalLinkUrl,
        categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        subText = subText,
        price = price,
        labels = labels ?: throw Util.missingProperty("labels", "labels", reader),
        thumbnail = thumbnail
    )
  }

  override fun toJson(writer: JsonWriter, value_: ItemSummary?) {
    // A null ItemSummary is rejected here. Callers that need to write null must wrap the adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key name is emitted in this fixed order, whatever the field values.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("item_code")
    nullableStringAdapter.toJson(writer, value_.itemCode)
    writer.name("jan_code")
    nullableStringAdapter.toJson(writer, value_.janCode)
    writer.name("external_link_url")
    nullableStringAdapter.toJson(writer, value_.externalLinkUrl)
    writer.name("categories")
    listOfCategoryAdapter.toJson(writer, value_.categories)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("sub_text")
    nullableStringAdapter.toJson(writer, value_.subText)
    writer.name("price")
    nullablePriceAdapter.toJson(writer, value_.price)
    writer.name("labels")
    listOfLabelAdapter.toJson(writer, value_.labels)
    writer.name("thumbnail")
    nullableUriAdapter.toJson(writer, value_.thumbnail)
    writer.endObject()
  }
}
