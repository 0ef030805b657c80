/*
 * Converts between the staff-detail JSON object and StaffFull, in both directions, through Moshi.
 * The constructor asks the Moshi instance for one delegate adapter per value type. fromJson and
 * toJson then hand each field's value to the matching delegate, so nested Store, Sns and
 * FavoriteButton objects are handled by whatever adapters Moshi supplies for those types. Reading
 * accepts keys in any order and skips unknown ones, but id, name and sns must be present and
 * non-null. Writing names all twelve keys in one fixed order.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StaffFullJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StaffFull>() {

  /**
   * A name's position in this list is the case number that fromJson matches on, so reordering or
   * inserting names here means renumbering the when branches to match. The strings are the
   * snake_case JSON names, which differ from the camelCase property names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "image",
      "label_name",
      "name",
      "store",
      "favorite_count",
      "favorited",
      "profile",
      "user_attributes",
      "personal_info",
      "sns",
      "favorite_button")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(),
      "image")

  /**
   * One adapter serves label_name, profile, user_attributes and personal_info, since all four are
   * nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "labelName")

  /**
   * This is the non-null String adapter for name. A JSON null read through it comes back as null,
   * and fromJson turns that into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStoreAdapter: JsonAdapter<StaffFull.Store?> =
      moshi.adapter(StaffFull.Store::class.java, emptySet(), "store")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "favoriteCount")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "favorited")

  /**
   * sns has no nullable variant, so fromJson throws on either an explicit null or a missing sns
   * key.
   */
  private val listOfSnsAdapter: JsonAdapter<List<StaffFull.Sns>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StaffFull.Sns::class.java),
      emptySet(), "sns")

  private val nullableFavoriteButtonAdapter: JsonAdapter<StaffFull.FavoriteButton?> =
      moshi.adapter(StaffFull.FavoriteButton::class.java, emptySet(), "favoriteButton")

  override fun toString(): String = "GeneratedJsonAdapter(StaffFull)"

  override fun fromJson(reader: JsonReader): StaffFull {
    // Each property starts as null, so after the loop a null means the key never appeared or, for
    // optional fields, appeared as JSON null. If a key appears twice, its last value is kept.
    var id: Long? = null
    var image: Uri? = null
    var labelName: String? = null
    var name: String? = null
    var store: StaffFull.Store? = null
    var favoriteCount: Int? = null
    var favorited: Boolean? = null
    var profile: String? = null
    var userAttributes: String? = null
    var personalInfo: String? = null
    var sns: List<StaffFull.Sns>? = null
    var favoriteButton: StaffFull.FavoriteButton? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id is rejected here with unexpectedNull. This error is separate from the
        // missingProperty error raised below when the key is absent.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> image = nullableUriAdapter.fromJson(reader)
        2 -> labelName = nullableStringAdapter.fromJson(reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        4 -> store = nullableStoreAdapter.fromJson(reader)
        5 -> favoriteCount = nullableIntAdapter.fromJson(reader)
        6 -> favorited = nullableBooleanAdapter.fromJson(reader)
        7 -> profile = nullableStringAdapter.fromJson(reader)
        8 -> userAttributes = nullableStringAdapter.fromJson(reader)
        9 -> personalInfo = nullableStringAdapter.fromJson(reader)
        10 -> sns = listOfSnsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sns", "sns", reader)
        11 -> favoriteButton = nullableFavoriteButtonAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key's value must also be consumed, including any nested object or array,
          // so that the next selectName lands on a name.
          reader.skipValue()
        }
      }
    }
    // endObject runs before the required-field checks, so a missing id, name or sns is reported
    // only after the whole object has been read.
    reader.endObject()
    // Example: {"id":5,"name":"A","sns":[]} yields a StaffFull with id 5, name A, an empty sns
    // list and every other field null. The same input without sns throws missingProperty for sns.
    return StaffFull(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        image = image,
        labelName = labelName,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        store = store,
        favoriteCount = favoriteCount,
        favorited = favorited,
        profile = profile,
        userAttributes = userAttributes,
        personalInfo = personalInfo,
        sns = sns ?: throw Util.missingProperty("sns", "sns", reader),
        favoriteButton = favoriteButton
    )
  }

  /**
   * A null StaffFull is rejected rather than written; to write a JSON null, wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: StaffFull?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is named even when its value is null. Whether such a null pair reaches the output
    // depends on the writer's serializeNulls setting, so optional fields may be left out.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("image")
    nullableUriAdapter.toJson(writer, value_.image)
    writer.name("label_name")
    nullableStringAdapter.toJson(writer, value_.labelName)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("store")
    nullableStoreAdapter.toJson(writer, value_.store)
    writer.name("favorite_count")
    nullableIntAdapter.toJson(writer, value_.favoriteCount)
    writer.name("favorited")
    nullableBooleanAdapter.toJson(writer, value_.favorited)
    writer.name("profile")
    nullableStringAdapter.toJson(writer, value_.profile)
    writer.name("user_attributes")
    nullableStringAdapter.toJson(writer, value_.userAttributes)
    writer.name("personal_info")
    nullableStringAdapter.toJson(writer, value_.personalInfo)
    writer.name("sns")
    listOfSnsAdapter.toJson(writer, value_.sns)
    writer.name("favorite_button")
    nullableFavoriteButtonAdapter.toJson(writer, value_.favoriteButton)
    writer.endObject()
  }
}
