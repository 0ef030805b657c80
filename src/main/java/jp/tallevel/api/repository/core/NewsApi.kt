/*
 * News in the CORE realm: a paged list scoped to one tab and a detail by id, with the token
 * required.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.NewsList
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
/**
 * getList puts content_type and content_id before the paging map; for example, ("tab", 4,
 * emptyMap()) requests v1/news?content_type=tab&content_id=4. get returns a plain envelope, not a
 * paged one.
 */
interface NewsApi {
    /**
     * ニュース一覧を取得する for one tab: contentType is the lower-case segment name, contentId the
     * tab id
     */
    @GET("v1/news")
    fun getList(
        @Query("content_type") contentType: String,
        @Query("content_id") contentId: Int,
        @QueryMap parameters: Map<String, Int>
    ): Single<ApiPagingResponse<NewsList>>

    /**
     * ニュースを取得する (news detail by id)
     */
    @GET("v1/news/{id}")
    fun get(
        @Path("id") id: Long
    ): Single<ApiResponse<News>>
}
