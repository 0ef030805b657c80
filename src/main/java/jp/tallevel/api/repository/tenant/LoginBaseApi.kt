/*
 * Declares the Retrofit call that posts login credentials as a JSON body to v1/login and emits one
 * ApiResponse wrapping a LoginBase through an RxJava Single, tagged with the TENANT realm and
 * OPTIONAL_OR_OLD token setting.
 */
package jp.tallevel.api.repository.tenant

import com.squareup.moshi.Json

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.shared.LoginBase

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@ApiInterface(realm = ApiRealm.TENANT, tokenSetting = ApiTokenSetting.OPTIONAL_OR_OLD)
interface LoginBaseApi {

    @Headers(value = [
        "Accept: application/json",
        "Content-type: application/json"
    ])
    @POST("v1/login")
    fun login(@Body parameters: LoginParameters): Single<ApiResponse<LoginBase>>

    /**
     * Moshi writes loginId under the JSON key login_id, while password keeps its own name.
     */
    data class LoginParameters(@Json(name = "login_id") val loginId: String,
                               val password: String)
}
