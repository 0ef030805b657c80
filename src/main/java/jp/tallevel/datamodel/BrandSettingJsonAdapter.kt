/*
 * Converts BrandSetting to and from a JSON object by handing each field to an adapter taken from
 * the Moshi instance at construction. fromJson matches each key by its index in the options table
 * and tracks in mask0 whether the one defaulted field, tab_display_type, was present. After the
 * object ends, it calls the normal constructor or the cached reflective defaults constructor.
 * toJson always writes all five keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BrandSettingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BrandSetting>() {
  /**
   * The index of each name here is the branch number that selectName returns in fromJson, so the
   * order must stay in step with the when cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tab_display_type", "tabs",
      "blank_heading", "blank_message", "setting_button_message")

  private val tabDisplayTypeAdapter: JsonAdapter<BrandSetting.TabDisplayType> =
      moshi.adapter<BrandSetting.TabDisplayType>(BrandSetting.TabDisplayType::class.java, emptySet(),
      "tabDisplayType")

  private val listOfBrandTabAdapter: JsonAdapter<List<BrandSetting.BrandTab>> =
      moshi.adapter<List<BrandSetting.BrandTab>>(Types.newParameterizedType(List::class.java,
      BrandSetting.BrandTab::class.java), emptySet(), "tabs")

  /**
   * One String adapter is shared by all three text fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "blankHeading")

  /**
   * Caches the synthetic defaults constructor after the first lookup. Volatile makes a value
   * written by one thread visible to others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BrandSetting>? = null

  override fun toString(): String {
    val sb = StringBuilder(34)
    sb.append("GeneratedJsonAdapter(").append("BrandSetting").append(')')
    return sb.toString()
  }

  override fun fromJson(reader: JsonReader): BrandSetting {
    var tabDisplayType: BrandSetting.TabDisplayType? = null
    var tabs: List<BrandSetting.BrandTab>? = null
    var blankHeading: String? = null
    var blankMessage: String? = null
    var settingButtonMessage: String? = null
    // Bit 0 stands for tabDisplayType. A set bit tells the defaults constructor to use the Kotlin
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          tabDisplayType = tabDisplayTypeAdapter.fromJson(reader)
          if (tabDisplayType == null) {
            throw Util.unexpectedNull("tabDisplayType", "tab_display_type", reader)
          }
          // Clears bit 0, taking mask0 from -1 to -2, which marks tabDisplayType as supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // An explicit JSON null throws here, while an absent key only fails later in
        // missingProperty.
        1 -> tabs = listOfBrandTabAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabs",
            "tabs", reader)
        2 -> blankHeading = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blankHeading",
            "blank_heading", reader)
        3 -> blankMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blankMessage",
            "blank_message", reader)
        4 -> settingButtonMessage = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("settingButtonMessage", "setting_button_message", reader)
      }
    }
    reader.endObject()
    // A mask of -2 means tab_display_type was read, so every argument is known and no reflection
    // is needed.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BrandSetting(
          tabDisplayType = tabDisplayType as BrandSetting.TabDisplayType,
          tabs = tabs ?: throw Util.missingProperty("tabs", "tabs", reader),
          blankHeading = blankHeading ?: throw Util.missingProperty("blankHeading", "blank_heading",
              reader),
          blankMessage = blankMessage ?: throw Util.missingProperty("blankMessage", "blank_message",
              reader),
          settingButtonMessage = settingButtonMessage ?: throw
              Util.missingProperty("settingButtonMessage", "setting_button_message", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BrandSetting> = this.constructorRef ?:
          BrandSetting::class.java.getDeclaredConstructor(BrandSetting.TabDisplayType::class.java,
          List::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          tabDisplayType,
          tabs ?: throw Util.missingProperty("tabs", "tabs", reader),
          blankHeading ?: throw Util.missingProperty("blankHeading", "blank_heading", reader),
          blankMessage ?: throw Util.missingProperty("blankMessage", "blank_message", reader),
          settingButtonMessage ?: throw Util.missingProperty("settingButtonMessage",
              "setting_button_message", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writing a null value needs the nullSafe wrapper. Otherwise every field is written, including a
   * tabDisplayType equal to its default.
   */
  override fun toJson(writer: JsonWriter, value_: BrandSetting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tab_display_type")
    tabDisplayTypeAdapter.toJson(writer, value_.tabDisplayType)
    writer.name("tabs")
    listOfBrandTabAdapter.toJson(writer, value_.tabs)
    writer.name("blank_heading")
    stringAdapter.toJson(writer, value_.blankHeading)
    writer.name("blank_message")
    stringAdapter.toJson(writer, value_.blankMessage)
    writer.name("setting_button_message")
    stringAdapter.toJson(writer, value_.settingButtonMessage)
    writer.endObject()
  }
}
