/*
 * Registers the device with one JSON POST in the CORE realm, with the token required; the answer
 * carries no data.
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
/**
 * For example, RegisterParameters("t", true, false) posts
 * {"token":"t","notification_enabled":true,"location_enabled":false}; the answer has Empty
 * content, so callers only check its result.
 */
interface DeviceApi {
    /**
     * 端末を登録する (push token and permission states)
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/devices")
    fun register(
        @Body parameters: RegisterParameters
    ): Single<ApiResponse<Empty>>

    /**
     * A data class, so DeviceRegisterManager can skip sending values equal to the last ones.
     */
    data class RegisterParameters(
        val token: String,
        val notification_enabled: Boolean,
        val location_enabled: Boolean
    )
}
