/*
 * Converts CouponUse objects to and from JSON objects whose keys are snake_case, using Moshi's
 * streaming reader and writer. The constructor looks up one delegate adapter per value type from
 * the given Moshi instance, and both directions share them, so a lookup failure shows up when the
 * adapter is built rather than during parsing. fromJson collects each key's value into a local
 * variable chosen by its index in the options list, and only then builds the CouponUse. Required
 * values are checked twice: once when a key arrives with null, and once when the object ends
 * without that key. toJson writes all 33 keys back in the same fixed order as the options list.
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
 * Delegate adapters are resolved once here and reused for every call, so one instance can serve
 * any number of reads and writes.
 */
class CouponUseJsonAdapter(moshi: Moshi) : JsonAdapter<CouponUse>() {
  /**
   * selectName returns a key's position in this list, and fromJson's when branches depend on those
   * positions. For example, "coupon_type" is at index 4 and goes to couponTypeAdapter, so
   * inserting or reordering a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_coupon_id",
      "coupon_code_text", "coupon_code", "coupon_type", "title", "brand", "description", "image",
      "thumbnail", "presentation", "notes", "available_stores_text", "usage_rule",
      "usage_rule_text", "usable_status", "usable_status_text", "usable_start_at", "usable_end_at",
      "usable_flag", "label_text", "display_coupon_use_button", "button_text", "last_used_at",
      "barcode", "member_barcode", "use_completed", "completed_message", "barcode_data",
      "member_barcode_data", "time_limit", "multiple", "favorited")

  /**
   * This one adapter serves both id and user_coupon_id. The trailing string is the property name
   * Moshi puts in its error messages if the lookup fails.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * In a "nullable" adapter, the question mark is only in the declared Kotlin type. Its use in
   * fromJson is what lets a JSON null pass through instead of throwing.
   */
  private val nullableCouponCodeTextAdapter: JsonAdapter<CouponContent.CouponCodeText?> =
      moshi.adapter(CouponContent.CouponCodeText::class.java, emptySet(), "couponCodeText")

