/*
 * Maps a BrandList to a JSON object with the keys select_required and brands. The list is handled
 * by a Moshi collection adapter, which uses Moshi's adapter for Brand on each element. Both keys
 * are required: a missing key throws missingProperty, and an explicit null throws unexpectedNull.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

/**
 * JsonAdapter for [brandList][BrandList].
 */
public class BrandListJsonAdapter(moshi: Moshi) : JsonAdapter<BrandList>() {
    /**
     * Index order here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("select_required", "brands")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "selectRequired")

    /**
     * Requesting the parameterized type List<Brand> makes Moshi build a list adapter rather than
     * treating the value as a plain object.
     */
    private val listOfBrandAdapter: JsonAdapter<List<Brand>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Brand::class.java),
            emptySet(), "brands")

    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("BrandList").append(')')
    }

    public override fun fromJson(reader: JsonReader): BrandList {
        var selectRequired: Boolean? = null
        var brands: List<Brand>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    selectRequired = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("selectRequired", "select_required", reader)
                }
                1 -> {
                    brands = listOfBrandAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("brands", "brands", reader)
                }
            }
        }
        reader.endObject()
        // BrandList has no default parameters, so the primary constructor is called directly with
        // no mask or reflection.
        return BrandList(
            selectRequired = selectRequired ?: throw Util.missingProperty("selectRequired",
                    "select_required", reader),
            brands = brands ?: throw Util.missingProperty("brands", "brands", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: BrandList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes both keys in a fixed order, emitting the property selectRequired under the JSON
        // name select_required that fromJson expects.
        writer.beginObject()
        writer.name("select_required")
        booleanAdapter.toJson(writer, value_.selectRequired)
        writer.name("brands")
        listOfBrandAdapter.toJson(writer, value_.brands)
        writer.endObject()
    }
}
