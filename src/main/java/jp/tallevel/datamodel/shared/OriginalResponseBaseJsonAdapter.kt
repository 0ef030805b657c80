/*
 * Converts OriginalResponseBase to and from JSON, handing its single "customer" key to a Customer
 * adapter obtained from Moshi. Unknown keys are skipped, and a customer that is missing or null
 * stays null.
 */
package jp.tallevel.datamodel.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OriginalResponseBaseJsonAdapter(moshi: Moshi) : JsonAdapter<OriginalResponseBase>()
    {
    private val options: JsonReader.Options = JsonReader.Options.of("customer")
    private val customerAdapter: JsonAdapter<OriginalResponseBase.Customer>
        = moshi.adapter(OriginalResponseBase.Customer::class.java, emptySet(), "customer")

    /**
     * The capacity is 21 characters for "GeneratedJsonAdapter(", 20 for "OriginalResponseBase" and
     * 1 for ")", making 42.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("OriginalResponseBase").append(')')
    }

    override fun fromJson(reader: JsonReader): OriginalResponseBase {
        var customer: OriginalResponseBase.Customer? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // Unlike LoginBase's required fields, there is no null check here, so a JSON null
                // simply yields a null customer.
                0 -> customer = customerAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return OriginalResponseBase(customer)
    }

    override fun toJson(writer: JsonWriter, value: OriginalResponseBase?) {
        // A null value throws, and nullSafe() is the way to write JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customer")
        // The customer key is written even when customer is null, leaving its output to the
        // delegate.
        customerAdapter.toJson(writer, value.customer)
        writer.endObject()
    }
}
