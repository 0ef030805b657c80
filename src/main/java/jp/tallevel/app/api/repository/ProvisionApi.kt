/*
 * Defines the provisional registration POST in the tenant realm; it sends no body, does not
 * require a token, and answers with the Provision model that migrate also returns.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Provision

import retrofit2.http.POST

/**
 * 仮会員登録 API
 */
@ApiInterface(
    realm = ApiRealm.TENANT,
    tokenSetting = ApiTokenSetting.OPTIONAL
)
interface ProvisionApi {
    /**
     * 仮会員登録
     */
    @POST("v1/provision")
    fun provision(): Single<ApiResponse<Provision>>
}
