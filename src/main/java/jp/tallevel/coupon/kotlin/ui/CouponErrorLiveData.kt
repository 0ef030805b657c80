/*
 * Hands each value to just one observer: the earliest-started one whose owner is between ON_START
 * and ON_STOP. observe() wraps the observer in a filter and adds a lifecycle observer that
 * maintains the shared activeObservers set, which setValue() reads directly.
 */
package jp.tallevel.coupon.kotlin.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * クーポンError処理クラス
 *
 */
class CouponErrorLiveData<T> : MutableLiveData<T>() {

    /**
     * Insertion-ordered, so its first element is the observer whose owner started earliest.
     */
    private val activeObservers: MutableSet<Observer<in T>> = mutableSetOf()

    /**
     * このObserverがActiveである場合のみのデータを渡す.
     *
     * ownerがON_STARTからON_STOPまでの間だけActiveな状態として、
     * 非Activeな状態の時には通知は行かない.
     *
     * @param owner
     * @param observer
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer {
            if (activeObservers.contains(observer)) {
                observer.onChanged(it)
            }
        })
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    activeObservers.add(observer)
                }
                Lifecycle.Event.ON_STOP -> {
                    activeObservers.remove(observer)
                }
                else -> {
                    // no-op
                }
            }
        })
    }

    /**
     * ActiveなObserverのうち、最初に登録されたものにだけ通知を行う.
     *
     * @param value
     */
    override fun setValue(value: T) {
        activeObservers.iterator().run {
            if (hasNext()) {
                // If A and B are both started, only A gets the value; after A stops, B does; with
                // none started, nothing receives it.
                next().onChanged(value)
            }
        }
    }
}
