/*
 * Reads and writes ApiResponse JSON through Moshi, handing result and content to child adapters
 * built once at construction. fromJson takes the two keys in any order, skips other keys, and
 * throws when result is null or never seen, while content may be null or missing. toJson writes
 * both keys for any non-null value. The types array must hold exactly one entry, the type used for
 * content.
 */
package jp.tallevel.api.response.kotlin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Type

import jp.tallevel.core.data.DataModel

@Suppress("unused", "UNCHECKED_CAST", "RemoveSingleExpressionStringTemplate", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName", "PropertyName", "RedundantVisibilityModifier", "RedundantVisibilityModifier", "RedundantVisibilityModifier", "LongMethod", "LongMethod")
public class ApiResponseJsonAdapter<T : DataModel>(moshi: Moshi, types: Array<Type>) :
        JsonAdapter<ApiResponse<T>>() {
  /**
   * Runs before the adapter properties below are initialized, so a wrong-sized array fails here
   * before types[0] is read.
   */
  init {
    require(types.size == 1) {
      buildString {
        append("TypeVariable mismatch: Expecting ").append(1).append(" type for generic type variables [")
            .append("T").append("], but received ").append(types.size)
      }
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("result", "content")

  private val apiResponseResultAdapter: JsonAdapter<ApiResponseResult> =
      moshi.adapter(ApiResponseResult::class.java, emptySet(), "result")

  private val nullableTDataModelAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "content")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ApiResponse<T> {
    reader.beginObject()
    var result: ApiResponseResult? = null
    var content: T? = null
    while (reader.hasNext()) {
      // Index 0 is result, 1 is content, and -1 is any other key; a repeated key replaces the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> result = apiResponseResultAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("result", "result", reader)
        1 -> content = nullableTDataModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiResponse(
        result = result ?: throw Util.missingProperty("result", "result", reader),
        content = content
    )
  }

  /**
   * Null input throws here; writing JSON null needs the adapter wrapped with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    apiResponseResultAdapter.toJson(writer, value_.result)
    writer.name("content")
    nullableTDataModelAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
