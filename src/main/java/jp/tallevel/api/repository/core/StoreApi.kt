/*
 * Defines the Retrofit requests for stores in the core realm, all sent with a required token. They
 * fetch one store by id, search by keyword or prefecture, list stores for the map, and detect
 * nearby stores. Each method returns a Single that emits one parsed envelope or an error. The two
 * search overloads take different numbers of arguments, so a two-argument call always picks the
 * location one.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.DetectedStore
import jp.tallevel.datamodel.LocationSearchStoreList
import jp.tallevel.datamodel.SearchStoreList
import jp.tallevel.datamodel.Store
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
/**
 * Some traced requests: get(42) requests v1/stores/42. search("cafe", null, emptyMap()) sends only
 * keyword=cafe, because Retrofit leaves out null query values and an empty map adds nothing.
 * search(null, null) on the location overload sends neither lat nor lng.
 */
interface StoreApi {
    /**
     * 店舗詳細を取得する
     */
    @GET("v1/stores/{id}")
    fun get(
        @Path("id") storeId: Long
    ): Single<ApiResponse<Store>>

    /**
     * キーワード・都道府県で店舗を検索する; null conditions are omitted
     */
    @GET("v1/stores/search")
    fun search(
        @Query("keyword") query: String?,
        @Query("prefecture_code") prefectureCode: Int?,
        @QueryMap parameters: Map<String, Int>
    ): Single<ApiPagingResponse<SearchStoreList>>

    /**
     * 地図用の店舗一覧を取得する; with a location each store carries its distance from it
     */
    @GET("v1/stores/locations")
    fun search(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ): Single<ApiResponse<LocationSearchStoreList>>

    /**
     * 現在地の近くの店舗を判定する (and checks in to stamp cards there); limit is how many
     * stores to look at
     */
    @GET("v1/stores/detect")
    fun detectStore(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("limit") limit: Int
    ): Single<ApiResponse<DetectedStore>>
}
