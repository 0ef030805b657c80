/*
 * Declares a POST to v1/login that sends a login ID and password as JSON and returns a Login in an
 * ApiResponse. The request runs when the caller subscribes to the returned Single.
 */
package jp.tallevel.app.api.repository

import com.squareup.moshi.Json

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Login

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * ログイン関連API
 */
@ApiInterface(
    realm = ApiRealm.TENANT,
    tokenSetting = ApiTokenSetting.OPTIONAL_OR_OLD
)
/**
 * loginId is written under the JSON key login_id, while password keeps its own name.
 */
interface LoginApi {
    /**
     * ログイン
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/login")
    fun login(@Body parameters: LoginParameters): Single<ApiResponse<Login>>

    /**
     * ログインパラメータ
     */
    data class LoginParameters(
        @Json(name = "login_id") val loginId: String,
        val password: String
    )
}
