package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/** ランク */
@JsonClass(generateAdapter = true)
@Parcelize
data class Rank(
    /** ランクコード */
    val code: RankMaster,
    /** ランク名 */
    val name: String,
    /** 背景画像 */
    @Json(name = "background_image")
    val backgroundImage: Uri,
) : DataModel, Parcelable
