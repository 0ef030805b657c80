/*
 * Declares the stamp card endpoints in the CORE realm, all requiring a token: fetching the current
 * card, renewing a card by id, and posting or cancelling stamps on a card. Fetch and renew return
 * a StampCardResponse, while posting and cancelling send a JSON body and return a
 * StampCardPostResult. Two top-level extension functions take raw values and build those bodies
 * for the caller.
 */
package jp.tallevel.api.repository.core

import com.squareup.moshi.Json
import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.stampcard.StampCardPostResult
import jp.tallevel.datamodel.stampcard.StampCardResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
/**
 * Each {id} segment is filled from the id argument, so renewStampCard(12) posts to
 * v1/stamp_cards/12/new with no body. Only the post and cancel calls set the JSON headers.
 */
interface StampCardApi {
    /**
     * スタンプカードを取得する
     */
    @GET("v1/stamp_card")
    fun getStampCard(): Single<ApiResponse<StampCardResponse>>

    /**
     * スタンプカードをリセットする
     */
    @POST("v1/stamp_cards/{id}/new")
    fun renewStampCard(@Path("id") id: Long): Single<ApiResponse<StampCardResponse>>

    /**
     * スタンプを捺印する
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/stamp_cards/{id}/stamps")
    fun postStamps(
        @Path("id") id: Long,
        @Body param: PostStampParameter
    ): Single<ApiResponse<StampCardPostResult>>

    /**
     * スタンプの捺印をキャンセルする
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/stamp_cards/{id}/cancel")
    fun cancelStamps(
        @Path("id") id: Long,
        @Body param: CancelStampParameter
    ): Single<ApiResponse<StampCardPostResult>>

    /**
     * checkIn and deeplink are sent as check_in and deep_link, while token keeps its name.
     */
    data class PostStampParameter(
        val token: String,
        @Json(name = "check_in")
        val checkIn: Boolean?,
        @Json(name = "deep_link")
        val deeplink: Boolean?
    )

    data class CancelStampParameter(
        val token: String
    )
}

/**
 * Builds PostStampParameter(token, checkIn, deeplink) and calls the two-argument interface method,
 * so postStamps(5, t, true, null) posts to v1/stamp_cards/5/stamps.
 */
fun StampCardApi.postStamps(id: Long, token: String, checkIn: Boolean?, deeplink: Boolean?): Single<ApiResponse<StampCardPostResult>> =
    postStamps(id, StampCardApi.PostStampParameter(token, checkIn, deeplink))

/**
 * Wraps the token in a CancelStampParameter and calls the interface method for that card id.
 */
fun StampCardApi.cancelStamps(id: Long, token: String): Single<ApiResponse<StampCardPostResult>> =
    cancelStamps(id, StampCardApi.CancelStampParameter(token))
