/*
 * Declares the two Scheduler accessors an implementer must supply.
 */
package jp.tallevel.api.di.kotlin

import io.reactivex.Scheduler

/**
 * Schedulers for API work, so tests can hand in their own.
 */
interface SchedulerProviderInterface {
    fun mainThread(): Scheduler
    fun io(): Scheduler
}
