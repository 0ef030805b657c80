/*
 * EngagementAnalytics calls recordLog for each item, onSetUserInfo when the user changes and flush
 * on demand. Only recordLog and flush must be implemented.
 */
package jp.co.brimetec.engagementanalytics.sendservice

import jp.co.brimetec.engagementanalytics.LogItem
import jp.co.brimetec.engagementanalytics.UserInfo
import jp.co.brimetec.engagementanalytics.logger.Logger

/**
 * A destination of the log items built by EngagementAnalytics.
 */
interface SendServiceInterface {
    /**
     * EngagementAnalytics assigns its own logger only when this is null.
     */
    var logger: Logger?

    /**
     * How many log items the service keeps before sending them; 0 when each one is sent at once.
     */
    val bufferingSize: Long

    /**
     * Returns the item to send, changed if needed, or null to drop it.
     */
    fun mapLogItem(logItem: LogItem): LogItem? = logItem

    fun onSetUserInfo(info: UserInfo?) {}

    fun stop() {}

    /**
     * EngagementAnalytics catches and logs any exception thrown here.
     */
    fun recordLog(log: LogItem)

    /**
     * Sends whatever the service still holds.
     */
    fun flush()
}
