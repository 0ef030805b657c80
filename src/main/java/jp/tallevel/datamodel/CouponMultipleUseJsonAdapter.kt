/*
 * Converts CouponMultipleUse to and from JSON through Moshi, using one child adapter for each
 * field type. Reading walks the object once, matches each key against the options table by
 * position and keeps values in nullable locals. The result is built only after the object ends, so
 * a missing key is reported there and not in the middle of the stream. Writing always emits the
 * three keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CouponMultipleUseJsonAdapter(moshi: Moshi) : JsonAdapter<CouponMultipleUse>() {
    /**
     * The index of each name matches a branch in fromJson: 0 is use_completed, 1 is
     * completed_message and 2 is coupons.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "use_completed",
        "completed_message",
        "coupons"
        )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "useCompleted")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "completedMessage")

    /**
     * Built from a parameterized List type so that each element is decoded as Used.
     */
    private val listOfUsedAdapter: JsonAdapter<List<CouponMultipleUse.Used>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        CouponMultipleUse.Used::class.java), emptySet(), "coupons")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CouponMultipleUse").append(')')
    }

    override fun fromJson(reader: JsonReader): CouponMultipleUse {
        var useCompleted: Boolean? = null
        var completedMessage: String? = null
        var coupons: List<CouponMultipleUse.Used>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key that is not in options.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here at once, which is a separate case
                    // from the key being absent.
                    useCompleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "useCompleted", "use_completed", reader)
                }
                1 -> {
                    completedMessage = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("completedMessage", "completed_message", reader)
                }
                2 -> {
                    coupons = listOfUsedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "coupons", "coupons", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws missingProperty. If a key
        // repeats, its last value wins. For example, {"use_completed":true,"coupons":[]} fails on
        // completed_message.
        return CouponMultipleUse(
            useCompleted = useCompleted ?: throw Util.missingProperty("useCompleted",
                "use_completed", reader),
            completedMessage = completedMessage ?: throw Util.missingProperty("completedMessage",
                "completed_message", reader),
            coupons = coupons ?: throw Util.missingProperty("coupons", "coupons", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value`: CouponMultipleUse?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options table, whatever order the input had.
        writer.beginObject()
        writer.name("use_completed")
        booleanAdapter.toJson(writer, `value`.useCompleted)
        writer.name("completed_message")
        stringAdapter.toJson(writer, `value`.completedMessage)
        writer.name("coupons")
        listOfUsedAdapter.toJson(writer, `value`.coupons)
        writer.endObject()
    }
}
