/*
 * Converts Membership to and from a JSON object whose three keys, coupon, banners and information,
 * are all optional and nullable. Nested values are handed to adapters that Moshi supplies for
 * CouponObject and for lists of Banner and Information, fetched once at construction. Unlike
 * required-field adapters, fromJson never raises an error of its own for a missing or null key;
 * such fields simply stay null.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import jp.tallevel.datamodel.Membership.CouponObject

class MembershipJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Membership>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("coupon", "banners", "information")

    private val nullableCouponObjectAdapter: JsonAdapter<CouponObject?>
    = moshi.adapter<CouponObject?>(CouponObject::class.java, emptySet(), "coupon") as JsonAdapter<CouponObject?>

    /**
     * Types.newParameterizedType keeps the element type, so Moshi builds a list adapter for Banner
     * elements rather than for a raw List.
     */
    private val nullableListOfBannerAdapter: JsonAdapter<List<Banner>?>
    = moshi.adapter<List<Banner>?>(Types.newParameterizedType(List::class.java, Banner::class.java), emptySet(),
                "banners") as JsonAdapter<List<Banner>?>

    private val nullableListOfInformationAdapter: JsonAdapter<List<Information>?>
    = moshi.adapter<List<Information>?>(Types.newParameterizedType(List::class.java, Information::class.java),
                emptySet(), "information") as JsonAdapter<List<Information>?>

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("Membership").append(')')
    }

    override fun fromJson(reader: JsonReader): Membership {
        var coupon: CouponObject? = null
        var banners: List<Banner>? = null
        var information: List<Information>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unmatched names are not consumed by selectName, so skipName must run before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null and an absent key both leave coupon null; a key given twice keeps
                // its last value.
                0 -> coupon = nullableCouponObjectAdapter.fromJson(reader)
                1 -> banners = nullableListOfBannerAdapter.fromJson(reader)
                2 -> information = nullableListOfInformationAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Membership(
                coupon = coupon,
                banners = banners,
                information = information
        )
    }

    override fun toJson(writer: JsonWriter, value_: Membership?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coupon")
        // A null coupon is written as a null value, which the writer keeps or drops together with
        // its name depending on its serializeNulls setting.
        nullableCouponObjectAdapter.toJson(writer, value_.coupon)
        writer.name("banners")
        nullableListOfBannerAdapter.toJson(writer, value_.banners)
        writer.name("information")
        nullableListOfInformationAdapter.toJson(writer, value_.information)
        writer.endObject()
    }
}
