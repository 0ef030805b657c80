/*
 * Maps the compact staff JSON object, the element type of StaffList's staff list, to Staff and
 * back through Moshi. It carries a subset of StaffFull's keys plus rank_number. Its delegate
 * adapters are fetched from the Moshi instance once, in the constructor, and reused by every call.
 * Only id and name are required; every other field may be absent or null, and unknown keys are
 * skipped.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StaffJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Staff>() {

  /**
   * This order fixes the case numbers in fromJson: 4 is personal_info and 5 is rank_number.
   * StaffFull has other keys in between, so its numbers differ.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "image", "label_name", "name", "personal_info", "rank_number")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(),
      "image")

  /**
   * One adapter serves both label_name and personal_info.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "labelName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The boxed Int type lets a JSON null for rank_number read as a Kotlin null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rankNumber")

  override fun toString(): String = "GeneratedJsonAdapter(Staff)"

  /**
   * Example: {"id":3,"name":"B","rank_number":2,"extra":1} gives a Staff with id 3, name B and
   * rankNumber 2. image, labelName and personalInfo stay null, and extra is skipped.
   */
  override fun fromJson(reader: JsonReader): Staff {
    var id: Long? = null
    var image: Uri? = null
    var labelName: String? = null
    var name: String? = null
    var personalInfo: String? = null
    var rankNumber: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id or name fails at once with unexpectedNull. An absent key is caught
        // only after endObject.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> image = nullableUriAdapter.fromJson(reader)
        2 -> labelName = nullableStringAdapter.fromJson(reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        4 -> personalInfo = nullableStringAdapter.fromJson(reader)
        5 -> rankNumber = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Staff(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        image = image,
        labelName = labelName,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        personalInfo = personalInfo,
        rankNumber = rankNumber
    )
  }

  /**
   * Writes the six keys in a fixed order. The explicit null check means a null Staff must be
   * written through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Staff?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("image")
    nullableUriAdapter.toJson(writer, value_.image)
    writer.name("label_name")
    nullableStringAdapter.toJson(writer, value_.labelName)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("personal_info")
    nullableStringAdapter.toJson(writer, value_.personalInfo)
    writer.name("rank_number")
    nullableIntAdapter.toJson(writer, value_.rankNumber)
    writer.endObject()
  }
}
