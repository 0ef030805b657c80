/*
 * One parameterless GET for the popup to show, in the CORE realm.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Popup
import retrofit2.http.GET

@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
/**
 * The Popup arrives enveloped; unwrap it with content() to fail on a result error.
 */
interface PopupApi {
    /**
     * 表示するポップアップを取得する
     */
    @GET("v1/popup")
    fun get(): Single<ApiResponse<Popup>>
}
