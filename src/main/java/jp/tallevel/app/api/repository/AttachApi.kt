/*
 * Declares a Retrofit endpoint that posts a unique ID and a code as JSON to v1/attach. The
 * server's reply comes back as an Attach wrapped in ApiResponse. The request runs when the caller
 * subscribes to the returned Single.
 */
package jp.tallevel.app.api.repository

import com.squareup.moshi.Json

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Attach

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 紐付け
 */
@ApiInterface(
    realm = ApiRealm.TENANT,
    tokenSetting = ApiTokenSetting.OPTIONAL
)
interface AttachApi {
    /**
     * 紐付け
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/attach")
    fun attach(@Body parameters: AttachParameters): Single<ApiResponse<Attach>>

    /**
     * 紐付けパラメータ
     */
    data class AttachParameters(
        @Json(name = "unique_id") val uniqueId: String,
        val code: String
    )
}
