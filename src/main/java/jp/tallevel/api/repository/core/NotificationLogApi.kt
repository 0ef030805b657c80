/*
 * Declares a Retrofit endpoint that POSTs a notification id as JSON to v1/notification_logs in the
 * CORE realm with a token required; the reply carries an Empty payload.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Empty
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
interface NotificationLogApi {

    @Headers(
        "Accept: application/json",
        "Content-type: application/json"
    )
    @POST("v1/notification_logs")
    fun log(
        @Body parameters: NotificationLogParameters
    ): Single<ApiResponse<Empty>>

    data class NotificationLogParameters(
        val notification_id: Long
    )
}
