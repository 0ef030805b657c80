/*
 * Declares the single account fetch, so callers need not depend on any one way of performing it.
 */
package jp.tallevel.api.repository.tenant

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Account

/**
 * The account service the membership screens use; AccountApi by default, or a tenant's own one
 * from the membership service locator.
 */
interface AccountApiInterface {
    fun get(): Single<ApiResponse<Account>>
}
