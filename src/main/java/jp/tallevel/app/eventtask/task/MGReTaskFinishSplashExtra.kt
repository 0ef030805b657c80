/*
 * Task extra carrying an optional synchronize result, which defaults to null.
 */
package jp.tallevel.app.eventtask.task

import jp.tallevel.core.manager.synchronize.SynchronizeResult

data class MGReTaskFinishSplashExtra(val synchronizeResult: SynchronizeResult? = null) : MGReEventTask.Extra
