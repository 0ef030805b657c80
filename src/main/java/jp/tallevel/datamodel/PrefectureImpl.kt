package jp.tallevel.datamodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** 都道府県 */
@Parcelize
data class PrefectureImpl(override val label: String, override val code: Int) : PrefectureInterface, Parcelable
