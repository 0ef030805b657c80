/*
 * Converts ApiResponseResult to and from a JSON object with the keys status_code, code and
 * message. The JSON key status_code maps to the statusCode property. Both ints must be present and
 * non-null, while message may be null or absent. fromJson collects values into nullable locals and
 * builds the result only after the object closes.
 */
package jp.tallevel.api.response.kotlin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiResponseResultJsonAdapter(moshi: Moshi) : JsonAdapter<ApiResponseResult>() {

    /**
     * The position of each key in this list is the branch number that selectName yields in
     * fromJson.
     */
    private val options = JsonReader.Options.of(
        "status_code",
        "code",
        "message"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        setOf(), "statusCode"
    )

    /**
     * A nullable String adapter lets an explicit JSON null for message pass without an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        setOf(), "message"
    )

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("ApiResponseResult")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ApiResponseResult {
        var statusCode: Int? = null
        var code: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The error names both the property statusCode and its JSON key status_code.
                    statusCode = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("statusCode", "status_code", reader)
                }

                1 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                }

                2 -> {
                    // There is no null check here, so a null message and a missing message both
                    // end up as null.
                    message = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra response
                    // fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only statusCode and code can throw missingProperty; an absent message simply becomes
        // null.
        return ApiResponseResult(
            statusCode = statusCode ?: throw Util.missingProperty("statusCode", "status_code", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiResponseResult?) {
        if (value_ == null) {
            // As in the paging adapter, a null value throws rather than being written as JSON
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status_code")
        intAdapter.toJson(writer, value_.statusCode)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("message")
        // A null message is still handed to the adapter under its name; how that null is written
        // depends on the writer.
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
