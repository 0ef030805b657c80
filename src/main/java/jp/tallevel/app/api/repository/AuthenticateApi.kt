/*
 * Defines the tenant authenticate POST in Retrofit; it answers with the app's Authenticate model,
 * which AuthenticateObserver and MergeObserver save.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Authenticate

import retrofit2.http.POST

/**
 * 認証 API; the token is optional, the call is what gives a first one
 */
@ApiInterface(
    realm = ApiRealm.TENANT,
    tokenSetting = ApiTokenSetting.OPTIONAL
)
/**
 * Uses the same path as AuthenticateBaseApi but parses the answer into a different model.
 */
interface AuthenticateApi {
    /**
     * 認証 (ゲスト); with no body the tenant creates a new account
     */
    @POST("v1/authenticate")
    fun authenticate(): Single<ApiResponse<Authenticate>>
}
