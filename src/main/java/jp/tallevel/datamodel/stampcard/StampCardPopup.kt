/*
 * Holds a stamp-card popup parsed from JSON by a Moshi-generated adapter, plus its nested goal,
 * link button, favorite button and enum types, and lets each of them travel through an Android
 * Parcel. The insight and store fields are marked @Transient, so they are left out of JSON and are
 * filled in after parsing through setInsight and setStore, which return the same instance for
 * chaining. Each writeToParcel and its matching Creator.createFromParcel must read and write
 * fields in the same order. Nullable nested objects are preceded by an int flag, 1 when present
 * and 0 when absent. Enums travel as their constant name.
 */
package jp.tallevel.datamodel.stampcard

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class StampCardPopup(
    val title: String?,
    val description: String,
    val image: Uri?,
    val type: Type,
    @Json(name = "incentive_type")
    val incentiveType: IncentiveType,
    @Json(name = "intermediate_goal")
    val intermediateGoal: IntermediateGoal?,
    @Json(name = "link_button")
    val linkButton: LinkButton?,
    @Json(name = "store_favorite_button")
    val storeFavoriteButton: StoreFavoriteButton?,
    @Transient
    var insight: Insight? = null,
    @Transient
    var store: StampCardPostResult.Card.Store? = null
) : DataModel, Parcelable {

    /**
     * Builds the Insight from the card's stampCard and store and mutates this instance in place.
     * The popup's own store field is left untouched. Because insight is a constructor property of
     * a data class, setting it changes equals and hashCode for this object.
     */
    fun setInsight(card: StampCardPostResult.Card): StampCardPopup {
        insight = Insight(card.stampCard, card.store)
        return this
    }

    /**
     * Passing null clears store. Like setInsight, it mutates and returns this and affects
     * equality.
     */
    fun setStore(store: StampCardPostResult.Card.Store?): StampCardPopup {
        this.store = store
        return this
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here is the read order in Creator, and the two must stay in step. For
     * example, a popup with no intermediateGoal writes 0 and then goes straight to the linkButton
     * flag, so the reader sees 0, yields null and reads the next flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(description)
            // No presence flag is needed here, because writeParcelable records null itself and
            // readParcelable returns it.
            writeParcelable(image, flags)
            // Enum fields are non-null, so they are written directly with no flag.
            type.writeToParcel(this, flags)
            incentiveType.writeToParcel(this, flags)
            if (intermediateGoal != null) {
                writeInt(1)
                intermediateGoal.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            if (linkButton != null) {
                writeInt(1)
                linkButton.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            if (storeFavoriteButton != null) {
                writeInt(1)
                storeFavoriteButton.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            if (insight != null) {
                writeInt(1)
                // The !! is needed because insight is a var, which Kotlin cannot smart-cast after
                // the null check. The same applies to store below.
                insight!!.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            if (store != null) {
                writeInt(1)
                store!!.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StampCardPopup> = Creator()
    }

    class Creator : Parcelable.Creator<StampCardPopup> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them. description is non-null, so
         * a null string in the parcel throws at the !!.
         */
        override fun createFromParcel(parcel: Parcel): StampCardPopup = StampCardPopup(
            title = parcel.readString(),
            description = parcel.readString()!!,
            image = parcel.readParcelable(StampCardPopup::class.java.classLoader),
            type = Type.CREATOR.createFromParcel(parcel),
            incentiveType = IncentiveType.CREATOR.createFromParcel(parcel),
            intermediateGoal = if (parcel.readInt() == 0) null else IntermediateGoal.CREATOR.createFromParcel(
                parcel
            ),
            linkButton = if (parcel.readInt() == 0) null else LinkButton.CREATOR.createFromParcel(
                parcel
            ),
            storeFavoriteButton = if (parcel.readInt() == 0) null else StoreFavoriteButton.CREATOR.createFromParcel(
                parcel
            ),
            insight = if (parcel.readInt() == 0) null else Insight.CREATOR.createFromParcel(parcel),
            store = if (parcel.readInt() == 0) null else StampCardPostResult.Card.Store.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<StampCardPopup?> = arrayOfNulls(size)
    }

    /**
     * Pairs the stamp card with an optional store. The computed ids below give their values as
     * strings.
     */
    data class Insight(val stampCard: StampCard, val store: StampCardPostResult.Card.Store?) :
        DataModel, Parcelable {
        /**
         * Computed on each access from stampCard.id. storeId is null when store is null or its id
         * is null.
         */
        val stampCardId get() = stampCard.id.toString()
        val storeId get() = store?.id?.toString()

        override fun describeContents(): Int = 0

        /**
         * stampCard is non-null, so it is written without a flag. Only store carries the 1/0
         * marker.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            stampCard.writeToParcel(parcel, flags)
            if (store != null) {
                parcel.writeInt(1)
                store.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Insight> = Creator()
        }

        class Creator : Parcelable.Creator<Insight> {
            override fun createFromParcel(parcel: Parcel): Insight = Insight(
                stampCard = StampCard.CREATOR.createFromParcel(parcel),
                store = if (parcel.readInt() == 0) null else StampCardPostResult.Card.Store.CREATOR.createFromParcel(
                    parcel
                )
            )

            override fun newArray(size: Int): Array<Insight?> = arrayOfNulls(size)
        }
    }

    /**
     * Parceled as a long id followed by an int number, read back in the same order.
     */
    data class IntermediateGoal(
        val id: Long,
        val number: Int
    ) : DataModel, Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeInt(number)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IntermediateGoal> = Creator()
        }

        class Creator : Parcelable.Creator<IntermediateGoal> {
            override fun createFromParcel(parcel: Parcel): IntermediateGoal = IntermediateGoal(
                id = parcel.readLong(),
                number = parcel.readInt()
            )

            override fun newArray(size: Int): Array<IntermediateGoal?> = arrayOfNulls(size)
        }
    }

    /**
     * All fields are non-null. The reader uses !! on url and text, so a parcel holding null for
     * either throws instead of building a partial button.
     */
    data class LinkButton(
        @Json(name = "view_type")
        val viewType: ViewType,
        val url: Uri,
        val text: String
    ) : DataModel, Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            viewType.writeToParcel(parcel, flags)
            parcel.writeParcelable(url, flags)
            parcel.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LinkButton> = Creator()
        }

        class Creator : Parcelable.Creator<LinkButton> {
            override fun createFromParcel(parcel: Parcel): LinkButton = LinkButton(
                viewType = ViewType.CREATOR.createFromParcel(parcel),
                url = parcel.readParcelable(LinkButton::class.java.classLoader)!!,
                text = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<LinkButton?> = arrayOfNulls(size)
        }
    }

    data class StoreFavoriteButton(
        val favorited: Boolean,
        @Json(name = "favorite_label")
        val favoriteLabel: String,
        @Json(name = "unfavorite_label")
        val unFavoriteLabel: String
    ) : DataModel, Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The boolean is stored as an int. The reader treats any nonzero value as true, so 1
            // round-trips to true and 0 to false.
            parcel.writeInt(if (favorited) 1 else 0)
            parcel.writeString(favoriteLabel)
            parcel.writeString(unFavoriteLabel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StoreFavoriteButton> = Creator()
        }

        class Creator : Parcelable.Creator<StoreFavoriteButton> {
            override fun createFromParcel(parcel: Parcel): StoreFavoriteButton = StoreFavoriteButton(
                favorited = parcel.readInt() != 0,
                favoriteLabel = parcel.readString()!!,
                unFavoriteLabel = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<StoreFavoriteButton?> = arrayOfNulls(size)
        }
    }

    enum class Type : DataModel, Parcelable {
        @Json(name = "stamp_granted")
        STAMP_GRANTED,
        @Json(name = "intermediate_goal_achieved")
        INTERMEDIATE_GOAL_ACHIEVED,
        @Json(name = "stamp_completed")
        STAMP_COMPLETED,
        @Json(name = "alert")
        ALERT,
        UNKNOWN;

        override fun describeContents(): Int = 0

        /**
         * Writes the Kotlin constant name, for example "STAMP_GRANTED", not the JSON string
         * "stamp_granted". The reader therefore decodes it with valueOf.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Type> = Creator()
        }

        class Creator : Parcelable.Creator<Type> {
            /**
             * valueOf throws IllegalArgumentException for a name with no matching constant, and
             * the !! throws if the string is null.
             */
            override fun createFromParcel(source: Parcel): Type = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<out Type?>? = arrayOfNulls(size)
        }
    }

    /**
     * Tells how a LinkButton's url is to be opened. Parceling works the same way as in Type.
     */
    enum class ViewType : DataModel, Parcelable {
        @Json(name = "webview")
        WEBVIEW,
        @Json(name = "url_scheme")
        URL_SCHEME,
        UNKNOWN;

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the constant name, for example "URL_SCHEME", which the Creator reads back
            // with valueOf.
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ViewType> = Creator()
        }

        class Creator : Parcelable.Creator<ViewType> {
            override fun createFromParcel(source: Parcel): ViewType = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<out ViewType?>? = arrayOfNulls(size)
        }
    }

    /**
     * Kind of incentive on the popup. Like the other enums, it round-trips through a Parcel by
     * name and has an UNKNOWN constant with no JSON name.
     */
    enum class IncentiveType : DataModel, Parcelable {
        @Json(name = "none")
        NONE,
        @Json(name = "coupon")
        COUPON,
        @Json(name = "other")
        OTHER,
        UNKNOWN;

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IncentiveType> = Creator()
        }

        class Creator : Parcelable.Creator<IncentiveType> {
            /**
             * Throws on a null or unmatched name, the same way as the Type and ViewType creators.
             */
            override fun createFromParcel(source: Parcel): IncentiveType =
                valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<out IncentiveType?>? = arrayOfNulls(size)
        }
    }
}
