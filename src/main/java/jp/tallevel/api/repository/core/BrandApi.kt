/*
 * Lists brands and posts the favourite brand ids in the CORE realm, with the token required.
 * save's body is a BrandSaveParameters converted to JSON.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.BrandList
import jp.tallevel.datamodel.BrandsResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
interface BrandApi {
    /**
     * ブランド一覧を取得する (favorited marks the member's favourite brands)
     */
    @get:GET("v1/brands")
    val list: Single<ApiResponse<BrandList>>

    /**
     * お気に入りブランドを保存する; the ids replace the whole favourite set
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/favorite_brands")
    fun save(
        @Body parameters: BrandSaveParameters
    ): Single<ApiResponse<BrandsResult>>

    /**
     * Moshi writes the property name as the key, so BrandSaveParameters(listOf(3L, 7L)) is sent as
     * {"brand_ids":[3,7]}; renaming the property changes the request.
     */
    data class BrandSaveParameters(
        val brand_ids: List<Long>
    )
}
