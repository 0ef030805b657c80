/*
 * Defines the tenant authenticate POST in Retrofit and parses its answer into the shared
 * AuthenticateBase model.
 */
package jp.tallevel.api.repository.tenant

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.shared.AuthenticateBase
import retrofit2.http.POST

/**
 * Starts as a guest: with no body the tenant creates a new account and answers with its token.
 */
@ApiInterface(realm = ApiRealm.TENANT, tokenSetting = ApiTokenSetting.OPTIONAL)
interface AuthenticateBaseApi {

    /**
     * Uses the same path as AuthenticateApi.authenticate, which parses the answer into the app's
     * Authenticate model instead.
     */
    @POST("v1/authenticate")
    fun authenticate(): Single<ApiResponse<AuthenticateBase>>
}
