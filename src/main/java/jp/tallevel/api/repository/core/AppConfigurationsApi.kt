/*
 * Declares one parameterless GET for app configurations in the CORE realm.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.AppConfigurations
import retrofit2.http.GET

/**
 * The token is optional: a forced update is made before the member is authorized.
 */
@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.OPTIONAL
)
/**
 * Returns the envelope, not the bare AppConfigurations; content() or a content observer unwraps it
 * and fails on a result error.
 */
interface AppConfigurationsApi {
    /**
     * アプリ設定情報を取得する
     */
    @GET("v1/app_configurations")
    fun get(): Single<ApiResponse<AppConfigurations>>
}
