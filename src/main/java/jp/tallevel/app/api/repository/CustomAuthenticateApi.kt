/*
 * Declares a POST to v1/authenticate that sends a token, login ID and password as JSON. It returns
 * a CustomAuthenticate in an ApiResponse. The loginId property is written under the key login_id.
 */
package jp.tallevel.app.api.repository

import com.squareup.moshi.Json

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.CustomAuthenticate

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@ApiInterface(
    realm = ApiRealm.TENANT,
    tokenSetting = ApiTokenSetting.OPTIONAL
)
/**
 * The token here travels inside the request body together with the credentials, not as an
 * access_token header.
 */
interface CustomAuthenticateApi {
    /**
     * オンライン顧客情報認証
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/authenticate")
    fun authenticate(@Body parameter: Parameter): Single<ApiResponse<CustomAuthenticate>>

    /**
     * 認証パラメータ
     */
    data class Parameter(
        val token: String,
        @Json(name = "login_id") val loginId: String,
        val password: String
    )
}
