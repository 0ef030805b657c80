/*
 * Defines the argument-free join POST in the tenant realm, with an optional token so it can be
 * sent before the app holds one.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Join

import retrofit2.http.POST

/**
 * 会員登録 API
 */
@ApiInterface(
    realm = ApiRealm.TENANT,
    tokenSetting = ApiTokenSetting.OPTIONAL
)
interface JoinApi {
    /**
     * 会員登録 (新規)
     */
    @POST("v1/join")
    fun join(): Single<ApiResponse<Join>>
}
