/*
 * Defines one argument-free GET in Retrofit that reads the cart from the tenant realm into the
 * Cart model; a token is required.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Cart

import retrofit2.http.GET

/**
 * カート API
 */
@ApiInterface(
    realm = ApiRealm.TENANT,
    tokenSetting = ApiTokenSetting.NECESSARY
)
interface CartApi {
    /**
     * カート情報取得
     */
    @GET("v1/cart")
    fun get(): Single<ApiResponse<Cart>>
}
