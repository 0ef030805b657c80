/*
 * Describes a free-size button cassette that Moshi fills from JSON and that is written to and read
 * from an Android Parcel by hand. writeToParcel and each Creator.createFromParcel must handle
 * fields in the same order. Each nullable part is preceded by an int flag, 1 when present and 0
 * when absent, and padding always comes last with no flag. Basic and Padding carry their own
 * Parcelable code, and Style travels as its enum constant name.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class FreeSizeButton(
    /** 外観の基本 */
    val basic: Basic?,
    /** 背景画像設定 */
    val image: Image?,
    /** 押下アクション */
    val link: Link?,
    /** 内包要素のパディング */
    val padding: Padding
): CassetteDataModel, Parcelable {
    companion object {
        @JvmField
        @Suppress("MemberVisibilityCanBePrivate")
        val CREATOR: Parcelable.Creator<FreeSizeButton> = Creator()
    }

    class Creator : Parcelable.Creator<FreeSizeButton> {
        /**
         * Before each nullable part, the flag int from writeToParcel is read. A 0 gives null and
         * consumes nothing more for that part, so the next read starts at the next flag or at
         * padding.
         */
        override fun createFromParcel(parcel: Parcel) =
            FreeSizeButton(
                basic = if (parcel.readInt() == 0) null else Basic.CREATOR.createFromParcel(parcel),
                image = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                link = if (parcel.readInt() == 0) null else Link.CREATOR.createFromParcel(parcel),
                padding = Padding.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) =
            arrayOfNulls<FreeSizeButton?>(size)
    }

    @JsonClass(generateAdapter = true)
    data class Basic(
        /** テキスト設定 */
        val label: RichText,
        /** ボタンのスタイル */
        val style: Style,
        /** 背景色 */
        @Json(name = "background_color")
        val backgroundColor: String
    ): DataModel, Parcelable {
        companion object {
            @JvmField
            @Suppress("MemberVisibilityCanBePrivate")
            val CREATOR: Parcelable.Creator<Basic> = Creator()
        }

        class Creator : Parcelable.Creator<Basic> {
            /**
             * Reads label, then style name, then color, the order Basic.writeToParcel writes them.
             * valueOf throws for a name that is not a Style constant, and !! throws if a null
             * string was read.
             */
            override fun createFromParcel(parcel: Parcel) =
                Basic(label = parcelableCreator<RichText>().createFromParcel(parcel),
                      style = Style.valueOf(parcel.readString()!!),
                      backgroundColor = parcel.readString()!!)

            override fun newArray(size: Int) =
                arrayOfNulls<Basic?>(size)
        }

        override fun describeContents() =
            0

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            label.writeToParcel(this, flags)
            // Style is stored by constant name, so renaming or removing a constant makes valueOf
            // fail on data carrying the old name.
            writeString(style.name)
            writeString(backgroundColor)
        }
    }

    /** ボタンのスタイル */
    enum class Style {
        /** 枠線のみ */
        @Json(name = "outline")
        OUTLINE,
        /** 塗りつぶし */
        @Json(name = "solid")
        SOLID,
        // こちらは、未定義値です。
        UNKNOWN;

        /** 枠線スタイルか確認 */
        val isOutline
            get() = this == OUTLINE
    }

    /**
     * パディング
     */
    @JsonClass(generateAdapter = true)
    data class Padding(
        /** left */
        val left: Int,
        /** Top */
        val top: Int,
        /** Right */
        val right: Int,
        /** Bottom */
        val bottom: Int
    ): DataModel, Parcelable {
        companion object {
            @JvmField
            @Suppress("MemberVisibilityCanBePrivate")
            val CREATOR: Parcelable.Creator<Padding> = Creator()
        }

        class Creator : Parcelable.Creator<Padding> {
            /**
             * The arguments are positional, so the four reads map to left, top, right and bottom
             * in the order writeToParcel writes them.
             */
            override fun createFromParcel(parcel: Parcel) =
                Padding(parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt())

            override fun newArray(size: Int) =
                arrayOfNulls<Padding?>(size)
        }

        override fun describeContents() =
            0

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeInt(left)
            writeInt(top)
            writeInt(right)
            writeInt(bottom)
        }
    }

    override fun describeContents() =
        0

    /**
     * For each nullable part, also runs only when the part is non-null and writes flag 1 followed
     * by the part. Because also returns its non-null receiver, the run branch is skipped. A null
     * part falls through to run, which writes flag 0. Example: basic null with image and link set
     * writes 0, 1, image, 1, link, then padding.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        basic?.also {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            writeInt(0)
        }
        image?.also {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            writeInt(0)
        }
        link?.also {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            writeInt(0)
        }
        // padding is non-null, so it is written without a flag, and createFromParcel reads it
        // unconditionally as the final item.
        padding.writeToParcel(parcel, flags)
    }
}
