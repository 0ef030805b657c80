package jp.tallevel.app.eventtask.task

import android.content.Context

/**
 * A task queued in MGReEventTaskManager and run when its event happens.
 */
interface MGReEventTask {

    /** Additional information handed to the tasks by the event. */
    interface Extra

    /**
     * Runs the task; true stops the remaining tasks of the event.
     */
    fun execute(context: Context, extra: Extra?): Boolean

    /** A persistent task stays queued after it ran. */
    fun isPersistent(): Boolean = false

    /** Whether the task is kept when the account status changes. */
    fun isLiveOnAccountStatusChanged(): Boolean = true

    /** Releases what the task holds; called after it ran or when it is cancelled. */
    fun destroy() {}
}
