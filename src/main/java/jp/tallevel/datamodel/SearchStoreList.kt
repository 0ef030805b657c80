package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/** 店舗検索結果 */
@JsonClass(generateAdapter = true)
@Parcelize
class SearchStoreList(val stores: List<StoreLocationWithoutDistance>) : DataModel, Parcelable
