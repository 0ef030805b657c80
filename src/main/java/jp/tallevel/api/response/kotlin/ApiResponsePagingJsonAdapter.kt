/*
 * Converts ApiResponsePaging to and from a JSON object with the four integer keys total, offset,
 * limit and count. fromJson holds each key's value in a nullable local while it walks the object,
 * then builds the result once the object is closed, so a missing or null key fails the whole read.
 * toJson writes all four keys in a fixed order.
 */
package jp.tallevel.api.response.kotlin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiResponsePagingJsonAdapter(moshi: Moshi) : JsonAdapter<ApiResponsePaging>() {

    /**
     * selectName returns the position of the matched key in this list, so the order here must
     * match the 0–3 branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "total",
        "offset",
        "limit",
        "count"
    )

    /**
     * This one Int adapter serves all four fields, though it was requested with the name "total".
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        setOf(), "total"
    )

    /**
     * The result is "GeneratedJsonAdapter(ApiResponsePaging)"; 39 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("ApiResponsePaging")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ApiResponsePaging {
        var total: Int? = null
        var offset: Int? = null
        var limit: Int? = null
        var count: Int? = null
        reader.beginObject()
        // If a key repeats, its later value overwrites the earlier one. For
        // {"total":10,"offset":0,"limit":20,"count":10,"x":1}, "x" is skipped and the four ints
        // are kept.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for an int key throws here instead of leaving the
                    // local unset.
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                        "total", reader)
                }

                1 -> {
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset",
                        "offset", reader)
                }

                2 -> {
                    limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit",
                        "limit", reader)
                }

                3 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // A -1 means the key is not in options, so both the name and its whole value,
                    // even a nested object, are discarded.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the four keys that never appeared throws missingProperty here, after the whole
        // object has been read.
        return ApiResponsePaging(
            total = total ?: throw Util.missingProperty("total", "total", reader),
            offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
            limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiResponsePaging?) {
        if (value_ == null) {
            // A null value is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
