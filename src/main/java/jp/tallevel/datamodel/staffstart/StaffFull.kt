/*
 * Models a staff member's full profile, with nested store, SNS link and favorite-button types,
 * decoded from snake_case JSON keys by generated Moshi adapters and sent through Android parcels.
 * Each type writes its fields in a fixed sequence, and its Parcel constructor reads them back in
 * that same sequence. A change to one side must therefore be mirrored on the other. Nullable
 * store, count, boolean and button values are each preceded by an int flag: 0 means null and
 * nothing follows, 1 means the value follows.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class StaffFull(
    val id: Long,
    val image: Uri?,
    @Json(name = "label_name") val labelName: String?,
    val name: String,
    val store: Store?,
    @Json(name = "favorite_count") val favoriteCount: Int?,
    val favorited: Boolean?,
    val profile: String?,
    @Json(name = "user_attributes") val userAttributes: String?,
    @Json(name = "personal_info") val personalInfo: String?,
    val sns: List<Sns>,
    @Json(name = "favorite_button") val favoriteButton: FavoriteButton?
) : DataModel, Parcelable {
    /**
     * Mirrors writeToParcel field by field. The image and the nullable strings can come back as
     * null, while name is asserted non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readParcelable(StaffFull::class.java.classLoader),
        parcel.readString(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            Store(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        List<Sns>(parcel.readInt()) { Sns.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) {
            null
        } else {
            FavoriteButton(parcel)
        }
    )

    @JsonClass(generateAdapter = true)
    data class Store(
        val id: Long,
        val name: String
    ) : DataModel, Parcelable {
        // Reads id then name, matching Store.writeToParcel. A null name in the parcel throws here.
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(name)
        }

        // Naming the companion CREATOR provides the static field that the Android runtime looks up
        // by name.
        companion object CREATOR : Parcelable.Creator<Store> {
            override fun createFromParcel(parcel: Parcel): Store {
                return Store(parcel)
            }

            override fun newArray(size: Int): Array<Store?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Sns(
        @Json(name = "icon_image_url") val iconImageUrl: Uri,
        val url: Uri
    ) : DataModel, Parcelable {
        /**
         * Both URIs are read as Parcelables and asserted non-null, matching the non-null
         * properties.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(Sns::class.java.classLoader)!!,
            parcel.readParcelable(Sns::class.java.classLoader)!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(iconImageUrl, flags)
            parcel.writeParcelable(url, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Sns> {
                override fun createFromParcel(parcel: Parcel) = Sns(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Sns>(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class FavoriteButton(
        @Json(name = "favorite_label") val favoriteLabel: String,
        @Json(name = "unfavorite_label") val unfavoriteLabel: String
    ) : DataModel, Parcelable {
        /**
         * Reads both labels in write order and asserts each is non-null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(favoriteLabel)
            parcel.writeString(unfavoriteLabel)
        }

        companion object CREATOR : Parcelable.Creator<FavoriteButton> {
            override fun createFromParcel(parcel: Parcel): FavoriteButton {
                return FavoriteButton(parcel)
            }

            override fun newArray(size: Int): Array<FavoriteButton?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeParcelable(image, flags)
        parcel.writeString(labelName)
        parcel.writeString(name)
        // Writes a presence flag before the optional store, so the reader knows whether Store
        // fields follow.
        if (store == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            store.writeToParcel(parcel, flags)
        }
        if (favoriteCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(favoriteCount)
        }
        if (favorited == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // After the presence flag, the boolean is stored as an int: 1 for true and 0 for
            // false.
            parcel.writeInt(
                if (favorited) {
                    1
                } else {
                    0
                }
            )
        }
        parcel.writeString(profile)
        parcel.writeString(userAttributes)
        parcel.writeString(personalInfo)
        // The count is written before the entries so the reading constructor can size the list.
        parcel.writeInt(sns.size)
        sns.forEach { it.writeToParcel(parcel, flags) }
        if (favoriteButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            favoriteButton.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    /**
     * Returns userAttributes with one trailing slash removed, or an empty string when
     * userAttributes is null. For example, "a/b/" becomes "a/b", and "a//" becomes "a/".
     */
    fun getStaffProfileText(): String = userAttributes?.removeSuffix("/") ?: ""

    companion object CREATOR : Parcelable.Creator<StaffFull> {
        override fun createFromParcel(parcel: Parcel): StaffFull {
            return StaffFull(parcel)
        }

        override fun newArray(size: Int): Array<StaffFull?> {
            return arrayOfNulls(size)
        }
    }
}
