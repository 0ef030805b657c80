/*
 * Declares a POST to v1/face/attach_token that sends a single token in a JSON body. It returns a
 * Login in an ApiResponse, the same result type LoginApi.login returns.
 */
package jp.tallevel.app.api.repository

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
 * Face関連
 */
@ApiInterface(
    realm = ApiRealm.TENANT,
    tokenSetting = ApiTokenSetting.OPTIONAL
)
/**
 * The token goes in the body field named token, not in an access_token header.
 */
interface FaceApi {
    /**
     * トークンと紐付け
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/face/attach_token")
    fun attachToken(@Body parameters: AttachTokenParameters): Single<ApiResponse<Login>>

    /**
     * 紐付けパラメータ
     */
    data class AttachTokenParameters(
        val token: String
    )
}
