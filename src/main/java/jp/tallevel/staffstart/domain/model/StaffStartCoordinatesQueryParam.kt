/*
 * Carries the filter options for a coordinates search and lets them pass between Android
 * components as a Parcelable. writeToParcel writes each field in declaration order, and
 * Creator.createFromParcel reads them back in that same order, so the two must change together.
 * Nullable lists, numbers, enums and nested items each get an int presence flag first: 0 for null,
 * 1 for present. Two computed getters place the single category in either a parent-level or a
 * child-level list.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Brands.BrandItem
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories.CategoryItem
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Gender.GenderItem
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.SortType
import jp.tallevel.datamodel.staffstart.Tag
import kotlinx.parcelize.parcelableCreator

/**
 * Moshi generates a JSON adapter for this class; every field may be absent, and isOneshot defaults
 * to false rather than null.
 */
@JsonClass(generateAdapter = true)
data class StaffStartCoordinatesQueryParam(
    val type: String? = null,
    val sortType: SortType? = null,
    val brands: List<BrandItem>? = null,
    val minHeight: Int? = null,
    val maxHeight: Int? = null,
    val genderType: List<GenderItem>? = null,
    val category: CategoryItem? = null,
    val tags: List<Tag>? = null,
    val keyword: String? = null,
    val productCode: String? = null,
    val isOneshot: Boolean? = false,
) : StaffStartCoordinatesQueryInterface {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)

        if (sortType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by constant name and restored with valueOf, so renaming a
            // SortType constant makes older parcels fail to read.
            parcel.writeString(sortType.name)
        }

        if (brands == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the items so the reader knows how many to rebuild; an empty
            // list writes flag 1 and count 0, and reads back as an empty list, not null.
            parcel.writeInt(brands.size)
            brands.forEach { it.writeToParcel(parcel, flags) }
        }

        if (minHeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minHeight)
        }

        if (maxHeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxHeight)
        }

        if (genderType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(genderType.size)
            genderType.forEach { it.writeToParcel(parcel, flags) }
        }

        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }

        if (tags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tags.size)
            tags.forEach { it.writeToParcel(parcel, flags) }
        }

        parcel.writeString(keyword)

        parcel.writeString(productCode)

        if (isOneshot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean takes two ints, flag then value: true writes 1,1, false writes 1,0 and
            // null writes only 0.
            parcel.writeInt(if (isOneshot) 1 else 0)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<StaffStartCoordinatesQueryParam> {
        override fun createFromParcel(parcel: Parcel): StaffStartCoordinatesQueryParam {
            // Kotlin evaluates these named arguments in the order written, which keeps each read
            // aligned with the matching write.
            return StaffStartCoordinatesQueryParam(
                type = parcel.readString(),
                sortType = if (parcel.readInt() == 0) null else SortType.valueOf(parcel.readString()!!),
                brands = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // MutableList runs the lambda once per index, taking size items off the parcel
                    // one after another.
                    MutableList(size) { BrandItem.CREATOR.createFromParcel(parcel) }
                },
                minHeight = if (parcel.readInt() == 0) null else parcel.readInt(),
                maxHeight = if (parcel.readInt() == 0) null else parcel.readInt(),
                genderType = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    MutableList(size) { GenderItem.CREATOR.createFromParcel(parcel) }
                },
                category = if (parcel.readInt() == 0) null else CategoryItem.CREATOR.createFromParcel(parcel),
                tags = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    MutableList(size) { parcelableCreator<Tag>().createFromParcel(parcel) }
                },
                keyword = parcel.readString(),
                productCode = parcel.readString(),
                isOneshot = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<StaffStartCoordinatesQueryParam?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaffStartCoordinatesQueryParam> = Creator()
    }

    /**
     * 疑似的に親カテゴリ階層を表現するcategories
     * 必ずサイズが1か0になる
     */
    val parentCategories: List<CategoryItem>
        get() =
            category?.let { if (category.isSelectAll) listOf(category) else emptyList() }
                ?: emptyList()

    /**
     * 子カテゴリ階層を表現するcategories
     */
    val childCategories: List<CategoryItem>
        get() =
            category?.let {
                // When isSelectAll is set, the category itself is reported by parentCategories, so
                // no children are returned here; otherwise its own childCategories are returned,
                // so at most one of the two getters is non-empty.
                if (category.isSelectAll) emptyList()
                else category.childCategories
            } ?: emptyList()
}
