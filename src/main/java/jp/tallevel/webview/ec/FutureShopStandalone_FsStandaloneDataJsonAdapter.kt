/*
 * Converts FsStandaloneData to and from JSON with the keys id and membership_card_no, routing both
 * fields through one nullable String adapter obtained from Moshi. fromJson walks the object and
 * matches each name against a prebuilt Options table. It skips unknown names and their values,
 * then builds the data class from the fields it found, leaving absent ones null. toJson writes
 * both fields through the same adapter and rejects a null value.
 */
package jp.tallevel.webview.ec

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class FutureShopStandalone_FsStandaloneDataJsonAdapter(moshi: Moshi) : JsonAdapter<FutureShopStandalone.FsStandaloneData>() {
    /**
     * The when in fromJson relies on this order: index 0 is id and index 1 is membership_card_no.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "membership_card_no")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * 59 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("FutureShopStandalone.FsStandaloneData").append(')')
    }

    override fun fromJson(reader: JsonReader): FutureShopStandalone.FsStandaloneData {
        var id: String? = null
        var membershipCardNo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value: {"id":"a","id":"b"} yields id "b".
            when (reader.selectName(this.options)) {
                0 -> id = this.nullableStringAdapter.fromJson(reader)
                1 -> membershipCardNo = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Because both constructor parameters are nullable, an empty object {} parses to
        // FsStandaloneData(null, null).
        return FutureShopStandalone.FsStandaloneData(
            id = id,
            membershipCardNo = membershipCardNo
        )
    }

    override fun toJson(writer: JsonWriter, value_: FutureShopStandalone.FsStandaloneData?) {
        if (value_ == null) {
            // The adapter itself rejects null; callers that need null handling must wrap it with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("membership_card_no")
        this.nullableStringAdapter.toJson(writer, value_.membershipCardNo)
        writer.endObject()
    }
}
