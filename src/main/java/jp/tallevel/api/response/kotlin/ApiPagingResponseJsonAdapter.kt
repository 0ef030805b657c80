/*
 * Converts ApiPagingResponse to and from JSON with Moshi, passing each field to a child adapter
 * built once in the constructor. fromJson reads the keys in any order, skips unknown keys, and
 * throws when result is null or absent. toJson writes result, paging and content for any non-null
 * value. The single type argument for T comes from the types array, whose size is checked before
 * the content adapter reads types[0].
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
public class ApiPagingResponseJsonAdapter<T : DataModel>(moshi: Moshi, types: Array<Type>) :
        JsonAdapter<ApiPagingResponse<T>>() {
  /**
   * This block sits above the property initializers and so runs first; a wrong-sized array fails
   * here with this message rather than as an index error at types[0].
   */
  init {
    require(types.size == 1) {
      buildString {
        append("TypeVariable mismatch: Expecting ").append(1).append(" type for generic type variables [")
            .append("T").append("], but received ").append(types.size)
      }
    }
  }

  /**
   * The order of these names fixes the indexes 0, 1 and 2 that fromJson matches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("result", "paging", "content")

  private val apiResponseResultAdapter: JsonAdapter<ApiResponseResult> =
      moshi.adapter(ApiResponseResult::class.java, emptySet(), "result")

  private val nullableApiResponsePagingAdapter: JsonAdapter<ApiResponsePaging?> =
      moshi.adapter(ApiResponsePaging::class.java, emptySet(), "paging")

  private val nullableTDataModelAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "content")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiPagingResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ApiPagingResponse<T> {
    reader.beginObject()
    var result: ApiResponseResult? = null
    var paging: ApiResponsePaging? = null
    var content: T? = null
    while (reader.hasNext()) {
      // selectName gives -1 for names outside options, so {"extra":1} is skipped. A repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> result = apiResponseResultAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("result", "result", reader)
        1 -> paging = nullableApiResponsePagingAdapter.fromJson(reader)
        2 -> content = nullableTDataModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // paging and content stay null when their keys are missing; only a missing result throws.
    return ApiPagingResponse(
        result = result ?: throw Util.missingProperty("result", "result", reader),
        paging = paging,
        content = content
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiPagingResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    apiResponseResultAdapter.toJson(writer, value_.result)
    writer.name("paging")
    nullableApiResponsePagingAdapter.toJson(writer, value_.paging)
    writer.name("content")
    nullableTDataModelAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
