/*
 * Profile holds a user's gender, optional birth date, optional nickname and an address that
 * carries only an optional prefecture. Moshi-generated adapters read and write it as JSON, using
 * the key birth_date for birthDate and prefecture_code for the prefecture. Because it is
 * Parcelable, it can also be passed between Android components.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/** プロフィール (マイ情報) */
@JsonClass(generateAdapter = true)
@Parcelize
data class Profile(
    /** 性別 */
    @Json(name = "gender")
    val gender: Gender,
    /** 生年月日 */
    @Json(name = "birth_date")
    val birthDate: Date?,
    /** ニックネーム */
    val nickname: String?,
    /** 住所 */
    val address: Address,
) : DataModel, Parcelable {

    /**
     * Address is a separate JSON object, and the prefecture it holds is null when prefecture_code
     * is missing.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Address(
        /** 都道府県 */
        @Json(name = "prefecture_code")
        val prefecture: Prefecture?,
    ) : DataModel, Parcelable
}
