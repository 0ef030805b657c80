/*
 * Names the API result codes as extension properties on a marker object.
 */
package jp.tallevel.core.error.api

/**
 * Result codes the API answers with (HTTP status x 100 + detail); UNKNOWN is raised by the app
 * itself for a response it cannot use.
 */
object MGReAPIErrorCase

/**
 * Each getter builds a new MGReAPIErrorID on every access, so compare cases with == and never ===.
 * -1 cannot clash with a server code. For example, 40102 reads as status 401 with detail 2.
 */
val MGReAPIErrorCase.UNKNOWN get() = MGReAPIErrorID(-1)
val MGReAPIErrorCase.STAFFSTART_BAD_REQUEST get() = MGReAPIErrorID(40001)
val MGReAPIErrorCase.EMPTY_BEARER_TOKEN get() = MGReAPIErrorID(40100)
val MGReAPIErrorCase.INVALID_BEARER_TOKEN get() = MGReAPIErrorID(40101)
val MGReAPIErrorCase.RE_LOGIN_NEEDED get() = MGReAPIErrorID(40102)
val MGReAPIErrorCase.INVALID_ACCOUNT get() = MGReAPIErrorID(40300)
val MGReAPIErrorCase.INCORRECT_ACCOUNT_STATUS get() = MGReAPIErrorID(40301)
val MGReAPIErrorCase.DIFFERENT_ACCOUNT get() = MGReAPIErrorID(40302)
val MGReAPIErrorCase.FORCE_UPDATE get() = MGReAPIErrorID(42600)
val MGReAPIErrorCase.LIMIT_EXCEED get() = MGReAPIErrorID(42900)
val MGReAPIErrorCase.SERVER_MAINTENANCE get() = MGReAPIErrorID(50300)
val MGReAPIErrorCase.SERVICE_TEMPORARILY_UNAVAILABLE get() = MGReAPIErrorID(50301)
val MGReAPIErrorCase.GATEWAY_TIMEOUT get() = MGReAPIErrorID(50400)
