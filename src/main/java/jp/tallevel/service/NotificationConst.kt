/*
 * Defines three string key constants, named for a notification's id, URL scheme and timestamp.
 */
package jp.tallevel.service

object NotificationConst {
    const val KEY_NOTIFICATION_ID = "KeyNotificationId"
    const val KEY_NOTIFICATION_URLSCHEME = "KeyNotificationUrlscheme"
    const val KEY_NOTIFICATION_TIMESTAMP = "KeyNotificationTimestamp"
}
