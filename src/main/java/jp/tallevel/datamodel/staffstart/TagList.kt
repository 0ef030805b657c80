package jp.tallevel.datamodel.staffstart

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * タグ一覧情報を定義する
 */

@JsonClass(generateAdapter = true)
@Parcelize
data class TagList(
    val tags: List<Tag>
) : DataModel, Parcelable
