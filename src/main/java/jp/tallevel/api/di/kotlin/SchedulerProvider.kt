/*
 * Stateless singleton handing out the Android main-thread scheduler and RxJava's shared I/O
 * scheduler.
 */
package jp.tallevel.api.di.kotlin

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SchedulerProvider : SchedulerProviderInterface {

    override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    override fun io(): Scheduler = Schedulers.io()

}
