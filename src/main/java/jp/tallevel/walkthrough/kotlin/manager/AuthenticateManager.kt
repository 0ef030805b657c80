/*
 * Holds one AuthenticateApi service, built by ApiServiceFactory when the object is first accessed.
 */
package jp.tallevel.walkthrough.kotlin.manager

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.AuthenticateApi

object AuthenticateManager {
    private val authenticateService: AuthenticateApi =
        ApiServiceFactory.createServiceFor(AuthenticateApi::class.java)
}
