/*
 * One parameterless GET whose answer has Empty content, so the outcome lies entirely in the
 * envelope's result.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Empty
import retrofit2.http.GET

/**
 * Needs no member: it is asked before sign-in too.
 */
@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.OPTIONAL
)
/**
 * Unwrapping with content() would yield only an Empty, so callers inspect the result instead.
 */
interface ForceUpdateApi {
    /**
     * 強制アップデートの要否を確認する; an update is required when the result carries the
     * FORCE_UPDATE code (judged by the app from the x-app-version header)
     */
    @GET("v1/force_update")
    fun check(): Single<ApiResponse<Empty>>
}
