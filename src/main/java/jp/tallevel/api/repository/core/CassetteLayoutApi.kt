/*
 * One GET in the CORE realm that fetches cassette layouts for a list of ids, with the token
 * required.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.cassette.CassetteLayout
import retrofit2.http.GET
import retrofit2.http.Query

@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
/**
 * For example, getLayout(listOf(1L, 2L)) requests v1/cassette_layouts?layout_ids=1&layout_ids=2,
 * and an empty list sends no layout_ids at all.
 */
interface CassetteLayoutApi {
    /**
     * カセットレイアウトを取得する; each id is sent as its own layout_ids query value
     */
    @GET("v1/cassette_layouts")
    fun getLayout(
        @Query("layout_ids") layoutIds: List<Long>
    ): Single<ApiResponse<CassetteLayout>>
}
