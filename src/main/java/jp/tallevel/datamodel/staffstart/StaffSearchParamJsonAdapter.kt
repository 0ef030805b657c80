/*
 * Converts a JSON object with the keys "brands", "height" and "gender" to StaffSearchParam and
 * back. Each key's value is handed to a nested adapter obtained from the Moshi instance once, at
 * construction. Keys that are absent leave that field null, and any other key is skipped with its
 * whole value.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StaffSearchParamJsonAdapter(moshi: Moshi) : JsonAdapter<StaffSearchParam>() {

    /**
     * Indices 0, 1 and 2 returned by selectName follow this name order, and the when branches in
     * fromJson depend on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("brands",
                "height",
                "gender")

    /**
     * Held as a field so the lookup in Moshi happens once per adapter, not once per read or write.
     */
    private val nullableBrandsAdapter: JsonAdapter<StaffSearchParam.Brands?> =
            moshi.adapter<StaffSearchParam.Brands?>(StaffSearchParam.Brands::class.java, emptySet(),
            "brands")

    private val nullableHeightAdapter: JsonAdapter<StaffSearchParam.Height?> =
            moshi.adapter<StaffSearchParam.Height?>(StaffSearchParam.Height::class.java, emptySet(),
            "height")

    private val nullableGenderAdapter: JsonAdapter<StaffSearchParam.Gender?> =
            moshi.adapter<StaffSearchParam.Gender?>(StaffSearchParam.Gender::class.java,
            emptySet(), "gender")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("StaffSearchParam").append(')')
    }

    /**
     * If a key appears twice, the later value overwrites the earlier one, because each match
     * simply reassigns the local.
     */
    override fun fromJson(reader: JsonReader): StaffSearchParam {
        var brands: StaffSearchParam.Brands? = null
        var height: StaffSearchParam.Height? = null
        var gender: StaffSearchParam.Gender? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> brands = nullableBrandsAdapter.fromJson(reader)
                1 -> height = nullableHeightAdapter.fromJson(reader)
                2 -> gender = nullableGenderAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue skips the entire value, including any nested object or array, so
                    // reading resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StaffSearchParam(
            brands = brands,
            height = height,
            gender = gender
        )
    }

    /**
     * Throws on a null top-level value. Otherwise all three names are written on every call in a
     * fixed order, whether or not their values are null.
     */
    override fun toJson(writer: JsonWriter, value_: StaffSearchParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brands")
        nullableBrandsAdapter.toJson(writer, value_.brands)
        writer.name("height")
        nullableHeightAdapter.toJson(writer, value_.height)
        writer.name("gender")
        nullableGenderAdapter.toJson(writer, value_.gender)
        writer.endObject()
    }
}
