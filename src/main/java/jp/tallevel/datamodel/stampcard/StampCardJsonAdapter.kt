/*
 * Converts a StampCard to and from a JSON object with snake_case keys using Moshi, with one child
 * adapter per property type looked up once in the constructor and reused on every call. fromJson
 * reads keys in any order into nullable locals, matching each key against the options table by
 * index and handing the value to the matching child adapter. Only after the closing brace does it
 * build the StampCard, throwing if a required key was absent. toJson writes the 21 keys in one
 * fixed order. The adapter keeps no per-call state: everything it reads or writes lives in the
 * reader or writer passed in.
 */
package jp.tallevel.datamodel.stampcard

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.stampcard.StampCard.DisplayStampedAt
import jp.tallevel.datamodel.stampcard.StampCard.IntermediateGoal
import jp.tallevel.datamodel.stampcard.StampCard.QrReader
import jp.tallevel.datamodel.stampcard.StampCard.StampCardAlertInfo

/**
 * Moshi serialization helpers for [StampCard].
 */
class StampCardJsonAdapter(moshi: Moshi) : JsonAdapter<StampCard>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it; for example "goal_count" is at index 16 and is handled by branch
     * 16. Inserting or reordering a name without renumbering the branches would route values into
     * the wrong properties.
     */
    private val options =
        JsonReader.Options.of(
            "id",
            "stamp_card_number",
            "background_image",
            "background_color",
            "stamp_area_color",
            "max_stamp_count",
            "stamp_expired",
            "stamp_expired_text",
            "usable_end_text",
            "card_number_text",
            "stamp_image",
            "stamp_limit_type",
            "user_guide_text",
            "intermediate_goals",
            "goal_area_color",
            "goal_area_image",
            "goal_count",
            "stamps",
            "display_stamped_at",
            "qr_reader",
            "cancel_alert"
        )
    /**
     * The last argument labels the property in Moshi's error message if no adapter can be found
     * for the type. This one Long adapter serves id, stamp_card_number and goal_count.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "id")
    /**
     * Looked up with the same class and empty annotation set as uriAdapter below. Only the
     * declared Kotlin nullability, and whether fromJson checks for null afterwards, tell the
     * optional Uri fields apart from the required one.
     */
    private val nullableUriAdapter = moshi.adapter<Uri?>(Uri::class.java, emptySet(), "backgroundImage")
    /**
     * Shared by background_color, stamp_area_color, user_guide_text and goal_area_color, each of
     * which fromJson rejects when null.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "backgroundColor")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "maxStampCount")
    private val booleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "stampExpired")
    /**
     * Used for the three optional text fields; a null from it is stored and passed to the
     * constructor as is.
     */
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "stampExpiredText")
    private val uriAdapter = moshi.adapter<Uri>(Uri::class.java, emptySet(), "stampImage")
    private val stampLimitTypeAdapter =
        moshi.adapter<StampLimitType>(StampLimitType::class.java, emptySet(), "stampLimitType")
    /**
     * Built from a parameterized List type so the element type IntermediateGoal reaches Moshi's
     * list adapter factory.
     */
    private val listOfIntermediateGoalAdapter =
        moshi.adapter<List<IntermediateGoal>>(
            Types.newParameterizedType(List::class.java, IntermediateGoal::class.java),
            emptySet(),
            "intermediateGoals"
        )
    private val listOfStampAdapter =
        moshi.adapter<List<Stamp>>(
            Types.newParameterizedType(List::class.java, Stamp::class.java),
            emptySet(),
            "stamps"
        )
    private val nullableDisplayStampedAtAdapter =
        moshi.adapter<DisplayStampedAt?>(
            DisplayStampedAt::class.java,
            emptySet(),
            "displayStampedAt"
        )
    private val qrReaderAdapter =
        moshi.adapter<QrReader>(QrReader::class.java, emptySet(), "qrReader")
    private val stampCardAlertInfoAdapter =
        moshi.adapter<StampCardAlertInfo>(
            StampCardAlertInfo::class.java,
            emptySet(),
            "cancelAlert"
        )

    /**
     * The string template only inserts the literal, so this yields
     * "GeneratedJsonAdapter(StampCard)".
     */
    override fun toString() = "GeneratedJsonAdapter(${"StampCard"})"

    /**
     * The reader must be positioned at the start of a JSON object, or beginObject throws. The
     * result is never null: every failure path throws instead.
     */
    override fun fromJson(reader: JsonReader): StampCard {
        reader.beginObject()
        // A null local means the key has not been seen yet. For required properties that null is
        // turned into a missing-property error after the loop; for optional ones it is passed to
        // StampCard unchanged.
        var id: Long? = null
        var stampCardNumber: Long? = null
        var backgroundImage: Uri? = null
        var backgroundColor: String? = null
        var stampAreaColor: String? = null
        var maxStampCount: Int? = null
        var stampExpired: Boolean? = null
        var stampExpiredText: String? = null
        var usableEndText: String? = null
        var cardNumberText: String? = null
        var stampImage: Uri? = null
        var stampLimitType: StampLimitType? = null
        var userGuideText: String? = null
        var intermediateGoals: List<IntermediateGoal>? = null
        var goalAreaColor: String? = null
        var goalAreaImage: Uri? = null
        var goalCount: Long? = null
        var stamps: List<Stamp>? = null
        var displayStampedAt: DisplayStampedAt? = null
        var qrReader: QrReader? = null
        var cancelAlert: StampCardAlertInfo? = null
        // Each iteration consumes exactly one name and its value, so the loop ends at the object's
        // closing brace.
        while (reader.hasNext()) {
            // selectName returns the matched index from options, or -1 for a name not in the
            // table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value must be skipped so the reader stays aligned. For
                    // example an extra "foo": {"a": 1} is discarded whole, including nested
                    // content.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // If a key appears twice, the later value overwrites the earlier one.
                    id = longAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails here at once with
                    // unexpectedNull. A key that is absent fails later, after endObject, with
                    // missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    stampCardNumber = longAdapter.fromJson(reader)
                    if (stampCardNumber == null) {
                        throw Util.unexpectedNull(
                            "stampCardNumber", "stamp_card_number", reader
                        )
                    }
                }

                // Optional: an absent key and an explicit null both leave backgroundImage null.
                2 -> backgroundImage = nullableUriAdapter.fromJson(reader)
                3 -> {
                    backgroundColor = stringAdapter.fromJson(reader)
                    if (backgroundColor == null) {
                        throw Util.unexpectedNull(
                            "backgroundColor",
                            "background_color",
                            reader
                        )
                    }
                }

                4 -> {
                    stampAreaColor = stringAdapter.fromJson(reader)
                    if (stampAreaColor == null) {
                        throw Util.unexpectedNull(
                            "stampAreaColor", "stamp_area_color", reader
                        )
                    }
                }

                5 -> {
                    maxStampCount = intAdapter.fromJson(reader)
                    if (maxStampCount == null) {
                        throw Util.unexpectedNull(
                            "maxStampCount", "max_stamp_count", reader
                        )
                    }
                }

                6 -> {
                    stampExpired = booleanAdapter.fromJson(reader)
                    if (stampExpired == null) {
                        throw Util.unexpectedNull(
                            "stampExpired", "stamp_expired", reader
                        )
                    }
                }

                // These three keys are optional, so JSON null and absence are treated the same.
                7 -> stampExpiredText = nullableStringAdapter.fromJson(reader)
                8 -> usableEndText = nullableStringAdapter.fromJson(reader)
                9 -> cardNumberText = nullableStringAdapter.fromJson(reader)
                10 -> {
                    // Uses the same adapter lookup as the optional image fields, but a null result
                    // here is rejected because stampImage is required.
                    stampImage = uriAdapter.fromJson(reader)
                    if (stampImage == null) {
                        throw Util.unexpectedNull(
                            "stampImage", "stamp_image", reader
                        )
                    }
                }

                11 -> {
                    // How stamp_limit_type strings map to StampLimitType values is decided by
                    // whatever adapter Moshi resolved for that type; this branch only rejects
                    // null.
                    stampLimitType = stampLimitTypeAdapter.fromJson(reader)
                    if (stampLimitType == null) {
                        throw Util.unexpectedNull(
                            "stampLimitType", "stamp_limit_type", reader
                        )
                    }
                }

                12 -> {
                    userGuideText = stringAdapter.fromJson(reader)
                    if (userGuideText == null) {
                        throw Util.unexpectedNull(
                            "userGuideText", "user_guide_text", reader
                        )
                    }
                }

                13 -> {
                    // An empty JSON array is accepted and gives an empty list; only null is
                    // rejected.
                    intermediateGoals = listOfIntermediateGoalAdapter.fromJson(reader)
                    if (intermediateGoals == null) {
                        throw Util.unexpectedNull(
                            "intermediateGoals", "intermediate_goals", reader
                        )
                    }
                }

                14 -> {
                    goalAreaColor = stringAdapter.fromJson(reader)
                    if (goalAreaColor == null) {
                        throw Util.unexpectedNull(
                            "goalAreaColor", "goal_area_color", reader
                        )
                    }
                }

                // goal_area_image is optional, like background_image, and may end as null.
                15 -> goalAreaImage = nullableUriAdapter.fromJson(reader)
                16 -> {
                    goalCount = longAdapter.fromJson(reader)
                    if (goalCount == null) {
                        throw Util.unexpectedNull("goalCount", "goal_count", reader)
                    }
                }

                17 -> {
                    // Same rule as intermediate_goals: [] is valid, null throws.
                    stamps = listOfStampAdapter.fromJson(reader)
                    if (stamps == null) {
                        throw Util.unexpectedNull("stamps", "stamps", reader)
                    }
                }

                // display_stamped_at is the only optional object-valued key; null or absent leaves
                // it null.
                18 -> displayStampedAt = nullableDisplayStampedAtAdapter.fromJson(reader)
                19 -> {
                    qrReader = qrReaderAdapter.fromJson(reader)
                    if (qrReader == null) {
                        throw Util.unexpectedNull("qrReader", "qr_reader", reader)
                    }
                }

                // cancel_alert is required even though it is the last key in the table.
                20 -> {
                    cancelAlert = stampCardAlertInfoAdapter.fromJson(reader)
                    if (cancelAlert == null) {
                        throw Util.unexpectedNull("cancelAlert", "cancel_alert", reader)
                    }
                }
            }
        }
        // The closing brace is consumed before validation, so missing-key errors are raised only
        // after the whole object has been read.
        reader.endObject()
        // Every required property left null by the loop throws missingProperty here, naming both
        // the Kotlin property and the JSON key. The fields are checked in argument order, so the
        // first missing one in that order is the one reported.
        return StampCard(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            stampCardNumber =
                stampCardNumber
                    ?: throw Util.missingProperty("stampCardNumber", "stamp_card_number", reader),
            backgroundImage = backgroundImage,
            backgroundColor =
                backgroundColor
                    ?: throw Util.missingProperty("backgroundColor", "background_color", reader),
            stampAreaColor =
                stampAreaColor
                    ?: throw Util.missingProperty("stampAreaColor", "stamp_area_color", reader),
            maxStampCount =
                maxStampCount
                    ?: throw Util.missingProperty("maxStampCount", "max_stamp_count", reader),
            stampExpired =
                stampExpired
                    ?: throw Util.missingProperty("stampExpired", "stamp_expired", reader),
            stampExpiredText = stampExpiredText,
            usableEndText = usableEndText,
            cardNumberText = cardNumberText,
            stampImage =
                stampImage
                    ?: throw Util.missingProperty("stampImage", "stamp_image", reader),
            stampLimitType =
                stampLimitType
                    ?: throw Util.missingProperty("stampLimitType", "stamp_limit_type", reader),
            userGuideText =
                userGuideText
                    ?: throw Util.missingProperty("userGuideText", "user_guide_text", reader),
            intermediateGoals =
                intermediateGoals
                    ?: throw Util.missingProperty(
                        "intermediateGoals",
                        "intermediate_goals",
                        reader
                    ),
            goalAreaColor =
                goalAreaColor
                    ?: throw Util.missingProperty("goalAreaColor", "goal_area_color", reader),
            goalAreaImage = goalAreaImage,
            goalCount =
                goalCount
                    ?: throw Util.missingProperty("goalCount", "goal_count", reader),
            stamps = stamps ?: throw Util.missingProperty("stamps", "stamps", reader),
            displayStampedAt = displayStampedAt,
            qrReader =
                qrReader
                    ?: throw Util.missingProperty("qrReader", "qr_reader", reader),
            cancelAlert =
                cancelAlert
                    ?: throw Util.missingProperty("cancelAlert", "cancel_alert", reader),
        )
    }

    /**
     * Rejects a null value instead of writing JSON null; callers that need null support must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(
        writer: JsonWriter,
        value: StampCard?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table. fromJson does not depend on
        // that order, since it matches keys by name.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("stamp_card_number")
        longAdapter.toJson(writer, value.stampCardNumber)
        writer.name("background_image")
        // Nullable properties go straight to their adapters; how a null is emitted is left to that
        // adapter and the writer's null settings.
        nullableUriAdapter.toJson(writer, value.backgroundImage)
        writer.name("background_color")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("stamp_area_color")
        stringAdapter.toJson(writer, value.stampAreaColor)
        writer.name("max_stamp_count")
        intAdapter.toJson(writer, value.maxStampCount)
        writer.name("stamp_expired")
        booleanAdapter.toJson(writer, value.stampExpired)
        writer.name("stamp_expired_text")
        nullableStringAdapter.toJson(writer, value.stampExpiredText)
        writer.name("usable_end_text")
        nullableStringAdapter.toJson(writer, value.usableEndText)
        writer.name("card_number_text")
        nullableStringAdapter.toJson(writer, value.cardNumberText)
        writer.name("stamp_image")
        uriAdapter.toJson(writer, value.stampImage)
        writer.name("stamp_limit_type")
        // The string written for the enum comes from the resolved StampLimitType adapter, so it
        // matches what fromJson accepts for that key.
        stampLimitTypeAdapter.toJson(writer, value.stampLimitType)
        writer.name("user_guide_text")
        stringAdapter.toJson(writer, value.userGuideText)
        writer.name("intermediate_goals")
        listOfIntermediateGoalAdapter.toJson(writer, value.intermediateGoals)
        writer.name("goal_area_color")
        stringAdapter.toJson(writer, value.goalAreaColor)
        writer.name("goal_area_image")
        nullableUriAdapter.toJson(writer, value.goalAreaImage)
        writer.name("goal_count")
        longAdapter.toJson(writer, value.goalCount)
        writer.name("stamps")
        listOfStampAdapter.toJson(writer, value.stamps)
        writer.name("display_stamped_at")
        nullableDisplayStampedAtAdapter.toJson(writer, value.displayStampedAt)
        writer.name("qr_reader")
        qrReaderAdapter.toJson(writer, value.qrReader)
        writer.name("cancel_alert")
        stampCardAlertInfoAdapter.toJson(writer, value.cancelAlert)
        // Closes the object opened by beginObject. It must run after all 21 name and value pairs,
        // or the writer is left inside an unfinished object.
        writer.endObject()
    }
}
