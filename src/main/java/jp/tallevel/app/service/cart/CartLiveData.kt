/*
 * Exposes the latest cart from the cart API as LiveData. update returns early while the receiver
 * reports loading. Otherwise it subscribes to one get request on the io scheduler and posts the
 * returned cart to observers. The stored api reference is cleared when the request completes.
 */
package jp.tallevel.app.service.cart

import androidx.lifecycle.LiveData

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.api.repository.CartApi
import jp.tallevel.app.datamodel.Cart

class CartLiveData(
    private val receiver: ApiReceiver = DefaultApiReceiver(),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider
) : LiveData<Cart>() {
    private val dispose = CompositeDisposable()
    private var api: CartApi? = null

    fun update() {
        if (receiver.loading) {
            return
        }

        val api = ApiServiceFactory.createServiceFor(CartApi::class.java)
        api.get()
            .subscribeOn(schedulers.io())
            .subscribeWith(object : ApiResponseSingleContentSimpleObserver<Cart, ApiResponse<Cart>>(receiver) {
                override fun onRequestSuccess(content: Cart) {
                    // postValue is used because no observeOn is applied, so this callback can run
                    // on an io thread, where setValue is not allowed.
                    postValue(content)
                }

                override fun onRequestComplete() {
                    this@CartLiveData.api = null
                }
            })
            .addTo(dispose)
        this.api = api
    }
}