  /**
   * This adapter and stringAdapter come from the same String lookup and differ only in their
   * declared type. Fields read through this one may be null or absent.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "couponCode")

  private val couponTypeAdapter: JsonAdapter<CouponType> = moshi.adapter(CouponType::class.java,
      emptySet(), "couponType")

  /**
   * Fields read through this adapter are required: a null result makes fromJson throw.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableBrandAdapter: JsonAdapter<Brand?> = moshi.adapter(Brand::class.java,
      emptySet(), "brand")

  /**
   * image and thumbnail share this adapter, and both must be present and non-null.
   */
  private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "image")

  private val usageRuleAdapter: JsonAdapter<UsageRule> = moshi.adapter(UsageRule::class.java,
      emptySet(), "usageRule")

  private val usableStatusAdapter: JsonAdapter<UsableStatus> =
      moshi.adapter(UsableStatus::class.java,
      emptySet(), "usableStatus")

  /**
   * dateAdapter and nullableDateAdapter come from the same Date lookup. usable_start_at goes
   * through this one and is required, while usable_end_at and last_used_at use the nullable one.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
      emptySet(), "usableStartAt")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
      emptySet(), "usableEndAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "usableFlag")

  /**
   * barcode and member_barcode share this adapter, and either may be null.
   */
  private val nullableBarcodeAdapter:
      JsonAdapter<CouponContent.Barcode?> =
      moshi.adapter(CouponContent.Barcode::class.java, emptySet(), "barcode")

  /**
   * barcode_data and member_barcode_data share this adapter, and either may be null.
   */
  private val nullableBarcodeDataAdapter: JsonAdapter<BarcodeData?> =
      moshi.adapter(BarcodeData::class.java, emptySet(), "barcodeData")

  private val nullableTimeLimitAdapter: JsonAdapter<CouponContent.TimeLimit?> =
      moshi.adapter(CouponContent.TimeLimit::class.java, emptySet(), "timeLimit")

  private val nullableMultipleAdapter: JsonAdapter<CouponContent.Multiple?> =
      moshi.adapter(CouponContent.Multiple::class.java, emptySet(), "multiple")

  /**
   * The capacity 31 is the exact output length: "GeneratedJsonAdapter(" has 21 characters,
   * "CouponUse" has 9 and ")" has 1.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("CouponUse").append(')') }

  /**
   * The reader must be positioned at the start of an object. If a key appears twice, the later
   * value overwrites the earlier one because each branch just reassigns its local. Optional keys
   * that never appear stay null.
   */
  override fun fromJson(reader: JsonReader): CouponUse {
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
    var useCompleted: Boolean? = null
    var completedMessage: String? = null
    var barcodeData: BarcodeData? = null
    var memberBarcodeData: BarcodeData? = null
    var timeLimit: CouponContent.TimeLimit? = null
    var multiple: CouponContent.Multiple? = null
    var favorited: Boolean? = null
    // beginObject throws if the next token is not an object start, for example a bare array or
    // string.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A key that is present but holds JSON null fails at once with unexpectedNull, naming
            // both the Kotlin property and the JSON key. This is different from a key that is
            // absent, which is only detected after the loop.
            id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                reader)
        }
        1 -> {
            userCouponId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userCouponId",
                "user_coupon_id", reader)
        }
        2 -> {
            // For optional fields, an absent key and an explicit null both end up as null in the
            // result.
            couponCodeText = nullableCouponCodeTextAdapter.fromJson(reader)
        }
        3 -> {
            couponCode = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
            couponType = couponTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "couponType", "coupon_type", reader)
        }
        5 -> {
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
        }
        6 -> {
            brand = nullableBrandAdapter.fromJson(reader)
        }
        7 -> {
            description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                "description", reader)
        }
        8 -> {
            image = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
                reader)
        }
        9 -> {
            thumbnail = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail",
                "thumbnail", reader)
        }
        10 -> {
            presentation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "presentation", "presentation", reader)
        }
        11 -> {
            notes = nullableStringAdapter.fromJson(reader)
        }
        12 -> {
            // Required string fields go through stringAdapter and are rejected when null, even
            // though the Kotlin type of the local is nullable.
            availableStoresText = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("availableStoresText", "available_stores_text", reader)
        }
        13 -> {
            usageRule = usageRuleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usageRule",
                "usage_rule", reader)
        }
        14 -> {
            usageRuleText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "usageRuleText", "usage_rule_text", reader)
        }
        15 -> {
            usableStatus = usableStatusAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("usableStatus", "usable_status", reader)
        }
        16 -> {
            usableStatusText = nullableStringAdapter.fromJson(reader)
        }
        17 -> {
            usableStartAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "usableStartAt", "usable_start_at", reader)
        }
        18 -> {
            // usable_end_at may be null, while usable_start_at in the branch above may not.
            usableEndAt = nullableDateAdapter.fromJson(reader)
        }
        19 -> {
            usableFlag = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usableFlag",
                "usable_flag", reader)
        }
        20 -> {
            labelText = nullableStringAdapter.fromJson(reader)
        }
        21 -> {
            // Required booleans have no default value: a missing or null display_coupon_use_button
            // fails rather than becoming false.
            displayCouponUseButton = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("displayCouponUseButton", "display_coupon_use_button", reader)
        }
        22 -> {
            buttonText = nullableStringAdapter.fromJson(reader)
        }
        23 -> {
            lastUsedAt = nullableDateAdapter.fromJson(reader)
        }
        24 -> {
            barcode = nullableBarcodeAdapter.fromJson(reader)
        }
        25 -> {
            memberBarcode = nullableBarcodeAdapter.fromJson(reader)
        }
        26 -> {
            useCompleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "useCompleted", "use_completed", reader)
        }
        27 -> {
            completedMessage = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("completedMessage", "completed_message", reader)
        }
        28 -> {
            // barcode_data and member_barcode_data go through the same adapter into separate
            // locals, keyed by index 28 and 29.
            barcodeData = nullableBarcodeDataAdapter.fromJson(reader)
        }
        29 -> {
            memberBarcodeData = nullableBarcodeDataAdapter.fromJson(reader)
        }
        30 -> {
            timeLimit = nullableTimeLimitAdapter.fromJson(reader)
        }
        31 -> {
            multiple = nullableMultipleAdapter.fromJson(reader)
        }
        32 -> {
            favorited = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favorited",
                "favorited", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unknown key and skipValue drops its whole value, including any
          // nested object or array. Both are needed so that the next loop turn starts at a name.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, leaving the reader after this object for any caller
    // reading an enclosing structure.
    reader.endObject()
    // Every required local that is still null here means its key never appeared, so
    // missingProperty is thrown. For example, a body without "title" fails with the property title
    // and key title. Optional locals are passed through unchanged.
    return CouponUse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        userCouponId = userCouponId ?: throw Util.missingProperty("userCouponId", "user_coupon_id",
            reader),
        couponCodeText = couponCodeText,
        couponCode = couponCode,
        couponType = couponType ?: throw Util.missingProperty("couponType", "coupon_type", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        brand = brand,
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        image = image ?: throw Util.missingProperty("image", "image", reader),
        thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
        presentation = presentation ?: throw Util.missingProperty("presentation", "presentation",
            reader),
        notes = notes,
        availableStoresText = availableStoresText ?: throw Util.missingProperty("availableStoresText", "available_stores_text", reader),
        usageRule = usageRule ?: throw Util.missingProperty("usageRule", "usage_rule", reader),
        usageRuleText = usageRuleText ?: throw Util.missingProperty("usageRuleText",
            "usage_rule_text", reader),
        usableStatus = usableStatus ?: throw Util.missingProperty("usableStatus", "usable_status",
            reader),
        usableStatusText = usableStatusText,
        usableStartAt = usableStartAt ?: throw Util.missingProperty("usableStartAt",
            "usable_start_at", reader),
        usableEndAt = usableEndAt,
        usableFlag = usableFlag ?: throw Util.missingProperty("usableFlag", "usable_flag", reader),
        labelText = labelText,
        displayCouponUseButton = displayCouponUseButton ?: throw
            Util.missingProperty("displayCouponUseButton", "display_coupon_use_button", reader),
        buttonText = buttonText,
        lastUsedAt = lastUsedAt,
        barcode = barcode,
        memberBarcode = memberBarcode,
        useCompleted = useCompleted ?: throw Util.missingProperty("useCompleted", "use_completed",
            reader),
        completedMessage = completedMessage ?: throw Util.missingProperty("completedMessage", "completed_message", reader),
        barcodeData = barcodeData,
        memberBarcodeData = memberBarcodeData,
        timeLimit = timeLimit,
        multiple = multiple,
        favorited = favorited ?: throw Util.missingProperty("favorited", "favorited", reader)
    )
  }

  /**
   * A null value is rejected rather than written. To write a nullable CouponUse, the caller needs
   * the nullSafe wrapper named in the message.
   */
  override fun toJson(writer: JsonWriter, value_: CouponUse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, so this output read back by fromJson
    // hits each branch in index order.
    writer.beginObject()
    writer.name("id")
    // Required values are written directly through their adapters with no null check here.
    longAdapter.toJson(writer, value_.id)
    writer.name("user_coupon_id")
    longAdapter.toJson(writer, value_.userCouponId)
    writer.name("coupon_code_text")
    // Optional values are handed to their nullable adapters as they are, so any null is passed on
    // rather than skipped by this method.
    nullableCouponCodeTextAdapter.toJson(writer, value_.couponCodeText)
    writer.name("coupon_code")
    nullableStringAdapter.toJson(writer, value_.couponCode)
    writer.name("coupon_type")
    couponTypeAdapter.toJson(writer, value_.couponType)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("brand")
    nullableBrandAdapter.toJson(writer, value_.brand)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("image")
    // image and thumbnail are both written through the single uriAdapter.
    uriAdapter.toJson(writer, value_.image)
    writer.name("thumbnail")
    uriAdapter.toJson(writer, value_.thumbnail)
    writer.name("presentation")
    stringAdapter.toJson(writer, value_.presentation)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.name("available_stores_text")
    stringAdapter.toJson(writer, value_.availableStoresText)
    writer.name("usage_rule")
    usageRuleAdapter.toJson(writer, value_.usageRule)
    writer.name("usage_rule_text")
    stringAdapter.toJson(writer, value_.usageRuleText)
    writer.name("usable_status")
    usableStatusAdapter.toJson(writer, value_.usableStatus)
    writer.name("usable_status_text")
    nullableStringAdapter.toJson(writer, value_.usableStatusText)
    writer.name("usable_start_at")
    // The start date uses dateAdapter and the end date uses nullableDateAdapter, mirroring which
    // of them fromJson requires.
    dateAdapter.toJson(writer, value_.usableStartAt)
    writer.name("usable_end_at")
    nullableDateAdapter.toJson(writer, value_.usableEndAt)
    writer.name("usable_flag")
    booleanAdapter.toJson(writer, value_.usableFlag)
    writer.name("label_text")
    nullableStringAdapter.toJson(writer, value_.labelText)
    writer.name("display_coupon_use_button")
    booleanAdapter.toJson(writer, value_.displayCouponUseButton)
    writer.name("button_text")
    nullableStringAdapter.toJson(writer, value_.buttonText)
    writer.name("last_used_at")
    nullableDateAdapter.toJson(writer, value_.lastUsedAt)
    writer.name("barcode")
    // The same barcode adapter writes both barcode and member_barcode, one after the other.
    nullableBarcodeAdapter.toJson(writer, value_.barcode)
    writer.name("member_barcode")
    nullableBarcodeAdapter.toJson(writer, value_.memberBarcode)
    writer.name("use_completed")
    booleanAdapter.toJson(writer, value_.useCompleted)
    writer.name("completed_message")
    stringAdapter.toJson(writer, value_.completedMessage)
    writer.name("barcode_data")
    nullableBarcodeDataAdapter.toJson(writer, value_.barcodeData)
    writer.name("member_barcode_data")
    nullableBarcodeDataAdapter.toJson(writer, value_.memberBarcodeData)
    writer.name("time_limit")
    nullableTimeLimitAdapter.toJson(writer, value_.timeLimit)
    writer.name("multiple")
    nullableMultipleAdapter.toJson(writer, value_.multiple)
    writer.name("favorited")
    // favorited is written last, as the final key in the options order.
    booleanAdapter.toJson(writer, value_.favorited)
    // endObject closes the object opened by beginObject above. Without it, the writer would be
    // left inside the object for whatever is written next.
    writer.endObject()
  }


}
