/*
 * Converts Coupon values to and from JSON objects whose keys are snake_case, handing each property
 * to a delegate adapter that the given Moshi instance supplies. On read, fromJson matches each key
 * against the options table and sends the value to the delegate for that key's type. It stores
 * each result in a nullable local, then builds the Coupon once the closing brace has been
 * consumed. On write, toJson emits all 31 keys in one fixed order. The adapter keeps no state
 * between calls beyond its delegates, so one instance can serve every parse.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * The Moshi instance is only used here to look up delegates. It must be able to supply adapters
 * for Uri, Date and the coupon model types, and any lookup failure surfaces when this adapter is
 * constructed rather than during a parse.
 */
class CouponJsonAdapter(moshi: Moshi) : JsonAdapter<Coupon>() {
    /**
     * selectName returns a key's position in this list, and the when in fromJson branches on that
     * position. For example, "title" is index 5, so case 5 handles it. Inserting or reordering
     * names shifts every later index and would route values into the wrong properties.
     */
    private val options = JsonReader.Options.of("id", "user_coupon_id", "coupon_code_text", "coupon_code",
            "coupon_type", "title", "brand", "description", "image", "thumbnail", "presentation", "notes",
            "available_stores_text", "usage_rule", "usage_rule_text", "usable_status", "usable_status_text",
            "usable_start_at", "usable_end_at", "usable_flag", "label_text", "display_coupon_use_button",
            "button_text", "last_used_at", "barcode", "member_barcode", "barcode_data", "member_barcode_data",
            "time_limit", "multiple", "favorited")

