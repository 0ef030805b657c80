/*
 * Converts StampCard.QrReader to and from a JSON object with the keys gps_check, gps_alert and
 * location_alert, all required. fromJson reads the keys in any order, skips unknown names, and
 * keeps values in nullable locals until the object ends. It then builds the reader, throwing for
 * any key that never appeared. toJson writes the three keys in a fixed order. A single alert-info
 * adapter handles both alert fields.
 */
package jp.tallevel.datamodel.stampcard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StampCard_QrReaderJsonAdapter(moshi: Moshi) : JsonAdapter<StampCard.QrReader>() {
    private val options = JsonReader.Options.of(
            "gps_check",
            "gps_alert",
            "location_alert")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "gpsCheck")
    /**
     * gps_alert and location_alert share the same type, so this one adapter decodes and encodes
     * both, and each field is read independently.
     */
    private val stampCardAlertInfoAdapter = moshi.adapter<StampCard.StampCardAlertInfo>(StampCard.StampCardAlertInfo::class.java, emptySet(), "gpsAlert")

    override fun toString(): String {
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter(").append("StampCard.QrReader").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): StampCard.QrReader {
        var gpsCheck: Boolean? = null
        var gpsAlert: StampCard.StampCardAlertInfo? = null
        var locationAlert: StampCard.StampCardAlertInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three keys throws immediately, because none of the
                // constructor parameters can take null.
                0 -> gpsCheck = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gpsCheck", "gps_check", reader)
                1 -> gpsAlert = stampCardAlertInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gpsAlert", "gps_alert", reader)
                2 -> locationAlert = stampCardAlertInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("locationAlert", "location_alert", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so unknown keys with
                    // complex values do not throw off the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the input is {"gps_check":true,"gps_alert":{...}}, location_alert is still null here,
        // so missingProperty throws for locationAlert.
        return StampCard.QrReader(
                gpsCheck = gpsCheck ?: throw Util.missingProperty("gpsCheck", "gps_check", reader),
                gpsAlert = gpsAlert ?: throw Util.missingProperty("gpsAlert", "gps_alert", reader),
                locationAlert = locationAlert ?: throw Util.missingProperty("locationAlert", "location_alert", reader)
        )
    }

    /**
     * A null value cannot be written as a bare JSON null here; it throws instead, so callers that
     * need nullable output must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: StampCard.QrReader?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gps_check")
        booleanAdapter.toJson(writer, value_.gpsCheck)
        writer.name("gps_alert")
        stampCardAlertInfoAdapter.toJson(writer, value_.gpsAlert)
        writer.name("location_alert")
        stampCardAlertInfoAdapter.toJson(writer, value_.locationAlert)
        writer.endObject()
    }
}
