/*
 * Gives an event a number so its tasks can be grouped.
 */
package jp.tallevel.app.eventtask.event

/**
 * Key under which event tasks are queued in MGReEventTaskManager.
 */
interface MGReEventKeyIdentifier {
    val ordinal: Int
}
