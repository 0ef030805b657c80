/*
 * Defines the Retrofit request for point history from the tenant; it needs a token and answers
 * with the paging envelope.
 */
package jp.tallevel.api.repository.tenant

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.datamodel.PointHistoryList
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Every entry of parameters becomes one query parameter, so an empty map requests
 * v1/point_histories with no query at all.
 */
@ApiInterface(realm = ApiRealm.TENANT, tokenSetting = ApiTokenSetting.NECESSARY)
interface PointHistoryApi {
    /**
     * ポイント履歴を取得する
     */
    @GET("v1/point_histories")
    fun getList(@QueryMap parameters: Map<String, Int>): Single<ApiPagingResponse<PointHistoryList>>
}
