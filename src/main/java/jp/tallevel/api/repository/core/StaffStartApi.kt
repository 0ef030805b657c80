/*
 * Retrofit declarations for STAFF START search, listing, favouriting and detail, plus two
 * extensions that turn domain query objects into query strings. searchCoordinates and searchStaff
 * flatten a StaffStartCoordinatesQueryParam or StaffStartStaffQueryParam into nullable strings and
 * string lists and then call the ByQuery methods. Retrofit omits every null, so an absent
 * condition is not sent at all. The store, favourite and per-staff lists take only the paging map,
 * and the favourite and unfavourite POSTs carry no body, only the id in the path. Store lists take
 * a String store id, while staff and coordinate ids are Long.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Empty
import jp.tallevel.datamodel.staffstart.CoordinatesDetail
import jp.tallevel.datamodel.staffstart.CoordinatesList
import jp.tallevel.datamodel.staffstart.RecommendList
import jp.tallevel.datamodel.staffstart.SearchParam
import jp.tallevel.datamodel.staffstart.StaffDetail
import jp.tallevel.datamodel.staffstart.StaffList
import jp.tallevel.datamodel.staffstart.TagList
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * STAFF START coordinates and staff. Lists are paged with the offset in parameters; list-valued
 * conditions are sent as one query value per element.
 */
@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
/**
 * Query values follow the parameter order after the paging map. For example, take
 * searchCoordinates(emptyMap(), query) where only brands (whose toString gives "10" and "20"),
 * minHeight 150 and keyword "knit" are set: it requests
 * v1/staff_start/coordinates?brands=10&brands=20&min_height=150&keyword=knit. An empty brands,
 * genders or tags list sends nothing for that key, the same as null. searchStaff sends only type,
 * brands, the two heights, genders and keyword, since it reads nothing else from
 * StaffStartStaffQueryParam. getTags with a null keyword sends no keyword parameter.
 */
interface StaffStartApi {
    /**
     * 検索条件の定義を取得する; the body is the SearchParam itself, without the envelope
     */
    @GET("v1/staff_start/search_params")
    fun getSearchParams(): Single<SearchParam>

    /**
     * コーディネートを検索する (see searchCoordinates)
     */
    @GET("v1/staff_start/coordinates")
    fun searchCoordinatesByQuery(
        @QueryMap parameters: Map<String, Int>,
        @Query("type") type: String?,
        @Query("sort_type") sortType: String?,
        @Query("brands") brands: List<String>?,
        @Query("min_height") minHeight: Int?,
        @Query("max_height") maxHeight: Int?,
        @Query("genders") genders: List<String>?,
        @Query("category") category: String?,
        @Query("tags") tags: List<String>?,
        @Query("keyword") keyword: String?,
        @Query("product_code") productCode: String?
    ): Single<ApiPagingResponse<CoordinatesList>>

    /**
     * 店舗のコーディネート一覧を取得する
     */
    @GET("v1/staff_start/stores/{store_id}/coordinates")
    fun searchCoordinatesStore(
        @Path("store_id") storeId: String,
        @QueryMap parameters: Map<String, Int>
    ): Single<ApiPagingResponse<CoordinatesList>>

    /**
     * お気に入りコーディネート一覧を取得する
     */
    @GET("v1/staff_start/favorite_coordinates")
    fun searchCoordinatesFavorite(
        @QueryMap parameters: Map<String, Int>
    ): Single<ApiPagingResponse<CoordinatesList>>

    /**
     * スタッフのコーディネート一覧を取得する
     */
    @GET("v1/staff_start/staff/{id}/coordinates")
    fun searchCoordinatesStaff(
        @Path("id") id: Long,
        @QueryMap parameters: Map<String, Int>
    ): Single<ApiPagingResponse<CoordinatesList>>

