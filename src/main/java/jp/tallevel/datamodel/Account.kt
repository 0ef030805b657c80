/*
 * Moshi models for the account response: a members card with member and rank, an optional point
 * block, the auth account, and two opaque parts. The nested types are Parcelable and can travel in
 * bundles. Account and CpFsResponse are not Parcelable, so only their parts can.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.membership.domain.model.LayoutType
import jp.tallevel.membership.domain.model.MembershipTextColorType
import kotlinx.parcelize.Parcelize

/**
 * original_response is typed Any?, so Moshi keeps it as plain maps, lists and primitives. A
 * missing cpfs_response decodes to null.
 */
@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "members_card") val membersCard: MembersCard,
    val point: Point?,
    val account: AuthAccount,
    @Json(name = "original_response") val originalResponse: Any?,
    @Json(name = "cpfs_response") val cpFsResponse: CpFsResponse?
) : DataModel {

    /**
     * member, rank and layout_type must be present; only id_label may be missing or null.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class MembersCard(
        val member: Member,
        val rank: Rank,
        @Json(name = "layout_type") val layoutType: LayoutType,
        @Json(name = "id_label") val idLabel: String?
    ) : DataModel, Parcelable {

        /**
         * code and barcode_image are non-null, so a missing one fails decoding of the whole
         * account. name may be null.
         */
        @Parcelize
        @JsonClass(generateAdapter = true)
        data class Member(
            val code: String,
            val name: String?,
            @Json(name = "barcode_image") val barcodeImage: Uri
        ) : DataModel, Parcelable

        /**
         * Both fields are required: the card image and a text colour type.
         */
        @Parcelize
        @JsonClass(generateAdapter = true)
        data class Rank(
            @Json(name = "card_image") val cardImage: Uri,
            @Json(name = "text_color_type") val textColorType: MembershipTextColorType
        ) : DataModel, Parcelable
    }

    /**
     * Every part is nullable, so the response may send any subset of balance, gauge, messages and
     * history.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Point(
        val balance: Balance?,
        val gauge: Gauge?,
        @Json(name = "expiration_message") val expirationMessage: String?,
        @Json(name = "next_rank_message") val nextRankMessage: String?,
        @Json(name = "extra_message") val extraMessage: String?,
        val history: History?
    ) : DataModel, Parcelable {

        /**
         * amount is an Int, so a fractional amount fails decoding. unit is kept as sent.
         */
        @Parcelize
        @JsonClass(generateAdapter = true)
        data class Balance(val amount: Int, val unit: String) : DataModel, Parcelable

        /**
         * percentage is taken as given, with no bounds check here. Both colours stay as the
         * server's strings, unparsed.
         */
        @Parcelize
        @JsonClass(generateAdapter = true)
        data class Gauge(
            val percentage: Int,
            @Json(name = "background_color") val backgroundColor: String,
            @Json(name = "drawing_color") val drawingColor: String
        ) : DataModel, Parcelable

        /**
         * url may be null even when the history object itself is present.
         */
        @Parcelize
        @JsonClass(generateAdapter = true)
        data class History(val url: Uri?) : DataModel, Parcelable
    }

    /**
     * Declares no properties, so decoding keeps none of the object's keys. As a plain class, two
     * instances are equal only when they are the same object.
     */
    @JsonClass(generateAdapter = true)
    class CpFsResponse : DataModel
}
