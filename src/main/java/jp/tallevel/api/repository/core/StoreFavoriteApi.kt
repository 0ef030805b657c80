/*
 * Defines the Retrofit requests to favorite or unfavorite a store and to list favorite stores, in
 * the core realm with a required token. favorite and unfavorite are both POSTs that put the store
 * id in the path and answer with the same StoreFavorite model.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.FavoriteStores
import jp.tallevel.datamodel.StoreFavorite
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The extra header map is merged per call, as in FavoriteStoreUnfavoriteApi.
 */
@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
/**
 * Each entry of additionalHeaderMap becomes one header on that request only; an empty map adds no
 * header.
 */
interface StoreFavoriteApi {
    /**
     * 店舗をお気に入りに登録する
     */
    @POST("v1/stores/{store_id}/favorite")
    fun favorite(
        @Path("store_id") storeId: Long,
        @HeaderMap additionalHeaderMap: Map<String, String>
    ): Single<ApiResponse<StoreFavorite>>

    /**
     * 店舗のお気に入りを解除する
     */
    @POST("v1/stores/{store_id}/unfavorite")
    fun unfavorite(
        @Path("store_id") storeId: Long,
        @HeaderMap additionalHeaderMap: Map<String, String>
    ): Single<ApiResponse<StoreFavorite>>

    /**
     * お気に入り店舗一覧を取得する
     */
    @GET("v1/favorite_stores")
    fun list(): Single<ApiResponse<FavoriteStores>>
}
