/*
 * Converts StaffStartCoordinatesQueryParam to and from JSON objects for Moshi, using one delegate
 * adapter per field type, each fetched once from the Moshi instance at construction. Reading
 * matches each key against a fixed name table, decodes its value with the matching delegate, and
 * clears a bit in a mask to record that the key appeared. When all eleven keys were seen, the
 * primary constructor is called directly. Otherwise a reflective defaults constructor, looked up
 * once and cached, receives the mask so that absent fields take their defaults. Writing emits all
 * eleven keys in table order.
 */
package jp.tallevel.staffstart.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Brands.BrandItem
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories.CategoryItem
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Gender.GenderItem
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.SortType
import jp.tallevel.datamodel.staffstart.Tag
import java.lang.reflect.Constructor

@Suppress("unused")
class StaffStartCoordinatesQueryParamJsonAdapter(moshi: Moshi) :
    JsonAdapter<StaffStartCoordinatesQueryParam>() {
    /**
     * Order matters here: selectName returns the position of the matched key in this table, and
     * both the when branches and the mask bits in fromJson use those positions, so inserting a
     * name shifts every later index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "sortType",
            "brands",
            "minHeight",
            "maxHeight",
            "genderType",
            "category",
            "tags",
            "keyword",
            "productCode",
            "isOneshot",
        )

    /**
     * One adapter serves type, keyword and productCode; the last argument is only the first
     * field's name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type",
    )
    private val nullableSortTypeAdapter: JsonAdapter<SortType?> = moshi.adapter(
        SortType::class.java,
        emptySet(),
        "sortType",
    )
    private val nullableListOfBrandItemAdapter: JsonAdapter<List<BrandItem>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BrandItem::class.java),
        emptySet(),
        "brands",
    )
    /**
     * The boxed Integer class is used so that null is a valid result; minHeight and maxHeight
     * share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "minHeight",
    )
    private val nullableListOfGenderItemAdapter: JsonAdapter<List<GenderItem>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, GenderItem::class.java),
        emptySet(),
        "genderType",
    )
    private val nullableCategoryItemAdapter: JsonAdapter<CategoryItem?> = moshi.adapter(
        CategoryItem::class.java,
        emptySet(),
        "category",
    )
    private val nullableListOfTagAdapter: JsonAdapter<List<Tag>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Tag::class.java),
        emptySet(),
        "tags",
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isOneshot",
    )

    @Volatile
    private var constructorRef: Constructor<StaffStartCoordinatesQueryParam>? =
        null

    override fun fromJson(reader: JsonReader): StaffStartCoordinatesQueryParam {
        var type: String? = null
        var sortType: SortType? = null
        var brands: List<BrandItem>? = null
        var minHeight: Int? = null
        var maxHeight: Int? = null
        var genderType: List<GenderItem>? = null
        var category: CategoryItem? = null
        var tags: List<Tag>? = null
        var keyword: String? = null
        var productCode: String? = null
        var isOneshot: Boolean? = null
        // Bit i stands for the key at options index i; all 32 bits start set and each key read
        // clears one, so after the loop any set bit among the low 11 marks an absent key.
        var mask1 = -1
        reader.beginObject()
        // A repeated key overwrites the earlier value; its bit is already clear, so the mask is
        // unaffected.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value was JSON null, so an explicit null
                    // replaces the field's default with null.
                    mask1 = mask1 and 0x1.inv()
                }

                1 -> {
                    sortType = nullableSortTypeAdapter.fromJson(reader)
                    mask1 = mask1 and 0x2.inv()
                }

                2 -> {
                    brands = nullableListOfBrandItemAdapter.fromJson(reader)
                    mask1 = mask1 and 0x4.inv()
                }

                3 -> {
                    minHeight = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0x8.inv()
                }

                4 -> {
                    maxHeight = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0x10.inv()
                }

                5 -> {
                    genderType = nullableListOfGenderItemAdapter.fromJson(reader)
                    mask1 = mask1 and 0x20.inv()
                }

                6 -> {
                    category = nullableCategoryItemAdapter.fromJson(reader)
                    mask1 = mask1 and 0x40.inv()
                }

                7 -> {
                    tags = nullableListOfTagAdapter.fromJson(reader)
                    mask1 = mask1 and 0x80.inv()
                }

                8 -> {
                    keyword = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x100.inv()
                }

                9 -> {
                    productCode = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x200.inv()
                }

                10 -> {
                    isOneshot = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 has exactly the low 11 bits clear. For example, a body with only type and
        // keyword leaves 0xfffffefe, with bits 1 to 7, 9 and 10 set, which fails this test and
        // takes the reflective path.
        if (mask1 == 0xfffff800.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return StaffStartCoordinatesQueryParam(
                type = type,
                sortType = sortType,
                brands = brands,
                minHeight = minHeight,
                maxHeight = maxHeight,
                genderType = genderType,
                category = category,
                tags = tags,
                keyword = keyword,
                productCode = productCode,
                isOneshot = isOneshot,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StaffStartCoordinatesQueryParam> =
                this.constructorRef ?: StaffStartCoordinatesQueryParam::class.java.getDeclaredConstructor(
                    String::class.java,
                    SortType::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    List::class.java,
                    CategoryItem::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The mask goes into the primitive int slot unchanged: Kotlin's synthetic constructor
            // uses the declared default for each parameter whose bit is set and ignores the value
            // passed there, and the trailing marker argument only completes the signature.
            return localConstructor.newInstance(
                type, sortType, brands, minHeight, maxHeight,
                genderType, category, tags, keyword, productCode,
                isOneshot, mask1, /*DefaultConstructorMarker*/null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: StaffStartCoordinatesQueryParam?) {
        if (value == null) {
            // Null is rejected rather than written as JSON null; a null-capable adapter comes from
            // nullSafe().
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        // Every key is written, null ones included; whether a null pair reaches the output depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.name("sortType")
        nullableSortTypeAdapter.toJson(writer, value.sortType)

        writer.name("brands")
        nullableListOfBrandItemAdapter.toJson(writer, value.brands)

        writer.name("minHeight")
        nullableIntAdapter.toJson(writer, value.minHeight)

        writer.name("maxHeight")
        nullableIntAdapter.toJson(writer, value.maxHeight)

        writer.name("genderType")
        nullableListOfGenderItemAdapter.toJson(writer, value.genderType)

        writer.name("category")
        nullableCategoryItemAdapter.toJson(writer, value.category)

        writer.name("tags")
        nullableListOfTagAdapter.toJson(writer, value.tags)

        writer.name("keyword")
        nullableStringAdapter.toJson(writer, value.keyword)

        writer.name("productCode")
        nullableStringAdapter.toJson(writer, value.productCode)

        writer.name("isOneshot")
        nullableBooleanAdapter.toJson(writer, value.isOneshot)

        writer.endObject()
    }

    /**
     * Labels the adapter as a generated one for this class; 53 is only the builder's initial
     * capacity.
     */
    override fun toString(): String {
        return buildString(53) {
            append("GeneratedJsonAdapter(")
                .append("StaffStartCoordinatesQueryParam")
                .append(')')
        }
    }
}
