/*
 * Coupon endpoints in the CORE realm: fetch one, paged active and inactive lists, an unpaged
 * favourite list, use, favourite toggling, and confirming or using several at once. Every POST
 * sends JSON built from a nested parameter class, and the top-level helpers build those bodies
 * from Coupon objects, so callers pass coupons rather than ids. useCoupon and the
 * useMultipleCoupon extension unwrap with content(), while the plain functions return the envelope
 * for the caller's observer.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponFavoriteListResponse
import jp.tallevel.datamodel.CouponList
import jp.tallevel.datamodel.CouponMultipleConfirmation
import jp.tallevel.datamodel.CouponMultipleUse
import jp.tallevel.datamodel.CouponUse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
/**
 * The coupon id goes in the path and the issued copy's userCouponId goes in the query or body; get
 * drops user_coupon_id when it is null. The paging maps of getList and getInactiveList can come
 * from ApiPagingReceiver.pagingParameters, which is empty on the first page.
 */
interface CouponApi {
    /**
     * クーポンを取得する; userCouponId picks one issued copy when given
     */
    @GET("v1/coupons/{id}")
    fun get(
        @Path("id") id: Long,
        @Query("user_coupon_id") userCouponId: Long?
    ): Single<ApiResponse<Coupon>>

    /**
     * 利用可能なクーポン一覧を取得する
     */
    @GET("v1/coupons")
    fun getList(
        @QueryMap parameters: Map<String, Int>
    ): Single<ApiPagingResponse<CouponList>>

    /**
     * 利用済み・期限切れのクーポン一覧を取得する
     */
    @GET("v1/coupons/inactive")
    fun getInactiveList(
        @QueryMap parameters: Map<String, Int>
    ): Single<ApiPagingResponse<CouponList>>

    /**
     * お気に入りクーポン一覧を取得する
     */
    @GET("v1/coupons/favorites")
    fun getFavoriteList(): Single<ApiResponse<CouponList>>

    /**
     * クーポンを利用する
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/coupons/{id}/use")
    fun use(
        @Path("id") id: Long,
        @Body parameters: UserCouponParameters
    ): Single<ApiResponse<CouponUse>>

    /**
     * クーポンをお気に入りに登録する
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/coupons/{id}/favorite")
    fun favorite(
        @Path("id") id: Long,
        @Body parameters: UserCouponParameters
    ): Single<ApiResponse<CouponFavoriteListResponse>>

    /**
     * クーポンのお気に入りを解除する
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/coupons/{id}/unfavorite")
    fun unfavorite(
        @Path("id") id: Long,
        @Body parameters: UserCouponParameters
    ): Single<ApiResponse<CouponFavoriteListResponse>>

    /**
     * 複数枚利用するクーポンを確認する
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/coupons/multiple/confirm")
    fun confirmMultiple(
        @Body parameters: MultipleConfirmParameters
    ): Single<ApiResponse<CouponMultipleConfirmation>>

    /**
     * クーポンを複数枚まとめて利用する
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/coupons/multiple/use")
    fun useMultiple(
        @Body parameters: MultipleUseParameters
    ): Single<ApiResponse<CouponMultipleUse>>

    /**
     * Shared body of use, favorite and unfavorite, sent as {"user_coupon_id": n}.
     */
    data class UserCouponParameters(
        val user_coupon_id: Long
    )

    /**
     * Both lists go out under their own keys; for example, ([10, 11], [12]) becomes
     * {"multiple_use_user_coupon_ids":[10,11],"new_multiple_use_user_coupon_ids":[12]}.
     */
    data class MultipleConfirmParameters(
        val multiple_use_user_coupon_ids: List<Long>,
        val new_multiple_use_user_coupon_ids: List<Long>
    )

    /**
     * Filled by useMultipleCoupon from each coupon's userCouponId, in list order.
     */
    data class MultipleUseParameters(
        val user_coupon_ids: List<Long>
    )
}

/**
 * Uses the coupon and gives the used coupon; an API error fails the Single.
 */
fun CouponApi.useCoupon(coupon: Coupon): Single<CouponUse> =
    use(coupon.id, CouponApi.UserCouponParameters(coupon.userCouponId)).content()

/**
 * Uses the coupons together and gives the result; an API error fails the Single.
 */
@JvmName("useMultipleCouponContent")
fun CouponApi.useMultipleCoupon(coupons: List<Coupon>): Single<CouponMultipleUse> =
    useMultipleCoupon(this, coupons).content()

fun useMultipleCoupon(service: CouponApi, coupons: List<Coupon>): Single<ApiResponse<CouponMultipleUse>> =
    service.useMultiple(CouponApi.MultipleUseParameters(coupons.map { it.userCouponId }))

/**
 * Passes both id lists through unchanged and leaves result errors to the caller's observer.
 */
fun confirmMultipleCoupon(
    service: CouponApi,
    multipleUseCouponIds: List<Long>,
    newMultipleUseCouponIds: List<Long>
): Single<ApiResponse<CouponMultipleConfirmation>> =
    service.confirmMultiple(CouponApi.MultipleConfirmParameters(multipleUseCouponIds, newMultipleUseCouponIds))

/**
 * The response is the envelope around a CouponFavoriteListResponse; unlike useCoupon, it is not
 * unwrapped here.
 */
fun favoriteCoupon(service: CouponApi, coupon: Coupon): Single<ApiResponse<CouponFavoriteListResponse>> =
    service.favorite(coupon.id, CouponApi.UserCouponParameters(coupon.userCouponId))

/**
 * Mirror of favoriteCoupon against the unfavorite path, with the same path id and body.
 */
fun unfavoriteCoupon(service: CouponApi, coupon: Coupon): Single<ApiResponse<CouponFavoriteListResponse>> =
    service.unfavorite(coupon.id, CouponApi.UserCouponParameters(coupon.userCouponId))
