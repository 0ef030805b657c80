/*
 * Converts CoordinatesSearchParam to and from a JSON object with Moshi. Each of the seven keys is
 * optional and delegates to the adapter for its own nested type, obtained from the Moshi instance
 * once at construction. Reading stores values in locals and builds the object after the closing
 * brace, so key order in the input does not matter and a repeated key keeps its last value. The
 * snake_case keys top_tag and product_code map to the camelCase properties topTag and productCode.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CoordinatesSearchParamJsonAdapter(moshi: Moshi) : JsonAdapter<CoordinatesSearchParam>() {
    /**
     * Position in this table is the index selectName returns, so the when branches below must
     * follow the same order.
     */
    private val options = JsonReader.Options.of("brands", "height", "gender", "categories", "top_tag", "product_code", "keyword")
    private val nullableBrandsAdapter: JsonAdapter<CoordinatesSearchParam.Brands?> = moshi.adapter(CoordinatesSearchParam.Brands::class.java, emptySet(), "brands")
    private val nullableHeightAdapter: JsonAdapter<CoordinatesSearchParam.Height?> = moshi.adapter(CoordinatesSearchParam.Height::class.java, emptySet(), "height")
    private val nullableGenderAdapter: JsonAdapter<CoordinatesSearchParam.Gender?> = moshi.adapter(CoordinatesSearchParam.Gender::class.java, emptySet(), "gender")
    private val nullableCategoriesAdapter: JsonAdapter<CoordinatesSearchParam.Categories?> = moshi.adapter(CoordinatesSearchParam.Categories::class.java, emptySet(), "categories")
    private val nullableTopTagAdapter: JsonAdapter<CoordinatesSearchParam.TopTag?> = moshi.adapter(CoordinatesSearchParam.TopTag::class.java, emptySet(), "topTag")
    private val nullableProductCodeAdapter: JsonAdapter<CoordinatesSearchParam.ProductCode?> = moshi.adapter(CoordinatesSearchParam.ProductCode::class.java, emptySet(), "productCode")
    private val nullableKeywordAdapter: JsonAdapter<CoordinatesSearchParam.Keyword?> = moshi.adapter(CoordinatesSearchParam.Keyword::class.java, emptySet(), "keyword")

    override fun fromJson(reader: JsonReader): CoordinatesSearchParam {
        var brands: CoordinatesSearchParam.Brands? = null
        var height: CoordinatesSearchParam.Height? = null
        var gender: CoordinatesSearchParam.Gender? = null
        var categories: CoordinatesSearchParam.Categories? = null
        var topTag: CoordinatesSearchParam.TopTag? = null
        var productCode: CoordinatesSearchParam.ProductCode? = null
        var keyword: CoordinatesSearchParam.Keyword? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the name is not in the table.
            when (reader.selectName(options)) {
                // An absent key and an explicit null both leave the field null; no key is
                // required, so an empty object {} yields a param with all seven fields null.
                0 -> brands = nullableBrandsAdapter.fromJson(reader)
                1 -> height = nullableHeightAdapter.fromJson(reader)
                2 -> gender = nullableGenderAdapter.fromJson(reader)
                3 -> categories = nullableCategoriesAdapter.fromJson(reader)
                4 -> topTag = nullableTopTagAdapter.fromJson(reader)
                5 -> productCode = nullableProductCodeAdapter.fromJson(reader)
                6 -> keyword = nullableKeywordAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName moves past the unknown key and skipValue drops its whole value,
                    // including nested arrays or objects.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CoordinatesSearchParam(
                brands,
                height,
                gender,
                categories,
                topTag,
                productCode,
                keyword
        )
    }

    /**
     * Writes all seven keys in a fixed order even when a field is null, handing the null to the
     * nested adapter.
     */
    override fun toJson(writer: JsonWriter, value_: CoordinatesSearchParam?) {
        // A null param itself is rejected; wrapping this adapter with nullSafe() writes JSON null
        // instead.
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
        writer.name("categories")
        nullableCategoriesAdapter.toJson(writer, value_.categories)
        writer.name("top_tag")
        nullableTopTagAdapter.toJson(writer, value_.topTag)
        writer.name("product_code")
        nullableProductCodeAdapter.toJson(writer, value_.productCode)
        writer.name("keyword")
        nullableKeywordAdapter.toJson(writer, value_.keyword)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 44 is the exact length: 21 for "GeneratedJsonAdapter(", 22 for
        // "CoordinatesSearchParam" and 1 for ")".
        return buildString(44) {
            append("GeneratedJsonAdapter(")
            append("CoordinatesSearchParam")
            append(')')
        }
    }
}
