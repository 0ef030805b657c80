/*
 * Models a layout map with an id, a name, a flat list of groups and a list of child entries that
 * each hold their own groups. It is read from JSON through LayoutMapJsonAdapter and passed as a
 * Parcelable. Each class writes its fields to a Parcel in declaration order, putting each list's
 * element count before its elements. Its Creator reads the fields back in exactly that order.
 * Nested entries are written by calling the child's writeToParcel directly and read back through
 * the child's CREATOR, so no class name or null marker is stored for them.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * The JSON key children maps onto childrenLayoutGroup; the other keys match their property names.
 */
@JsonClass(generateAdapter = true)
data class LayoutMap(
    val id: Long,
    val name: String,
    @Json(name = "groups") val groups: List<LayoutGroup>,
    @Json(name = "children") val childrenLayoutGroup: List<ChildrenLayoutGroup>,
) : DataModel, Parcelable {
    /**
     * The smallest unit here, written to a Parcel as one long followed by one string.
     */
    @JsonClass(generateAdapter = true)
    data class LayoutGroup(
        val id: Long,
        val name: String,
    ) : DataModel, Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The Creator below reads in this same order. Swapping these two writes without swapping
         * the reads would misread every parcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(name)
        }

        class Creator : Parcelable.Creator<LayoutGroup> {
            override fun createFromParcel(parcel: Parcel): LayoutGroup {
                // readString()!! throws NullPointerException if the parcel holds a null string at
                // this position. A parcel produced by writeToParcel carries the non-null name
                // here.
                return LayoutGroup(id = parcel.readLong(), name = parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<LayoutGroup?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LayoutGroup> = Creator()
        }
    }

    @JsonClass(generateAdapter = true)
    data class ChildrenLayoutGroup(
        val id: Long,
        val name: String,
        val groups: List<LayoutGroup>,
    ) : DataModel, Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(name)
            // The count goes first so the reader knows how many entries follow. For example, an
            // entry with 3 groups writes a long, a string, the int 3, then three long-and-string
            // pairs.
            parcel.writeInt(groups.size)
            groups.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        class Creator : Parcelable.Creator<ChildrenLayoutGroup> {
            override fun createFromParcel(parcel: Parcel): ChildrenLayoutGroup {
                return run {
                    val id = parcel.readLong()
                    val name = parcel.readString()!!
                    // Reads the count, then exactly that many LayoutGroups through their CREATOR.
                    // A count of 0 gives an empty list.
                    val groups = buildList {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(LayoutGroup.CREATOR.createFromParcel(parcel))
                        }
                    }
                    ChildrenLayoutGroup(
                        id = id,
                        name = name,
                        groups = groups
                    )
                }
            }

            override fun newArray(size: Int): Array<ChildrenLayoutGroup?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChildrenLayoutGroup> = Creator()
        }
    }

    override fun describeContents(): Int = 0

    /**
     * A map with 2 groups and 1 child holding 3 groups is written as: long, string, 2, two
     * long-and-string pairs, 1, then the child's long, string, 3 and three more pairs.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeInt(groups.size)
        groups.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(childrenLayoutGroup.size)
        childrenLayoutGroup.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<LayoutMap> {
        override fun createFromParcel(parcel: Parcel): LayoutMap {
            return run {
                val id = parcel.readLong()
                val name = parcel.readString()!!
                val groups = buildList {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(LayoutGroup.CREATOR.createFromParcel(parcel))
                    }
                }
                // This must come after the groups loop because a Parcel is read sequentially.
                // Reading children first would treat group data as child entries.
                val childrenLayoutGroup = buildList {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(ChildrenLayoutGroup.CREATOR.createFromParcel(parcel))
                    }
                }
                LayoutMap(
                    id = id,
                    name = name,
                    groups = groups,
                    childrenLayoutGroup = childrenLayoutGroup
                )
            }
        }

        override fun newArray(size: Int): Array<LayoutMap?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutMap> = Creator()
    }
}
