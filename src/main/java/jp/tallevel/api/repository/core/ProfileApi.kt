/*
 * Declares the profile endpoints in the CORE realm, each needing a token: a GET that reads the
 * member's Profile and a PATCH that sends UpdateParameters and receives a Profile back. Callers
 * can build the body through the secondary constructor, which turns the Gender and Prefecture
 * types into the plain string and number sent in the body.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Gender
import jp.tallevel.datamodel.Prefecture
import jp.tallevel.datamodel.Profile
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH

@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
interface ProfileApi {
    /**
     * 会員のプロフィールを取得する
     */
    @GET("v1/profile")
    fun get(): Single<ApiResponse<Profile>>

    /**
     * 会員のプロフィールを更新する
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @PATCH("v1/profile")
    fun update(
        @Body parameters: UpdateParameters
    ): Single<ApiResponse<Profile>>

    /**
     * Property names are used as the JSON keys; gender is the only non-null field, and the other
     * five may be null.
     */
    data class UpdateParameters(
        val gender: String,
        val birth_year: Int?,
        val birth_month: Int?,
        val birth_day: Int?,
        val nickname: String?,
        val prefecture_code: Int?
    ) {
        // Lowercases the Gender constant's name, so a constant named MALE would be sent as "male".
        // Kotlin's lowercase() ignores the device locale. Only the Prefecture's code is sent, or
        // null when no prefecture is given.
        constructor(
            gender: Gender,
            birth_year: Int?,
            birth_month: Int?,
            birth_day: Int?,
            nickname: String?,
            prefecture: Prefecture?
        ) : this(
            gender = gender.name.lowercase(),
            birth_year = birth_year,
            birth_month = birth_month,
            birth_day = birth_day,
            nickname = nickname,
            prefecture_code = prefecture?.code
        )
    }
}
