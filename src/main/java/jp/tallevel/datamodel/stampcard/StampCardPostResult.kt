/*
 * Holds the result of posting stamp cards. It is decoded from JSON through Moshi-generated
 * adapters and passed between Android components as a Parcelable. Each level writes its fields to
 * a Parcel in a fixed order, and its CREATOR reads them back in that same order. No type headers
 * are written, so each nested StampCard, Stamp, Store and StampCardPopup value must be read by the
 * creator for the type that wrote it. Lists are written as a count followed by their elements, and
 * the nullable store as a 0/1 flag followed by the value only when present.
 */
package jp.tallevel.datamodel.stampcard

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

/**
 * スタンプカード投稿結果集合
 */
@JsonClass(generateAdapter = true)
data class StampCardPostResult(
    @Json(name = "stamp_cards") val stampCards: List<Card>
) : DataModel, Parcelable {

    /**
     * スタンプカード投稿結果
     */
    @JsonClass(generateAdapter = true)
    data class Card(
        @Json(name = "stamp_card") val stampCard: StampCard,
        @Json(name = "new_stamps") val newStamps: List<Stamp>,
        val store: Store?,
        val popups: List<StampCardPopup>
    ) : DataModel, Parcelable {

        /**
         * 店舗情報
         */
        @JsonClass(generateAdapter = true)
        data class Store(val id: Long, val name: String) : DataModel, Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeLong(id)
                parcel.writeString(name)
            }

            companion object {

                @JvmField
                val CREATOR = object : Parcelable.Creator<Store> {
                    override fun createFromParcel(parcel: Parcel): Store {
                        // Reads in the order writeToParcel wrote: the id as a long, then the name
                        // as a string.
                        return Store(parcel.readLong(), parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<Store?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Example layout: a card with 2 new stamps, no store and 1 popup writes the StampCard,
         * then 2, both stamps, 0, then 1 and the popup.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            stampCard.writeToParcel(parcel, flags)
            parcel.writeInt(newStamps.size)
            newStamps.forEach { it.writeToParcel(parcel, flags) }
            if (store == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                store.writeToParcel(parcel, flags)
            }
            parcel.writeInt(popups.size)
            popups.forEach { it.writeToParcel(parcel, flags) }
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Card> {
                override fun createFromParcel(parcel: Parcel): Card {
                    // Constructor arguments are evaluated left to right, so each read consumes the
                    // Parcel in the order writeToParcel wrote it. Reordering the parameters or the
                    // writes breaks decoding.
                    return Card(
                        StampCard.CREATOR.createFromParcel(parcel),
                        List(parcel.readInt()) { parcelableCreator<Stamp>().createFromParcel(parcel) },
                        if (parcel.readInt() == 0) null else Store.CREATOR.createFromParcel(parcel),
                        List(parcel.readInt()) { StampCardPopup.CREATOR.createFromParcel(parcel) }
                    )
                }

                override fun newArray(size: Int): Array<Card?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes only the count 0, and the creator then builds an empty list.
        parcel.writeInt(stampCards.size)
        stampCards.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StampCardPostResult> {
            override fun createFromParcel(parcel: Parcel): StampCardPostResult {
                return StampCardPostResult(
                    List(parcel.readInt()) { Card.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<StampCardPostResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
