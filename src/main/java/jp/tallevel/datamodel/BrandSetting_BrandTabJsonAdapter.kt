/*
 * Converts BrandSetting.BrandTab to and from a JSON object keyed "id", "name", "url" and "image".
 * fromJson matches each key by its index in the options list, keeps the value in a local, and
 * builds the tab once the object closes. id and name are required, while url and image may be
 * absent or null. toJson always writes all four keys in the same fixed order. Both url and image
 * share one nullable Uri adapter taken from the Moshi instance passed to the constructor.
 */
package jp.tallevel.datamodel

import android.net.Uri

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BrandSetting_BrandTabJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BrandSetting.BrandTab>() {

  /**
   * The position of each name here is the index that selectName returns, so it must match the
   * numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "url", "image")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(),
      "url")

  override fun toString(): kotlin.String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BrandSetting.BrandTab").append(')')
    }

  override fun fromJson(reader: JsonReader): BrandSetting.BrandTab {
    // Each local stays null until its key is read, and a key that appears twice keeps the last
    // value read.
    var id_value: Long? = null
    var name_value: String? = null
    var url_value: Uri? = null
    var image_value: Uri? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id_value = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
              "id", reader)
        }
        1 -> {
          name_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader)
        }
        2 -> {
          // An absent key and an explicit JSON null both leave url as null, and the same holds for
          // image.
          url_value = nullableUriAdapter.fromJson(reader)
        }
        3 -> {
          image_value = nullableUriAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after endObject, so a payload lacking "id" fails here with
    // missingProperty rather than during the loop.
    return BrandSetting.BrandTab(
        id_value ?: throw Util.missingProperty("id", "id", reader),
        name_value ?: throw Util.missingProperty("name", "name", reader),
        url_value,
        image_value)
  }

  override fun toJson(writer: JsonWriter, value_: BrandSetting.BrandTab?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("url")
    nullableUriAdapter.toJson(writer, value_.url)
    writer.name("image")
    nullableUriAdapter.toJson(writer, value_.image)
    writer.endObject()
  }
}
