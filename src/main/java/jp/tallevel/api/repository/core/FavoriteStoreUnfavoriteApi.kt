/*
 * Declares a Retrofit endpoint that POSTs a JSON body of store ids to
 * v1/favorite_stores/unfavorite, together with any extra headers the caller passes, and returns a
 * Single of ApiResponse<FavoriteStores>. Its ApiInterface annotation puts it in the CORE realm
 * with a token required.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.FavoriteStore
import jp.tallevel.datamodel.FavoriteStores
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
interface FavoriteStoreUnfavoriteApi {

    @Headers(
        "Accept: application/json",
        "Content-type: application/json"
    )
    /**
     * The HeaderMap argument adds each caller-chosen entry as a header next to the two fixed ones.
     */
    @POST("v1/favorite_stores/unfavorite")
    fun unfavorite(
        @Body parameters: UnfavoriteParameters,
        @HeaderMap custom: Map<String, String>
    ): Single<ApiResponse<FavoriteStores>>

    data class UnfavoriteParameters(
        val store_ids: List<Long>
    ) {
        companion object {
            /**
             * Maps each store to its id in list order; duplicates are kept, and an empty list
             * gives an empty store_ids.
             */
            fun createFromFavoriteStores(stores: List<FavoriteStore>): UnfavoriteParameters =
                UnfavoriteParameters(
                    store_ids = stores.map { it.id }
                )
        }
    }
}
