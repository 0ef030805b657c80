/*
 * Models a cassette link that holds up to three alternative targets, a web URL, a URL scheme or a
 * layout reference, read from JSON by Moshi and passed between Android components as a Parcelable.
 * The value property picks one target by a fixed priority and attaches the extra info, which is
 * kept only in memory. Parceling writes each optional child as an int presence flag (0 absent, 1
 * present) followed by the child's own fields, and createFromParcel must read them back in exactly
 * that order. The additional info is never parceled, so every unparceled link or child has it set
 * to null.
 */
package jp.tallevel.datamodel.cassette

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * カセットのリンク要素を表現するDataModel
 */
@JsonClass(generateAdapter = true)
data class Link(
    @Json(name = "web") val _web: Web?,
    @Json(name = "url_scheme") val _urlScheme: UrlScheme?,
    @Json(name = "layout") val _layout: Layout?,
    @Transient private val _additionalInfo: CassetteLinkAdditionalInfo? = null
) : DataModel, Parcelable {
    // The first link type present wins: web, then URL scheme, then layout.
    val value: CassetteLink?
        get() = _web?.copy(additionalInfo = _additionalInfo)
            ?: _urlScheme?.copy(additionalInfo = _additionalInfo)
            ?: _layout?.copy(additionalInfo = _additionalInfo)

    /**
     * Reads the three flag-plus-child blocks in the order writeToParcel wrote them; reordering
     * either side shifts every later read. For example, flags 0, 1, 0 yield a Link that holds only
     * a URL scheme.
     */
    companion object CREATOR : Parcelable.Creator<Link> {
        override fun createFromParcel(parcel: Parcel): Link =
            Link(
                _web = if (parcel.readInt() == 0) null else Web.CREATOR.createFromParcel(parcel),
                _urlScheme = if (parcel.readInt() == 0) null else UrlScheme.CREATOR.createFromParcel(parcel),
                _layout = if (parcel.readInt() == 0) null else Layout.CREATOR.createFromParcel(parcel),
                _additionalInfo = null
            )

        override fun newArray(size: Int): Array<Link?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Each child is preceded by its flag so that a null child survives the round trip instead of
     * being read as data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (_web == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            _web.writeToParcel(parcel, flags)
        }
        if (_urlScheme == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            _urlScheme.writeToParcel(parcel, flags)
        }
        if (_layout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            _layout.writeToParcel(parcel, flags)
        }
    }

    /**
     * A web target whose url is required: if a parcel yields a null Uri, the non-null assertion in
     * createFromParcel throws.
     */
    @JsonClass(generateAdapter = true)
    data class Web(
        val url: Uri,
        @Transient override val additionalInfo: CassetteLinkAdditionalInfo? = null
    ) : DataModel, Parcelable, CassetteLink {
        companion object CREATOR : Parcelable.Creator<Web> {
            override fun createFromParcel(parcel: Parcel): Web =
                Web(
                    url = parcel.readParcelable<Uri>(Web::class.java.classLoader)!!,
                    additionalInfo = null
                )

            override fun newArray(size: Int): Array<Web?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(url, flags)
        }
    }

    /**
     * Same parcel shape as Web, where only the Uri is written, so additionalInfo is lost on
     * parceling.
     */
    @JsonClass(generateAdapter = true)
    data class UrlScheme(
        val url: Uri,
        @Transient override val additionalInfo: CassetteLinkAdditionalInfo? = null
    ) : DataModel, Parcelable, CassetteLink {
        companion object CREATOR : Parcelable.Creator<UrlScheme> {
            override fun createFromParcel(parcel: Parcel): UrlScheme =
                UrlScheme(
                    url = parcel.readParcelable<Uri>(UrlScheme::class.java.classLoader)!!,
                    additionalInfo = null
                )

            override fun newArray(size: Int): Array<UrlScheme?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(url, flags)
        }
    }

    /**
     * Points to a layout by id with an optional group; its parcel form is id, then a 0/1 flag with
     * groupId only when present, then the transition type's enum name.
     */
    @JsonClass(generateAdapter = true)
    data class Layout(
        val id: Long,
        @Json(name = "group_id") val groupId: Long?,
        @Json(name = "transition_type") val transitionType: TransitionType,
        @Transient override val additionalInfo: CassetteLinkAdditionalInfo? = null
    ) : DataModel, Parcelable, CassetteLink {
        /**
         * True only for PUSH; MODAL and UNKNOWN both give false.
         */
        fun isPush() = transitionType == TransitionType.PUSH

        companion object CREATOR : Parcelable.Creator<Layout> {
            /**
             * valueOf needs the exact constant name written by writeToParcel, such as "MODAL"; a
             * name not in TransitionType throws IllegalArgumentException.
             */
            override fun createFromParcel(parcel: Parcel): Layout =
                Layout(
                    id = parcel.readLong(),
                    groupId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    transitionType = TransitionType.valueOf(parcel.readString()!!),
                    additionalInfo = null
                )

            override fun newArray(size: Int): Array<Layout?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            if (groupId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(groupId)
            }
            parcel.writeString(transitionType.name)
        }
    }

    /**
     * PUSH and MODAL use the JSON strings "push" and "modal"; UNKNOWN has no Json name, so Moshi
     * matches it by its constant name.
     */
    enum class TransitionType {
        @Json(name = "push") PUSH,
        @Json(name = "modal") MODAL,
        UNKNOWN,
    }
}