    /**
     * スタッフを検索する (see searchStaff)
     */
    @GET("v1/staff_start/staff")
    fun searchStaffByQuery(
        @QueryMap parameters: Map<String, Int>,
        @Query("type") type: String?,
        @Query("brands") brands: List<String>?,
        @Query("min_height") minHeight: Int?,
        @Query("max_height") maxHeight: Int?,
        @Query("genders") genders: List<String>?,
        @Query("keyword") keyword: String?
    ): Single<ApiPagingResponse<StaffList>>

    /**
     * 店舗のスタッフ一覧を取得する
     */
    @GET("v1/staff_start/stores/{store_id}/staff")
    fun searchStaffStore(
        @Path("store_id") storeId: String,
        @QueryMap parameters: Map<String, Int>
    ): Single<ApiPagingResponse<StaffList>>

    /**
     * フォロー中のスタッフ一覧を取得する
     */
    @GET("v1/staff_start/favorite_staff")
    fun searchStaffFavorite(
        @QueryMap parameters: Map<String, Int>
    ): Single<ApiPagingResponse<StaffList>>

    /**
     * スタッフ詳細を取得する
     */
    @GET("v1/staff_start/staff/{id}")
    fun getStaffDetail(
        @Path("id") id: Long
    ): Single<ApiResponse<StaffDetail>>

    /**
     * スタッフをフォローする
     */
    @POST("v1/staff_start/staff/{id}/favorite")
    fun favoriteStaff(
        @Path("id") id: Long
    ): Single<ApiResponse<Empty>>

    /**
     * スタッフのフォローを解除する
     */
    @POST("v1/staff_start/staff/{id}/unfavorite")
    fun unfavoriteStaff(
        @Path("id") id: Long
    ): Single<ApiResponse<Empty>>

    /**
     * コーディネート詳細を取得する
     */
    @GET("v1/staff_start/coordinates/{id}")
    fun getCoordinateDetail(
        @Path("id") id: Long
    ): Single<ApiResponse<CoordinatesDetail>>

    /**
     * コーディネートをお気に入りに登録する
     */
    @POST("v1/staff_start/coordinates/{id}/favorite")
    fun favoriteCoordinate(
        @Path("id") id: Long
    ): Single<ApiResponse<Empty>>

    /**
     * コーディネートのお気に入りを解除する
     */
    @POST("v1/staff_start/coordinates/{id}/unfavorite")
    fun unfavoriteCoordinate(
        @Path("id") id: Long
    ): Single<ApiResponse<Empty>>

    /**
     * おすすめ一覧を取得する
     */
    @GET("v1/staff_start/recommends")
    fun getRecommends(): Single<ApiResponse<RecommendList>>

    /**
     * タグを取得する; without a keyword the popular tags, with one the tags that match it
     */
    @GET("v1/staff_start/tags")
    fun getTags(
        @Query("keyword") keyword: String?
    ): Single<ApiResponse<TagList>>
}

/**
 * Searches coordinates; a null query searches without conditions. Conditions go out in their
 * toString form (codes, values and ids), tags by name.
 */
fun StaffStartApi.searchCoordinates(
    parameters: Map<String, Int>,
    query: StaffStartCoordinatesQueryParam?
): Single<ApiPagingResponse<CoordinatesList>> = searchCoordinatesByQuery(
    parameters,
    type = query?.type,
    sortType = query?.sortType?.toString(),
    brands = query?.brands?.map { it.toString() },
    minHeight = query?.minHeight,
    maxHeight = query?.maxHeight,
    genders = query?.genderType?.map { it.toString() },
    category = query?.category?.toString(),
    tags = query?.tags?.map { it.name },
    keyword = query?.keyword,
    productCode = query?.productCode
)

/**
 * Searches staff; a null query searches without conditions.
 */
fun StaffStartApi.searchStaff(
    parameters: Map<String, Int>,
    query: StaffStartStaffQueryParam?
): Single<ApiPagingResponse<StaffList>> = searchStaffByQuery(
    parameters,
    type = query?.type,
    brands = query?.brands?.map { it.toString() },
    minHeight = query?.minHeight,
    maxHeight = query?.maxHeight,
    genders = query?.genderType?.map { it.toString() },
    keyword = query?.keyword
)
