/*
 * Declares a POST to v1/restore that sends a restore code and PIN as JSON and returns a Restore in
 * an ApiResponse.
 */
package jp.tallevel.app.api.repository

import com.squareup.moshi.Json

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Restore

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 復元
 */
@ApiInterface(
    realm = ApiRealm.TENANT,
    tokenSetting = ApiTokenSetting.OPTIONAL_OR_OLD
)
/**
 * RestoreParameters maps code and pin to restore_code and restore_pin. It has the same shape as
 * PointMergeApi.Parameters but different keys, so the two classes are not interchangeable.
 */
interface RestoreApi {
    /**
     * 復元
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/restore")
    fun restore(@Body parameters: RestoreParameters): Single<ApiResponse<Restore>>

    /**
     * 復元パラメータ
     */
    data class RestoreParameters(
            @Json(name = "restore_code") val code: String,
            @Json(name = "restore_pin") val pin: String
    )
}
