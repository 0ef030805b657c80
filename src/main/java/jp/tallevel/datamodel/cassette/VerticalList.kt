package jp.tallevel.datamodel.cassette

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * カセット - 縦リスト
 */
@Parcelize
@JsonClass(generateAdapter = true)
public data class VerticalList(
    /**
     * カラム数
     */
    @Json(name = "column_size")
    val columnSize: Int,

    /**
     * スタイル
     */
    val style: Style,

    /**
     * 画像の形
     */
    @Json(name = "image_shape")
    val imageShape: ImageShape?,

    /**
     * 項目リスト
     */
    val items: List<ListItem>
) : CassetteDataModel, Parcelable {

    /**
     * カセット - 縦リスト - スタイル
     */
    public enum class Style {
        /**
         * 項目下部に詳細
         */
        @Json(name = "outside")
        OUTSIDE,

        /**
         * 項目内部に詳細
         */
        @Json(name = "inside")
        INSIDE,

        /**
         * 画像のみ
         */
        @Json(name = "only_image")
        ONLY_IMAGE,

        /**
         * unknown
         */
        UNKNOWN
    }
}
