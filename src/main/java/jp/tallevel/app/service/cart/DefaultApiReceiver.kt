/*
 * Receiver whose only state is a mutable loading flag, starting false.
 */
package jp.tallevel.app.service.cart

import jp.tallevel.api.kotlin.ApiReceiver

class DefaultApiReceiver : ApiReceiver {
    override var loading: Boolean = false
}
