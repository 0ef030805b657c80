/*
 * Relays any posted object to subscribers of one shared PublishProcessor; toFlowable with a class
 * filters the stream by type, and events posted while nothing subscribes are dropped, not
 * replayed.
 */
package jp.tallevel.core.toolkit.rx

import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

/**
 * RxJava を使用したイベントバス
 * 各クラスから別のクラスへ情報を伝える時に使用
 */
object RxEventBus {

    private val eventBus: FlowableProcessor<Any> = PublishProcessor.create<Any>().toSerialized()

    fun <T> toFlowable(tClass: Class<T>): Flowable<T> {
        return eventBus.ofType(tClass)
    }

    fun toFlowable(): Flowable<Any> = eventBus

    fun post(event: Any) {
        eventBus.onNext(event)
    }

    fun hasSubscribers(): Boolean {
        return eventBus.hasSubscribers()
    }

}
