/*
 * Item catalogue in the CORE realm: the category list, one item's detail by id, and an item list
 * that an optional category narrows.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.ItemCategoryList
import jp.tallevel.datamodel.ItemDetail
import jp.tallevel.datamodel.ItemList
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
/**
 * Unlike most lists here, getList answers with a plain ApiResponse, not an ApiPagingResponse. An
 * empty map with categoryId 3 requests v1/items?category_id=3, and with a null categoryId it
 * requests plain v1/items.
 */
interface ItemApi {
    /**
     * 商品カテゴリ一覧を取得する
     */
    @GET("v1/item_categories")
    fun getCategoryList(): Single<ApiResponse<ItemCategoryList>>

    /**
     * 商品詳細を取得する
     */
    @GET("v1/items/{id}")
    fun getItemDetail(
        @Path("id") id: Long
    ): Single<ApiResponse<ItemDetail>>

    /**
     * 商品一覧を取得する; categoryId is omitted when null
     */
    @GET("v1/items")
    fun getList(
        @QueryMap parameters: Map<String, Int>,
        @Query("category_id") categoryId: Long?
    ): Single<ApiResponse<ItemList>>
}