    /**
     * A single delegate serves both id and user_coupon_id; the name passed here is only the first
     * property that uses it.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "id")

    private val nullableCouponCodeTextAdapter = moshi.adapter<CouponContent.CouponCodeText?>(
            CouponContent.CouponCodeText::class.java, emptySet(), "couponCodeText")

    /**
     * This lookup and the stringAdapter lookup ask Moshi for the same String type. Nullness is
     * enforced by the elvis throws in fromJson, not by the delegate.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
            "couponCode")

    private val couponTypeAdapter = moshi.adapter<jp.tallevel.datamodel.CouponType>(CouponType::class.java, emptySet(),
            "couponType")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    private val nullableBrandAdapter = moshi.adapter<Brand?>(Brand::class.java, emptySet(), "brand")

    private val uriAdapter = moshi.adapter<Uri>(Uri::class.java, emptySet(), "image")

    private val usageRuleAdapter = moshi.adapter<jp.tallevel.datamodel.UsageRule>(UsageRule::class.java, emptySet(),
            "usageRule")

    private val usableStatusAdapter = moshi.adapter<jp.tallevel.datamodel.UsableStatus>(UsableStatus::class.java,
            emptySet(), "usableStatus")

    private val dateAdapter = moshi.adapter<Date>(Date::class.java, emptySet(), "usableStartAt")

    private val nullableDateAdapter = moshi.adapter<Date?>(Date::class.java, emptySet(), "usableEndAt")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "usableFlag")

    private val nullableBarcodeAdapter = moshi.adapter<CouponContent.Barcode?>(
            CouponContent.Barcode::class.java, emptySet(), "barcode")

    private val nullableBarcodeDataAdapter = moshi.adapter<BarcodeData?>(BarcodeData::class.java,
            emptySet(), "barcodeData")

    private val nullableTimeLimitAdapter = moshi.adapter<CouponContent.TimeLimit?>(
            CouponContent.TimeLimit::class.java, emptySet(), "timeLimit")

    private val nullableMultipleAdapter = moshi.adapter<CouponContent.Multiple?>(
            CouponContent.Multiple::class.java, emptySet(), "multiple")

    /**
     * Expects the reader to be positioned at the start of a JSON object. Each local starts as null
     * and means "not seen yet". If a key repeats, the last value wins. A required key that is
     * present with a JSON null fails immediately through unexpectedNull, while a required key that
     * is absent fails only after the whole object is read, through missingProperty.
     */
    override fun fromJson(reader: JsonReader): Coupon {
        reader.beginObject()

        var id: Long? = null
        var userCouponId: Long? = null
        var couponCodeText: CouponContent.CouponCodeText? = null
        var couponCode: String? = null
        var couponType: CouponType? = null
        var title: String? = null
        var brand: Brand? = null
        var description: String? = null
        var image: Uri? = null
        var thumbnail: Uri? = null
        var presentation: String? = null
        var notes: String? = null
        var availableStoresText: String? = null
        var usageRule: UsageRule? = null
        var usageRuleText: String? = null
        var usableStatus: UsableStatus? = null
        var usableStatusText: String? = null
        var usableStartAt: Date? = null
        var usableEndAt: Date? = null
        var usableFlag: Boolean? = null
        var labelText: String? = null
        var displayCouponUseButton: Boolean? = null
        var buttonText: String? = null
        var lastUsedAt: Date? = null
        var barcode: CouponContent.Barcode? = null
        var memberBarcode: CouponContent.Barcode? = null
        var barcodeData: BarcodeData? = null
        var memberBarcodeData: BarcodeData? = null
        var timeLimit: CouponContent.TimeLimit? = null
        var multiple: CouponContent.Multiple? = null
        var favorited: Boolean? = null

        while (reader.hasNext()) {
            // An index from 0 to 30 selects a known key, and -1 means the name is not in options.
            when (reader.selectName(options)) {
                // Example: {"id": null} throws at once naming id and its JSON key "id", without
                // reading the remaining keys.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> userCouponId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userCouponId",
                        "user_coupon_id", reader)
                // For optional properties, an explicit JSON null and an absent key both leave the
                // local as null, so Coupon cannot tell the two apart.
                2 -> couponCodeText = nullableCouponCodeTextAdapter.fromJson(reader)
                3 -> couponCode = nullableStringAdapter.fromJson(reader)
                4 -> couponType = couponTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("couponType",
                        "coupon_type", reader)
                5 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                6 -> brand = nullableBrandAdapter.fromJson(reader)
                7 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)
                8 -> image = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                9 -> thumbnail = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail",
                        "thumbnail", reader)
                10 -> presentation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("presentation",
                        "presentation", reader)
                11 -> notes = nullableStringAdapter.fromJson(reader)
                12 -> availableStoresText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "availableStoresText", "available_stores_text", reader)
                13 -> usageRule = usageRuleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usageRule",
                        "usage_rule", reader)
                14 -> usageRuleText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usageRuleText",
                        "usage_rule_text", reader)
                15 -> usableStatus = usableStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usableStatus",
                        "usable_status", reader)
                16 -> usableStatusText = nullableStringAdapter.fromJson(reader)
                // usable_start_at is required, while usable_end_at on the next branch may be null
                // or absent.
                17 -> usableStartAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usableStartAt",
                        "usable_start_at", reader)
                18 -> usableEndAt = nullableDateAdapter.fromJson(reader)
                19 -> usableFlag = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usableFlag",
                        "usable_flag", reader)
                20 -> labelText = nullableStringAdapter.fromJson(reader)
                21 -> displayCouponUseButton = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "displayCouponUseButton", "display_coupon_use_button", reader)
                22 -> buttonText = nullableStringAdapter.fromJson(reader)
                23 -> lastUsedAt = nullableDateAdapter.fromJson(reader)
                // barcode and member_barcode share one delegate, and barcode_data and
                // member_barcode_data share another; only the index decides which local receives
                // the value.
                24 -> barcode = nullableBarcodeAdapter.fromJson(reader)
                25 -> memberBarcode = nullableBarcodeAdapter.fromJson(reader)
                26 -> barcodeData = nullableBarcodeDataAdapter.fromJson(reader)
                27 -> memberBarcodeData = nullableBarcodeDataAdapter.fromJson(reader)
                28 -> timeLimit = nullableTimeLimitAdapter.fromJson(reader)
                29 -> multiple = nullableMultipleAdapter.fromJson(reader)
                30 -> favorited = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favorited",
                        "favorited", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required properties are checked only after this point. An object that has every key
        // except "favorited" is read to its closing brace and then fails with missingProperty for
        // favorited.
        reader.endObject()
        // Arguments are positional, so their order must follow the Coupon constructor. Sixteen are
        // required and fall back to missingProperty, and the fifteen optional ones pass through as
        // they are, possibly null.
        return Coupon(
                id ?: throw Util.missingProperty("id", "id", reader),
                userCouponId ?: throw Util.missingProperty("userCouponId", "user_coupon_id", reader),
                couponCodeText,
                couponCode,
                couponType ?: throw Util.missingProperty("couponType", "coupon_type", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                brand,
                description ?: throw Util.missingProperty("description", "description", reader),
                image ?: throw Util.missingProperty("image", "image", reader),
                thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
                presentation ?: throw Util.missingProperty("presentation", "presentation", reader),
                notes,
                availableStoresText ?: throw Util.missingProperty("availableStoresText",
                        "available_stores_text", reader),
                usageRule ?: throw Util.missingProperty("usageRule", "usage_rule", reader),
                usageRuleText ?: throw Util.missingProperty("usageRuleText", "usage_rule_text", reader),
                usableStatus ?: throw Util.missingProperty("usableStatus", "usable_status", reader),
                usableStatusText,
                usableStartAt ?: throw Util.missingProperty("usableStartAt", "usable_start_at", reader),
                usableEndAt,
                usableFlag ?: throw Util.missingProperty("usableFlag", "usable_flag", reader),
                labelText,
                displayCouponUseButton ?: throw Util.missingProperty("displayCouponUseButton",
                        "display_coupon_use_button", reader),
                buttonText,
                lastUsedAt,
                barcode,
                memberBarcode,
                barcodeData,
                memberBarcodeData,
                timeLimit,
                multiple,
                favorited ?: throw Util.missingProperty("favorited", "favorited", reader)
        )
    }

    /**
     * A null Coupon is rejected because this adapter always writes an object; callers that need a
     * JSON null must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Coupon?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options table, whatever order they had when
        // read, so a round trip may reorder keys and will drop any unknown keys that were skipped.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("user_coupon_id")
        longAdapter.toJson(writer, value.userCouponId)
        writer.name("coupon_code_text")
        // Optional properties go through the nullable delegates, which receive the null as is and
        // write a JSON null for it.
        nullableCouponCodeTextAdapter.toJson(writer, value.couponCodeText)
        writer.name("coupon_code")
        nullableStringAdapter.toJson(writer, value.couponCode)
        writer.name("coupon_type")
        couponTypeAdapter.toJson(writer, value.couponType)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("brand")
        nullableBrandAdapter.toJson(writer, value.brand)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("image")
        uriAdapter.toJson(writer, value.image)
        writer.name("thumbnail")
        uriAdapter.toJson(writer, value.thumbnail)
        writer.name("presentation")
        stringAdapter.toJson(writer, value.presentation)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.name("available_stores_text")
        stringAdapter.toJson(writer, value.availableStoresText)
        writer.name("usage_rule")
        usageRuleAdapter.toJson(writer, value.usageRule)
        writer.name("usage_rule_text")
        stringAdapter.toJson(writer, value.usageRuleText)
        writer.name("usable_status")
        usableStatusAdapter.toJson(writer, value.usableStatus)
        writer.name("usable_status_text")
        nullableStringAdapter.toJson(writer, value.usableStatusText)
        writer.name("usable_start_at")
        // usable_start_at uses the non-null Date delegate and usable_end_at uses the nullable one,
        // matching their required and optional handling in fromJson.
        dateAdapter.toJson(writer, value.usableStartAt)
        writer.name("usable_end_at")
        nullableDateAdapter.toJson(writer, value.usableEndAt)
        writer.name("usable_flag")
        booleanAdapter.toJson(writer, value.usableFlag)
        writer.name("label_text")
        nullableStringAdapter.toJson(writer, value.labelText)
        writer.name("display_coupon_use_button")
        booleanAdapter.toJson(writer, value.displayCouponUseButton)
        writer.name("button_text")
        nullableStringAdapter.toJson(writer, value.buttonText)
        writer.name("last_used_at")
        nullableDateAdapter.toJson(writer, value.lastUsedAt)
        writer.name("barcode")
        nullableBarcodeAdapter.toJson(writer, value.barcode)
        writer.name("member_barcode")
        nullableBarcodeAdapter.toJson(writer, value.memberBarcode)
        writer.name("barcode_data")
        nullableBarcodeDataAdapter.toJson(writer, value.barcodeData)
        writer.name("member_barcode_data")
        nullableBarcodeDataAdapter.toJson(writer, value.memberBarcodeData)
        writer.name("time_limit")
        nullableTimeLimitAdapter.toJson(writer, value.timeLimit)
        writer.name("multiple")
        nullableMultipleAdapter.toJson(writer, value.multiple)
        writer.name("favorited")
        booleanAdapter.toJson(writer, value.favorited)
        // Closes the object opened by beginObject above; every name written in between must be
        // followed by exactly one value for the writer to accept it.
        writer.endObject()
    }

    /**
     * The text identifies this adapter in Moshi's debug output. The capacity of 28 equals the
     * exact length of the result: 20 characters for GeneratedJsonAdapter, 1 for the opening
     * parenthesis, 6 for Coupon and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(28).apply {
            append("GeneratedJsonAdapter(")
            append("Coupon")
            append(')')
        }.toString()
    }
}
