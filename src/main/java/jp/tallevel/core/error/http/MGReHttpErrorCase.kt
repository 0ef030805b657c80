package jp.tallevel.core.error.http

/**
 * Cases are the extension values below, one per status class.
 */
object MGReHttpErrorCase {
}

val MGReHttpErrorCase.CLIENT_ERROR_4XX get() = MGReHttpErrorID(400)
val MGReHttpErrorCase.SERVER_ERROR_5XX get() = MGReHttpErrorID(500)
