/*
 * Adapts a lambda to the single-content observer. The presenter, which must be both a
 * PresenterInterface and an ApiSingleReceiver, goes to the superclass, and onRequestSuccess hands
 * the content to onSuccess unchanged.
 */
package jp.tallevel.api.kotlin

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface

/**
 * Single-content observer for a presenter: errors go to the presenter's error handling, the content
 * to onSuccess.
 */
class ApiSubscriber<T : DataModel, V : ViewInterface<V, P>, P>(
    presenter: P,
    private val onSuccess: (T) -> Unit
) : ApiResponseSingleContentObserver<T, ApiResponse<T>>(presenter)
        where P : PresenterInterface<V, P>, P : ApiSingleReceiver {

    override fun onRequestSuccess(content: T) = onSuccess(content)
}
