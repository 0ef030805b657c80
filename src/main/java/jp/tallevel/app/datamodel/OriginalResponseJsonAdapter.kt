/*
 * Reads and writes OriginalResponse as a JSON object with a single optional "customer" key,
 * passing the nested object to a Customer adapter taken from Moshi. Unknown keys are skipped, and
 * fromJson never rejects a missing customer.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OriginalResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OriginalResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("customer")

    private val nullableCustomerAdapter: JsonAdapter<OriginalResponse.Customer?> =
            moshi.adapter(OriginalResponse.Customer::class.java, emptySet(), "customer")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("OriginalResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): OriginalResponse {
        var customer: OriginalResponse.Customer? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Neither an absent key nor a JSON null is an error; both leave customer null, and
                // a repeated key keeps its last value.
                0 -> customer = nullableCustomerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OriginalResponse(
            customer = customer
        )
    }

    override fun toJson(writer: JsonWriter, value_: OriginalResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is always named; a null customer is emitted as JSON null or dropped according to
        // the writer's serializeNulls setting.
        writer.name("customer")
        nullableCustomerAdapter.toJson(writer, value_.customer)
        writer.endObject()
    }
}
