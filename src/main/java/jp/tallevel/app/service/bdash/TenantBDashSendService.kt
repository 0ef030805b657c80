/*
 * Extends the B-Dash send service so that each recorded log first sets the member code as login
 * user and the notification registration id as a relational key. It then sends a screen for "view"
 * actions before the base record runs. The overridden send methods only add debug logging before
 * delegating to the base class.
 */
package jp.tallevel.app.service.bdash

import android.content.Context

import java.util.HashMap

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.LogItem
import jp.co.brimetec.engagementanalytics.bdash.BDashSendService
import jp.co.brimetec.engagementanalytics.logger.Logger
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

class TenantBDashSendService(
    context: Context,
    logger: Logger
) : BDashSendService(context, logger) {

    override fun recordLog(log: LogItem) {
        setLoginUser()
        setRelationalKey()
        if (log.action == "view") {
            sendScreen(log.category)
        }
        super.recordLog(log)
    }

    override fun sendScreen(screenName: String) {
        MGReLogger.d("sendBDashScreen screenName : $screenName")
        super.sendScreen(screenName)
    }

    override fun sendEvent(event: Event, eventMap: HashMap<String, String>) {
        MGReLogger.d("sendBDashEvent categoryName : ${event.category} actionName : ${event.action} label : ${event.label} eventValue : ${event.value} eventMaps : ${eventMap}")
        super.sendEvent(event, eventMap)
    }

    override fun setLoginUser(userName: String) {
        MGReLogger.d("setLoginUser loginUser : $userName")
        super.setLoginUser(userName)
    }

    private fun setLoginUser() {
        // When the members card, member or code is null, no login user is set for this log.
        SharedPreferencesManager.getInstance().membersCard?.member?.code?.let {
            setLoginUser(it)
        }
    }

    private fun setRelationalKey() {
        // Takes the registration id from the tracker's notification and sets it again under the
        // key notificationId on every recordLog call.
        tracker.setRelationalKey("notificationId", tracker.notification.registrationId)
    }
}
