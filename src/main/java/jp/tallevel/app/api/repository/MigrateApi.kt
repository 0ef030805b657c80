/*
 * Defines the data migration POST in Retrofit. It has no body or parameters, and its OLD_NECESSARY
 * token setting is what sets it apart from provision, which shares its response model.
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
 * データ移行 API; sent with the token of the previous install (old authorization)
 */
@ApiInterface(
    realm = ApiRealm.TENANT,
    tokenSetting = ApiTokenSetting.OLD_NECESSARY
)
interface MigrateApi {
    /**
     * データ移行; answers with the same Provision model as provision
     */
    @POST("v1/migrate")
    fun migrate(): Single<ApiResponse<Provision>>
}
