/*
 * Reads and writes MGReVersion as a JSON object through Moshi, with one nested adapter per field
 * type. Reading stores each known field in a local, skips unknown names, and records in a bit mask
 * which defaulted fields appeared. If all three appeared, it calls the constructor directly;
 * otherwise it calls the synthetic defaults constructor by reflection, looking it up once and
 * caching it. Writing always emits all five names, including null values.
 */
package jp.tallevel.core.toolkit.version

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@SuppressWarnings(
    "ArrayInDataClass",
    "EqualsWithHashCodeExist",
    "LongParameterList",
    "MagicNumber",
    "RedundantVisibilityModifier",
)
public class MGReVersionJsonAdapter(moshi: Moshi) : JsonAdapter<MGReVersion>() {
  /**
   * The order of these names fixes the indexes returned by selectName, which the when branches
   * below rely on.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("major", "minor", "patch", "preRelease", "buildMetadata")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "major")

  /**
   * The boxed Integer type lets a null patch be read and written.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "patch")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "preRelease")

  @Volatile
  private var constructorRef: Constructor<MGReVersion>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MGReVersion").append(')') }

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): MGReVersion {
    var major: Int? = null
    var minor: Int? = null
    var patch: Int? = null
    var preRelease: String? = null
    var buildMetadata: String? = null
    // Starts with every bit set. Bits 0x4, 0x8 and 0x10 stand for patch, preRelease and
    // buildMetadata, and each is cleared when its name is read, even if the value is null.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A major that is present but null fails here, while a missing major is caught only
          // after the loop.
          major = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("major", "major",
              reader)
        }
        1 -> {
          minor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minor", "minor",
              reader)
        }
        2 -> {
          patch = nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000004.inv()
        }
        3 -> {
          preRelease = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000008.inv()
        }
        4 -> {
          buildMetadata = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 is -1 with exactly those three bits cleared, so this branch runs only when all
    // three defaulted fields were present. For example, input holding only major and minor leaves
    // mask1 at -1 and takes the reflective path.
    if (mask1 == 0xffffffe3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MGReVersion(
        major = major ?: throw Util.missingProperty("major", "major", reader),
        minor = minor ?: throw Util.missingProperty("minor", "minor", reader),
        patch = patch,
        preRelease = preRelease,
        buildMetadata = buildMetadata
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<MGReVersion> = this.constructorRef
          ?: MGReVersion::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Bits still set in mask1 tell the defaults constructor which parameters to replace with
      // their declared defaults. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          major ?: throw Util.missingProperty("major", "major", reader),
          minor ?: throw Util.missingProperty("minor", "minor", reader),
          patch,
          preRelease,
          buildMetadata,
          mask1,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MGReVersion?) {
    // A null top-level value is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("major")
    intAdapter.toJson(writer, value_.major)
    writer.name("minor")
    intAdapter.toJson(writer, value_.minor)
    writer.name("patch")
    nullableIntAdapter.toJson(writer, value_.patch)
    writer.name("preRelease")
    nullableStringAdapter.toJson(writer, value_.preRelease)
    writer.name("buildMetadata")
    nullableStringAdapter.toJson(writer, value_.buildMetadata)
    writer.endObject()
  }
}
