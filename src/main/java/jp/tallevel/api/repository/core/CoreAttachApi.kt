/*
 * Posts a code as JSON to attach it in the CORE realm. attachCode wraps the raw call with
 * content(), so callers receive a CoreAttach or an error instead of the envelope.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.CoreAttach
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@ApiInterface(
    realm = ApiRealm.CORE,
    tokenSetting = ApiTokenSetting.NECESSARY
)
interface CoreAttachApi {
    /**
     * EC会員のIDを紐付ける; the answer names the user the code is attached to
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/attach_code")
    fun attach(
        @Body parameters: AttachCodeParameters
    ): Single<ApiResponse<CoreAttach>>

    /**
     * Sent as {"code": ...} because Moshi uses the property name as the key; attachCode builds it
     * from a plain String.
     */
    data class AttachCodeParameters(
        val code: String
    )
}

/**
 * Attaches the code and gives the content; an API error fails the Single.
 */
fun CoreAttachApi.attachCode(code: String): Single<CoreAttach> =
    attach(CoreAttachApi.AttachCodeParameters(code)).content()
