/*
 * Holds optional search filters (a titled brand list, a titled height range and a titled gender
 * list) that can be read from JSON through Moshi and carried between Android components in a
 * Parcel. Each nested type's writeToParcel writes its fields in a fixed order, and its CREATOR
 * reads them back in that same order, so the two must change together. Lists are written as an int
 * count followed by each item inline. The outer object writes an int marker before each nested
 * object so a null filter takes only one int in the Parcel.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class StaffSearchParam(
    val brands: Brands?,
    val height: Height?,
    val gender: Gender?
) : DataModel, Parcelable {

    @JsonClass(generateAdapter = true)
    data class Brands(
        val title: String,
        val list: List<BrandItem>
    ) : DataModel, Parcelable {

        @JsonClass(generateAdapter = true)
        data class BrandItem(
            val code: String,
            val name: String
        ) : DataModel, Parcelable {
            /**
             * Only the code is returned, so interpolating or joining items gives codes: two items
             * with codes "A1" and "B2" joined with joinToString() give "A1, B2", not the full
             * data-class text.
             */
            override fun toString(): String {
                return code
            }

            companion object CREATOR : Parcelable.Creator<BrandItem> {
                override fun createFromParcel(parcel: Parcel): BrandItem {
                    // Kotlin evaluates arguments left to right, so code is read first and name
                    // second, matching the order in writeToParcel.
                    return BrandItem(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<BrandItem?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(code)
                parcel.writeString(name)
            }
        }

        companion object CREATOR : Parcelable.Creator<Brands> {
            override fun createFromParcel(parcel: Parcel): Brands {
                val title = parcel.readString()!!
                // The count must be read before the items because items carry no marker of their
                // own. A Brands with two items is laid out as title, 2, code, name, code, name.
                val size = parcel.readInt()
                val list = ArrayList<BrandItem>(size)
                repeat(size) {
                    // Items are read inline from the same Parcel, which advances past each item's
                    // two strings before the next item.
                    list.add(BrandItem.CREATOR.createFromParcel(parcel))
                }
                return Brands(title, list)
            }

            override fun newArray(size: Int): Array<Brands?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // Writes the item count followed by each item.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Height(
        val title: String,
        @Json(name = "min_height") val minHeight: Int,
        @Json(name = "max_height") val maxHeight: Int
    ) : DataModel, Parcelable {

        companion object CREATOR : Parcelable.Creator<Height> {
            override fun createFromParcel(parcel: Parcel): Height {
                // Reads title, minHeight and maxHeight in argument order, matching writeToParcel;
                // swapping the two ints in either place would silently swap min and max.
                return Height(parcel.readString()!!, parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Height?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeInt(minHeight)
            parcel.writeInt(maxHeight)
        }
    }

    /**
     * SortType is not part of StaffSearchParam and is not parcelled here; its toString yields the
     * numeric id, so POPULAR becomes "2".
     */
    enum class SortType(val id: Int) {
        NEWER(1),
        POPULAR(2);

        override fun toString(): String {
            return id.toString()
        }
    }

    @JsonClass(generateAdapter = true)
    data class Gender(
        val title: String,
        val list: List<GenderItem>
    ) : DataModel, Parcelable {

        @JsonClass(generateAdapter = true)
        data class GenderItem(
            val name: String,
            val value: Int
        ) : DataModel, Parcelable {
            /**
             * The value is returned as text, so GenderItem("x", 1) prints as "1".
             */
            override fun toString(): String {
                return value.toString()
            }

            companion object CREATOR : Parcelable.Creator<GenderItem> {
                override fun createFromParcel(parcel: Parcel): GenderItem {
                    return GenderItem(parcel.readString()!!, parcel.readInt())
                }

                override fun newArray(size: Int): Array<GenderItem?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
                parcel.writeInt(value)
            }
        }

        companion object CREATOR : Parcelable.Creator<Gender> {
            override fun createFromParcel(parcel: Parcel): Gender {
                val title = parcel.readString()!!
                // As with Brands, the count comes first; a count of 0 gives an empty list and
                // reads no items.
                val size = parcel.readInt()
                val list = ArrayList<GenderItem>(size)
                repeat(size) {
                    // Each item reads one string then one int from the current Parcel position.
                    list.add(GenderItem.CREATOR.createFromParcel(parcel))
                }
                return Gender(title, list)
            }

            override fun newArray(size: Int): Array<Gender?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // Writes the item count followed by each item.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<StaffSearchParam> {
        override fun createFromParcel(parcel: Parcel): StaffSearchParam {
            return StaffSearchParam(
                if (parcel.readInt() == 0) null else Brands.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Height.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Gender.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StaffSearchParam?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each field is preceded by a 0/1 marker for null/present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (brands == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // brands is a val, so the null check smart-casts it and the body follows its marker
            // directly.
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
    }
}
