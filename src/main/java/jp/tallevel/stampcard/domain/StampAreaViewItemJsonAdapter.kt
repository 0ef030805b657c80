/*
 * Converts StampAreaViewItem to and from a JSON object with the keys "stamped" and "animate".
 * Reading matches each key by its position in options and delegates the value to the Stamp or
 * Boolean adapter. It then builds the item directly, or through the reflective default-argument
 * constructor when animate was absent. Writing always emits both keys in a fixed order.
 */
package jp.tallevel.stampcard.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import jp.tallevel.datamodel.stampcard.Stamp

class StampAreaViewItemJsonAdapter(moshi: Moshi) : JsonAdapter<jp.tallevel.stampcard.domain.StampAreaViewItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stamped", "animate")

  private val nullableStampAdapter: JsonAdapter<Stamp?> =
      moshi.adapter(Stamp::class.java, emptySet(), "stamped")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "animate")

  @Volatile
  private var constructorRef: Constructor<StampAreaViewItem>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("StampAreaViewItem").append(')') }

  override fun fromJson(reader: JsonReader): jp.tallevel.stampcard.domain.StampAreaViewItem {
    var stamped: Stamp? = null
    // Starts as false but is only used when the key was present, because otherwise the constructor
    // receives the mask and applies its own default.
    var animate: Boolean? = false
    // Each set bit marks a parameter still taking its default; bit 1 (value 2) belongs to animate.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> stamped = nullableStampAdapter.fromJson(reader)
        1 -> {
          // An explicit JSON null for animate is rejected, while a null or missing "stamped" just
          // leaves the stamp null.
          animate = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("animate", "animate", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -3 means only the animate bit was cleared, so every defaulted parameter was read.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return jp.tallevel.stampcard.domain.StampAreaViewItem(
          stamped,
          animate!!
      )
    }

    // Looked up once and cached in the volatile field; if animate is missing, mask0 stays -1 and
    // the constructor fills animate with false.
    val localConstructor: Constructor<StampAreaViewItem> = this.constructorRef ?:
        StampAreaViewItem::class.java.getDeclaredConstructor(Stamp::class.java,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(stamped,
        animate,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: jp.tallevel.stampcard.domain.StampAreaViewItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("stamped")
    nullableStampAdapter.toJson(writer, value_.stamped)

    writer.name("animate")
    booleanAdapter.toJson(writer, value_.animate)

    writer.endObject()
  }
}
