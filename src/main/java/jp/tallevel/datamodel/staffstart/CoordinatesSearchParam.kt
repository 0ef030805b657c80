/*
 * Models a search filter for coordinates with seven optional sections: brands, height, gender,
 * categories, top tag, product code and keyword. It is read from JSON through Moshi-generated
 * adapters and passed between Android components as a Parcelable. Each section and list item
 * writes and reads its own fields by hand, so every writeToParcel and its matching
 * createFromParcel must handle the same fields in the same order. List sections write their title,
 * then an item count, then each item, while the outer class puts a presence flag before each
 * section. Several types override toString to return a bare code, value, id or title instead of
 * the data-class text.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.str.ResourceUtils
import kotlinx.parcelize.parcelableCreator

/**
 * JSON keys top_tag and product_code map to topTag and productCode; any section may be null,
 * either because the key is missing from the JSON or because its parcel flag is 0.
 */
@JsonClass(generateAdapter = true)
data class CoordinatesSearchParam(
    val brands: Brands?,
    val height: Height?,
    val gender: Gender?,
    val categories: Categories?,
    @Json(name = "top_tag") val topTag: TopTag?,
    @Json(name = "product_code") val productCode: ProductCode?,
    val keyword: Keyword?
) : DataModel, Parcelable {
    @JsonClass(generateAdapter = true)
    data class Brands(val title: String, val list: List<BrandItem>) : DataModel, Parcelable {
        /**
         * toString returns only code, so with codes "A" and "B" a call to joinToString on the list
         * gives "A, B"; name never appears in that text.
         */
        @JsonClass(generateAdapter = true)
        data class BrandItem(val code: String, val name: String) : DataModel, Parcelable {
            override fun toString(): String {
                return code
            }

            /**
             * 0 means the parcel carries no file descriptors for this object.
             */
            override fun describeContents(): Int = 0
            /**
             * Code is written before name, the same order createFromParcel reads them back in.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(code)
                dest.writeString(name)
            }

            companion object CREATOR : Parcelable.Creator<BrandItem> {
                /**
                 * Both strings were written non-null, and the !! throws NullPointerException if
                 * the parcel holds a null string at that position.
                 */
                override fun createFromParcel(parcel: Parcel): BrandItem {
                    return BrandItem(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<BrandItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            // The count written before the items tells createFromParcel how many BrandItem records
            // follow.
            dest.writeInt(list.size)
            list.forEach { it.writeToParcel(dest, flags) }
        }

        companion object CREATOR : Parcelable.Creator<Brands> {
            override fun createFromParcel(parcel: Parcel): Brands {
                val title = parcel.readString()!!
                val len = parcel.readInt()
                val array = mutableListOf<BrandItem>()
                // 0..len - 1 covers exactly len indices; a count of 0 gives the empty range 0..-1,
                // so no item is read and the list stays empty.
                for (i in 0..len - 1) {
                    // Each pass reads from the current parcel position, so it consumes exactly the
                    // two strings that one BrandItem.writeToParcel call wrote.
                    BrandItem.CREATOR.createFromParcel(parcel)?.also { array.add(it) }
                }
                // toList copies the builder into a read-only List for the new Brands.
                return Brands(
                    title,
                    array.toList()
                )
            }

            override fun newArray(size: Int): Array<Brands?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Gender(val title: String, val list: List<GenderItem>) : DataModel, Parcelable {
        @JsonClass(generateAdapter = true)
        data class GenderItem(val name: String, val value: Int) : DataModel, Parcelable {
            /**
             * Prints only the numeric value, so a GenderItem with value 2 renders as "2".
             */
            override fun toString(): String {
                return value.toString()
            }

            override fun describeContents(): Int = 0
            /**
             * A string followed by an int, the order GenderItem.CREATOR reads them back in.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
                dest.writeInt(value)
            }

            companion object CREATOR : Parcelable.Creator<GenderItem> {
                override fun createFromParcel(parcel: Parcel): GenderItem {
                    return GenderItem(
                        parcel.readString()!!,
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<GenderItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(list.size)
            list.forEach { it.writeToParcel(dest, flags) }
        }

        companion object CREATOR : Parcelable.Creator<Gender> {
            override fun createFromParcel(parcel: Parcel): Gender {
                val title = parcel.readString()!!
                val len = parcel.readInt()
                val array = mutableListOf<GenderItem>()
                // Reads len GenderItem records, each a string followed by an int.
                for (i in 0..len - 1) {
                    GenderItem.CREATOR.createFromParcel(parcel)?.also { array.add(it) }
                }
                return Gender(
                    title,
                    array.toList()
                )
            }

            override fun newArray(size: Int): Array<Gender?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * toString prints the numeric id, so MALE renders as "1", FEMALE as "2" and UNSPECIFIED as
     * "3".
     */
    enum class GenderType(val id: Int) {
        MALE(1),
        FEMALE(2),
        UNSPECIFIED(3),
        ;

        override fun toString(): String {
            return id.toString()
        }
    }

    @JsonClass(generateAdapter = true)
    data class TopTag(val title: String, val list: List<Tag>) : DataModel, Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(list.size)
            // Each Tag writes itself, and the reader uses Tag's own creator, so both sides stay in
            // step without this class knowing Tag's layout.
            list.forEach { it.writeToParcel(dest, flags) }
        }

        companion object CREATOR : Parcelable.Creator<TopTag> {
            override fun createFromParcel(parcel: Parcel): TopTag {
                val title = parcel.readString()!!
                val len = parcel.readInt()
                val array = mutableListOf<Tag>()
                for (i in 0..len - 1) {
                    // parcelableCreator<Tag>() fetches Tag's Parcelable.Creator through
                    // kotlinx.parcelize, and each call reads one Tag record from the current
                    // position.
                    parcelableCreator<Tag>().createFromParcel(parcel)?.also { array.add(it) }
                }
                return TopTag(
                    title,
                    array.toList()
                )
            }

            override fun newArray(size: Int): Array<TopTag?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class ProductCode(val title: String) : DataModel, Parcelable {
        /**
         * Returns the raw title, so a ProductCode placed in a string template reads as that text
         * alone.
         */
        override fun toString(): String {
            return title
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
        }

        companion object CREATOR : Parcelable.Creator<ProductCode> {
            override fun createFromParcel(parcel: Parcel): ProductCode {
                return ProductCode(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ProductCode?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Keyword(val title: String) : DataModel, Parcelable {
        /**
         * Like ProductCode, a Keyword prints as its bare title.
         */
        override fun toString(): String {
            return title
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
        }

        companion object CREATOR : Parcelable.Creator<Keyword> {
            override fun createFromParcel(parcel: Parcel): Keyword {
                return Keyword(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Keyword?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * JSON keys min_height and max_height map to minHeight and maxHeight.
     */
    @JsonClass(generateAdapter = true)
    data class Height(
        val title: String,
        @Json(name = "min_height") val minHeight: Int,
        @Json(name = "max_height") val maxHeight: Int
    ) : DataModel, Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(minHeight)
            dest.writeInt(maxHeight)
        }

        companion object CREATOR : Parcelable.Creator<Height> {
            /**
             * The two readInt calls are positional arguments, and Kotlin evaluates arguments left
             * to right, so the first int goes back into minHeight and the second into maxHeight.
             */
            override fun createFromParcel(parcel: Parcel): Height {
                return Height(
                    parcel.readString()!!, parcel.readInt(), parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Height?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Categories(val title: String, val list: List<CategoryItem>) : DataModel, Parcelable {
        /**
         * A category holds child categories of the same type to any depth under the
         * child_categories key; isParent and isSelectAll default to true and false when the JSON
         * leaves them out.
         */
        @JsonClass(generateAdapter = true)
        data class CategoryItem(
            val name: String,
            val code: String,
            @Json(name = "child_categories") val childCategories: List<CategoryItem>,
            val isParent: Boolean = true,
            val isSelectAll: Boolean = false
        ) : DataModel, Parcelable {
            /**
             * Prints only code, so a list of items joins into their codes.
             */
            override fun toString(): String {
                return code
            }

            override fun describeContents(): Int = 0
            /**
             * Layout is name, code, child count, each child in this same layout, then isParent and
             * isSelectAll as 1 or 0; the flags come after the children, so a reader must consume
             * the whole subtree before reaching them.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
                dest.writeString(code)
                dest.writeInt(childCategories.size)
                // Recursion goes as deep as the nesting of childCategories.
                childCategories.forEach { it.writeToParcel(dest, flags) }
                dest.writeInt(if (isParent) 1 else 0)
                dest.writeInt(if (isSelectAll) 1 else 0)
            }

            companion object CREATOR : Parcelable.Creator<CategoryItem> {
                override fun createFromParcel(parcel: Parcel): CategoryItem {
                    val name = parcel.readString()!!
                    val code = parcel.readString()!!
                    val size = parcel.readInt()

                    val childCategories = mutableListOf<CategoryItem>()
                    for (i in 0..size - 1) {
                        // Recurses once per child: with size 2 and a first child that has one
                        // grandchild, the reader takes the parent's strings and 2, then child one
                        // with its grandchild and flags, then child two, and last the parent's own
                        // two flags.
                        CategoryItem.CREATOR.createFromParcel(parcel)
                            ?.also { childCategories.add(it) }
                    }

                    // Any non-zero int reads as true, which covers the 1 written for true.
                    val isParent = parcel.readInt() != 0
                    val isSelectAll = parcel.readInt() != 0

                    return CategoryItem(
                        name, code, childCategories, isParent, isSelectAll
                    )
                }

                override fun newArray(size: Int): Array<CategoryItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(list.size)
            // Each top-level CategoryItem carries its whole subtree, so this one count is only the
            // number of roots.
            list.forEach { it.writeToParcel(dest, flags) }
        }

        companion object CREATOR : Parcelable.Creator<Categories> {
            override fun createFromParcel(parcel: Parcel): Categories {
                val title = parcel.readString()!!
                val len = parcel.readInt()
                val array = mutableListOf<CategoryItem>()
                for (i in 0..len - 1) {
                    // Each call returns one fully built root with all of its descendants.
                    CategoryItem.CREATOR.createFromParcel(parcel)?.also { array.add(it) }
                }
                return Categories(
                    title,
                    array.toList()
                )
            }

            override fun newArray(size: Int): Array<Categories?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * toString yields the id (NEWER prints as "1", POPULAR as "2"). title gives the localized
     * label for display.
     */
    enum class SortType(val id: Int) {
        NEWER(1),
        POPULAR(2),
        ;

        /**
         * title has only a getter and no backing field, so the label is looked up through
         * ResourceUtils on every read rather than stored with the constant.
         */
        val title: String
            get() = when (this) {
                NEWER -> ResourceUtils.getString(R.string.staffstart_sort_type_label_newer)
                POPULAR -> ResourceUtils.getString(R.string.staffstart_sort_type_label_popular)
            }

        override fun toString(): String {
            return id.toString()
        }
    }

    override fun describeContents(): Int = 0
    /**
     * Each section is written as an int flag, 0 for null, or 1 followed by the section's own
     * payload; the seven sections go in constructor order from brands to keyword.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (brands == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // brands is a val, so the null check above smart-casts it to non-null here.
            brands.writeToParcel(parcel, flags)
        }
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            height.writeToParcel(parcel, flags)
        }

        if (gender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            gender.writeToParcel(parcel, flags)
        }

        if (categories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            categories.writeToParcel(parcel, flags)
        }

        if (topTag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            topTag.writeToParcel(parcel, flags)
        }

        if (productCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            productCode.writeToParcel(parcel, flags)
        }

        if (keyword == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            keyword.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CoordinatesSearchParam> {
        override fun createFromParcel(parcel: Parcel): CoordinatesSearchParam {
            // Arguments are evaluated left to right, so each flag is read just before its own
            // section, matching the write order; with leading flags 0 then 1, brands becomes null
            // and a Height is read from the bytes that follow.
            return CoordinatesSearchParam(
                if (parcel.readInt() == 0) null else Brands.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Height.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Gender.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Categories.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TopTag.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ProductCode.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Keyword.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CoordinatesSearchParam?> {
            return arrayOfNulls(size)
        }
    }
}
