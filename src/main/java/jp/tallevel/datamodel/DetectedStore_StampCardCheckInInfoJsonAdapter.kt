/*
 * Converts DetectedStore.StampCardCheckInInfo to and from a JSON object with the keys "stamped",
 * "local_push_message" and "stamp_cards", passing values to Boolean, String and List-of-Card
 * adapters from Moshi. Reading enforces two separate rules: a key present with a JSON null fails
 * at once, and a key never seen fails after the object ends. Unknown keys are skipped, and writing
 * emits all three keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.stampcard.StampCardPostResult

class DetectedStore_StampCardCheckInInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<DetectedStore.StampCardCheckInInfo>() {

    /**
     * Matched names give 0, 1 or 2 in this order, which the when branches below rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stamped",
            "local_push_message", "stamp_cards")

    /**
     * Asking for the primitive boolean type yields Moshi's Boolean adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "stamped")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "localPushMessage")

    /**
     * The parameterized List type makes Moshi read each element with the Card adapter.
     */
    private val listOfCardAdapter: JsonAdapter<List<StampCardPostResult.Card>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            StampCardPostResult.Card::class.java), emptySet(), "stampCards")

    override fun fromJson(reader: JsonReader): DetectedStore.StampCardCheckInInfo {
        // The locals are nullable so that null after the loop means the key never appeared.
        var stamped: Boolean? = null
        var localPushMessage: String? = null
        var stampCards: List<StampCardPostResult.Card>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null such as "stamped":null throws an error naming both the Kotlin
                // property and the JSON key.
                0 -> stamped = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "stamped", "stamped", reader)
                1 -> localPushMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "localPushMessage", "local_push_message", reader)
                2 -> stampCards = listOfCardAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "stampCards", "stamp_cards", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped too, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in field order; for example, {"stamped":true,"stamp_cards":[]}
        // fails on localPushMessage.
        return DetectedStore.StampCardCheckInInfo(
                stamped = stamped ?: throw Util.missingProperty("stamped", "stamped", reader),
                localPushMessage = localPushMessage ?: throw Util.missingProperty(
                        "localPushMessage", "local_push_message", reader),
                stampCards = stampCards ?: throw Util.missingProperty("stampCards", "stamp_cards",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DetectedStore.StampCardCheckInInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list.
        writer.beginObject()
        writer.name("stamped")
        booleanAdapter.toJson(writer, value_.stamped)
        writer.name("local_push_message")
        stringAdapter.toJson(writer, value_.localPushMessage)
        writer.name("stamp_cards")
        listOfCardAdapter.toJson(writer, value_.stampCards)
        writer.endObject()
    }

    /**
     * The capacity fits the result exactly: 21 characters for the prefix, 34 for
     * "DetectedStore.StampCardCheckInInfo" and 1 for ")" make 56.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("DetectedStore.StampCardCheckInInfo").append(')')
    }
}
