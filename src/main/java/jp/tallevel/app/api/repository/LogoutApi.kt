/*
 * Defines the logout POST in Retrofit; it sends no body and answers with the Empty model, so
 * callers learn only whether it succeeded.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Empty

import retrofit2.http.POST

/**
 * ログアウト API
 */
@ApiInterface(
    realm = ApiRealm.TENANT,
    tokenSetting = ApiTokenSetting.NECESSARY
)
interface LogoutApi {
    /**
     * ログアウト
     */
    @POST("v1/logout")
    fun logout(): Single<ApiResponse<Empty>>
}
