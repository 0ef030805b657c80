/*
 * Converts DetectedStore to and from a JSON object with the keys "store" and "check_in", passing
 * each value to an adapter obtained from Moshi. Keys may come in any order or be missing; a
 * missing key leaves its field null, and unknown keys are skipped. Writing always emits both keys
 * in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DetectedStoreJsonAdapter(moshi: Moshi) : JsonAdapter<DetectedStore>() {

    /**
     * selectName returns the position of a matched name here, so 0 means "store" and 1 means
     * "check_in".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("store", "check_in")

    private val nullableStoreLocationWithDistanceAdapter: JsonAdapter<StoreLocationWithDistance?> =
        moshi.adapter(StoreLocationWithDistance::class.java, emptySet(), "store")

    private val nullableStampCardCheckInInfoAdapter: JsonAdapter<DetectedStore.StampCardCheckInInfo?> =
        moshi.adapter(DetectedStore.StampCardCheckInInfo::class.java, emptySet(),
            "stampCardCheckInInfo")

    override fun fromJson(reader: JsonReader): DetectedStore {
        var store: StoreLocationWithDistance? = null
        var stampCardCheckInInfo: DetectedStore.StampCardCheckInInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one.
                0 -> store = nullableStoreLocationWithDistanceAdapter.fromJson(reader)
                1 -> stampCardCheckInInfo = nullableStampCardCheckInInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped as well, so the reader moves on to the next name; for
                    // {"x":[1,2]} the whole array is passed over.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DetectedStore(
                store = store,
                stampCardCheckInInfo = stampCardCheckInInfo
        )
    }

    override fun toJson(writer: JsonWriter, value_: DetectedStore?) {
        // A null DetectedStore cannot be written as JSON null by this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("store")
        // Both names are always written, even when the field is null.
        nullableStoreLocationWithDistanceAdapter.toJson(writer, value_.store)
        writer.name("check_in")
        nullableStampCardCheckInInfoAdapter.toJson(writer, value_.stampCardCheckInInfo)
        writer.endObject()
    }

    /**
     * The capacity fits the result exactly: 21 characters for "GeneratedJsonAdapter(", 13 for
     * "DetectedStore" and 1 for ")" make 35.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DetectedStore").append(')')
    }
}
