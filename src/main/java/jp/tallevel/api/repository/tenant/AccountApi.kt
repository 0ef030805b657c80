/*
 * Defines the Retrofit request for the tenant account, sent with a required token; because it
 * extends AccountApiInterface, a Retrofit-made instance can be passed wherever that interface is
 * expected.
 */
package jp.tallevel.api.repository.tenant

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Account
import retrofit2.http.GET

@ApiInterface(
    realm = ApiRealm.TENANT,
    tokenSetting = ApiTokenSetting.NECESSARY
)
interface AccountApi : AccountApiInterface {
    /**
     * ユーザー情報取得
     */
    @GET("v1/account")
    override fun get(): Single<ApiResponse<Account>>
}
