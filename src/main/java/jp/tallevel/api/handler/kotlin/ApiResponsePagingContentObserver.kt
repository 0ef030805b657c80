/*
 * Handles a paged response: once the result check passes, it requires both paging and content,
 * clears loading, stores paging on the receiver and passes the content to onRequestSuccess. If
 * either field is missing, the response becomes an UNKNOWN API error.
 */
package jp.tallevel.api.handler.kotlin

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.UNKNOWN

/** content が単数の ApiPagingResponse を受け取ることの出来る ApiResponseObserver */
abstract class ApiResponsePagingContentObserver<D : DataModel, R : ApiPagingResponse<D>>(presenter: ApiPagingReceiver) : ApiResponseContentObserver<D, R>(presenter) {

    /**
     * Narrows apiReceiver to ApiPagingReceiver so paging can be assigned; it is the same object
     * given to the superclass.
     */
    override val apiReceiver: ApiPagingReceiver = presenter

    override fun onSuccess(response: R) {
        if (checkResponseResult(response.result)) {
            val paging = response.paging
            val content = response.content

            if (paging != null && content != null) {
                onComplete()
                // Paging is stored before onRequestSuccess, so the callback already sees the new
                // page state.
                apiReceiver.paging = paging
                onRequestSuccess(content)
            } else {
                onError(MGReAPIError(MGReAPIErrorCase.UNKNOWN, "content or/and paging is/are null"))
            }
        }
    }
}
