package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.membership.domain.model.BarcodeType
import kotlinx.parcelize.Parcelize

/**
 * バーコード情報
 *
 * @property code バーコードの値
 * @property image バーコードの画像
 * @property type バーコードの種別
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class BarcodeData(
    val code: String,
    val image: String,
    val type: BarcodeType,
) : DataModel, Parcelable
