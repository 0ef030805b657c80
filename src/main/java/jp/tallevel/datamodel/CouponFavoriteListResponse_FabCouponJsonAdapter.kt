/*
 * Converts a FabCoupon to and from a JSON object with the keys id, user_coupon_id and title.
 * fromJson matches each key by its index in options and skips unknown keys. It passes values to
 * shared long and string adapters. It fails when a key's value is null or a key is absent. toJson
 * writes the three keys in a fixed order and rejects a null value.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CouponFavoriteListResponse_FabCouponJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CouponFavoriteListResponse.FabCoupon>() {
    /**
     * Index order here sets the when branches in fromJson: 0 is id, 1 is user_coupon_id, 2 is
     * title.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user_coupon_id", "title")

    /**
     * One long adapter serves both id and userCouponId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    override fun toString(): String {
        return buildString(58) {
            append("GeneratedJsonAdapter(").append("CouponFavoriteListResponse.FabCoupon")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CouponFavoriteListResponse.FabCoupon {
        // These stay null until their key is read, so a null after the loop marks a missing key.
        var id: Long? = null
        var userCouponId: Long? = null
        var title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any name not in options.
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once, while an absent key is only caught
                // after endObject.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> userCouponId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userCouponId", "user_coupon_id", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // E.g. an object with only id and title arrives with userCouponId null, so missingProperty
        // is thrown for user_coupon_id.
        return CouponFavoriteListResponse.FabCoupon(
            id ?: throw Util.missingProperty("id", "id", reader), userCouponId ?:
                throw Util.missingProperty("userCouponId", "user_coupon_id", reader), title ?:
                throw Util.missingProperty("title", "title", reader))
    }

    override fun toJson(writer: JsonWriter, value_: CouponFavoriteListResponse.FabCoupon?) {
        // This adapter handles non-null values only; nullable use needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("user_coupon_id")
        longAdapter.toJson(writer, value_.userCouponId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
