/*
 * Information endpoints in the CORE realm: detail, a paged list and the unread count. get alone
 * returns the bare Information, so content() and the envelope observers cannot be used on it,
 * while the list and the count arrive wrapped.
 */
package jp.tallevel.api.repository.core

import com.squareup.moshi.Json
import io.reactivex.Single
import java.util.Date
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.Information
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
interface InformationApi {
    /**
     * お知らせを取得する; the body is the Information itself, without the envelope
     */
    @GET("v1/information/{id}")
    fun get(
        @Path("id") id: Long
    ): Single<Information>

    /**
     * お知らせ一覧を取得する
     */
    @GET("v1/information")
    fun getList(
        @QueryMap parameters: Map<String, Int>
    ): Single<ApiPagingResponse<InformationListContent>>

    /**
     * 未読数を取得する; lastUpdatedAt (epoch seconds, as the information list stores it) is omitted when null
     */
    @GET("v1/information/unread_count")
    fun getUnreadCount(
        @Query("last_updated_at") lastUpdatedAt: Long?
    ): Single<ApiResponse<UnreadCount>>

    data class InformationListContent(
        val information: List<Information>,
        @Json(name = "last_updated_at") val lastUpdatedAt: Date?
    ) : DataModel

    /**
     * Content of getUnreadCount's envelope; being a DataModel lets content() unwrap it to the
     * count alone.
     */
    data class UnreadCount(
        val count: Int
    ) : DataModel
}
