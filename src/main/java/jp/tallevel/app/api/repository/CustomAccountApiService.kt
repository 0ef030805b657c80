/*
 * Adapts CustomAccountApi to AccountApiInterface by forwarding get() with its default token
 * argument.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single

import jp.tallevel.api.repository.tenant.AccountApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Account

class CustomAccountApiService(private val api: CustomAccountApi): AccountApiInterface {
    override fun get(): Single<ApiResponse<Account>> {
        return api.get()
    }
}
