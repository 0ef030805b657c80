/*
 * One parameterless GET for membership screen data in the CORE realm, with the token required.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Membership
import retrofit2.http.GET

@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
/**
 * The Membership arrives in an envelope; content() or an observer unwraps it and fails on a result
 * error.
 */
interface MembershipApi {
    /**
     * 会員証画面の情報 (coupon notice, banners, information) を取得する
     */
    @GET("v1/membership")
    fun get(): Single<ApiResponse<Membership>>
}
