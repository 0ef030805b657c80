/*
 * Converts ItemCategory objects to and from JSON objects with Moshi, reading and writing the JSON
 * key "child_categories" for the childCategories property. Each field goes through a Moshi adapter
 * fetched once in the constructor. The list adapter is requested for List<ItemCategory>, so nested
 * categories are read and written through whatever ItemCategory adapter Moshi supplies. fromJson
 * collects values into locals while keys arrive in any order, then builds the object after the
 * closing brace. toJson writes all eight keys in one fixed order.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ItemCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<ItemCategory>() {
  /**
   * selectName returns the index of a key in this list, 0 for "id" through 7 for
   * "child_categories", so reordering it means renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "name",
      "thumbnail", "image", "caption", "url", "child_categories")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * Shared by code and caption, both of which accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Shared by thumbnail and url; Moshi has no built-in adapter for android.net.Uri, so the Moshi
   * passed in must be able to supply one.
   */
  private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(),
      "thumbnail")

  private val nullableImageSizeAdapter: JsonAdapter<ItemCategory.ImageSize?> =
      moshi.adapter(ItemCategory.ImageSize::class.java, emptySet(), "image")

  private val listOfItemCategoryAdapter: JsonAdapter<List<ItemCategory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ItemCategory::class.java),
      emptySet(), "childCategories")

  /**
   * A capacity of 34 is the exact length of "GeneratedJsonAdapter(ItemCategory)": 21 + 12 + 1
   * characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ItemCategory").append(')') }

  override fun fromJson(reader: JsonReader): ItemCategory {
    // A null local means the key has not been seen yet; if a key appears twice, the last value
    // wins.
    var id: Long? = null
    var code: String? = null
    var name: String? = null
    var thumbnail: Uri? = null
    var image: ItemCategory.ImageSize? = null
    var caption: String? = null
    var url: Uri? = null
    var childCategories: List<ItemCategory>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required field fails at once and reports both the property
          // name and the JSON key.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        // For optional fields, a JSON null and an absent key both leave the value null.
        1 -> code = nullableStringAdapter.fromJson(reader)
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        3 -> thumbnail = nullableUriAdapter.fromJson(reader)
        4 -> image = nullableImageSizeAdapter.fromJson(reader)
        5 -> caption = nullableStringAdapter.fromJson(reader)
        6 -> url = nullableUriAdapter.fromJson(reader)
        7 -> childCategories = listOfItemCategoryAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("childCategories", "child_categories", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value advances past it whole, including nested arrays or objects.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys that never appeared throw here. For example, {"id":1,"name":"a"} fails on
    // childCategories, while "child_categories":[] is accepted.
    return ItemCategory(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        code = code,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        thumbnail = thumbnail,
        image = image,
        caption = caption,
        url = url,
        childCategories = childCategories ?: throw Util.missingProperty("childCategories",
            "child_categories", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ItemCategory?) {
    if (value_ == null) {
      // Wrapping this adapter with nullSafe() writes a JSON null instead of throwing.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("thumbnail")
    nullableUriAdapter.toJson(writer, value_.thumbnail)
    writer.name("image")
    nullableImageSizeAdapter.toJson(writer, value_.image)
    writer.name("caption")
    nullableStringAdapter.toJson(writer, value_.caption)
    writer.name("url")
    nullableUriAdapter.toJson(writer, value_.url)
    writer.name("child_categories")
    listOfItemCategoryAdapter.toJson(writer, value_.childCategories)
    writer.endObject()
  }
}
