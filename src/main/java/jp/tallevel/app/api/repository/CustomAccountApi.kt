/*
 * Declares a GET to v1/account that returns the user's Account in an ApiResponse, sending the
 * stored face token as the access_token header.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account

import retrofit2.http.GET
import retrofit2.http.Header

/**
 * ユーザー アカウント関連API
 */
@ApiInterface(
    realm = ApiRealm.TENANT,
    tokenSetting = ApiTokenSetting.NECESSARY
)
/**
 * The default token is read on each call made without an argument, and is null when no face is
 * stored.
 */
interface CustomAccountApi {
    /**
     * ユーザー情報取得
     */
    @GET("v1/account")
    fun get(@Header("access_token") accessToken: String? = SharedPreferencesManager.getInstance().face?.token): Single<ApiResponse<Account>>
}
