/*
 * Declares a POST to v1/synchronize with no body that sends the stored face token as the
 * access_token header. It returns an Empty in an ApiResponse.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Empty

import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 同期 API
 */
@ApiInterface(
    realm = ApiRealm.TENANT,
    tokenSetting = ApiTokenSetting.NECESSARY
)
/**
 * The default token is read from SharedPreferencesManager on each call and is null when no face is
 * stored.
 */
interface SynchronizeApi {
    /**
     * 同期
     */
    @Headers("Content-type: application/json; charset=UTF-8")
    @POST("v1/synchronize")
    fun synchronize(@Header("access_token") accessToken: String? = SharedPreferencesManager.getInstance().face?.token): Single<ApiResponse<Empty>>
}
