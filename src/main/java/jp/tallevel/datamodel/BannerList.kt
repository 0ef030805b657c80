package jp.tallevel.datamodel

import android.os.Parcelable
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * バナーリスト
 *
 * @property banners バナーリスト
 */
@Parcelize
data class BannerList(
    val banners: List<Banner>,
) : DataModel, Parcelable
