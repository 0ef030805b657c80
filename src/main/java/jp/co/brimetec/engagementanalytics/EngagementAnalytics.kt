/*
 * Turns screen views, events and application events into LogItems and passes each one to every
 * send service in list order. The setters for session, user and ext values lock this instance, and
 * so does the snapshot taken for each item, so an item never mixes state from before and after a
 * concurrent change. Items are sent after the lock is released, and a service that throws is
 * logged and skipped. Construction reads the app version once, gives the logger to the services
 * and configures TrueTimeAdjuster.
 */
package jp.co.brimetec.engagementanalytics

import android.content.Context
import android.os.Build
import jp.co.brimetec.engagementanalytics.logger.Logger
import jp.co.brimetec.engagementanalytics.model.Action
import jp.co.brimetec.engagementanalytics.model.CustomFields
import jp.co.brimetec.engagementanalytics.model.Label
import jp.co.brimetec.engagementanalytics.model.Value
import jp.co.brimetec.engagementanalytics.sendservice.SendServiceInterface
import jp.co.brimetec.engagementanalytics.system.SystemInterface
import jp.co.brimetec.engagementanalytics.system.TrueTimeAdjuster

/**
 * Builds a LogItem for each screen view, event and application event, stamped with the config,
 * the device, the current session, user and ext values, and hands it to every send service.
 *
 * @param config tenant, service and env, e.g. ConfigParser.toConfig(...).config
 * @param sendServices where each log item goes
 * @param useTrueTime true to take the log time from TrueTime once it has synced
 */
class EngagementAnalytics @JvmOverloads constructor(
    context: Context,
    private val config: Config,
    private val sendServices: List<SendServiceInterface>,
    private val logger: Logger? = null,
    useTrueTime: Boolean = false,
    private val system: SystemInterface = object : SystemInterface {}
) {
    // The fixed category and actions used for built-in application events and screen views.
    companion object {
        private const val CATEGORY_APPLICATION = "application"
        private const val ACTION_INSTALL = "install"
        private const val ACTION_VIEW = "view"
    }

    // Read once. A failed package lookup is logged and leaves appVer null in every item.
    private val appVer: String? = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        logger?.logWarn(e)
        null
    }

    // Each instance starts with a fresh id from system; only startNewSession replaces it.
    private var session: String = system.sessionString()
    private var userInfo: UserInfo? = null
    private val ext = Ext.create()

    // Services that already have a logger keep it. TrueTimeAdjuster is set through its type rather
    // than this instance, so constructing another EngagementAnalytics overwrites its logger and
    // enable flag. Both are set before init runs.
    init {
        sendServices.forEach { if (it.logger == null) it.logger = logger }
        TrueTimeAdjuster.logger = logger
        TrueTimeAdjuster.enable = useTrueTime
        TrueTimeAdjuster.init(logger)
    }

    /**
     * Starts a new session id; clearExtValues also drops every ext value.
     */
    @Synchronized
    fun startNewSession(clearExtValues: Boolean) {
        session = system.sessionString()
        if (clearExtValues) ext.clear()
    }

    @Synchronized
    fun setUser(info: UserInfo?) {
        // Services are notified while the lock is held, so their onSetUserInfo calls arrive in the
        // same order as the assignments.
        userInfo = info
        sendServices.forEach { it.onSetUserInfo(info) }
    }

    @Synchronized
    fun setExtValue(key: Ext.Type, value: String?) {
        // Takes effect for items recorded after this call returns.
        ext.setValue(key, value)
    }

    /**
     * A screen view goes out with the screen name as category and "view" as action.
     */
    fun sendScreenName(screenView: ScreenView) {
        record(LogItem.LOG_TYPE_CUSTOM, screenView.screenName, ACTION_VIEW, screenView.label,
                screenView.value, screenView.customFields)
    }

    fun sendEvent(event: Event) {
        // Category and action go out unchanged in a Custom item.
        record(LogItem.LOG_TYPE_CUSTOM, event.category, event.action, event.label, event.value,
                event.customFields)
    }

    fun installEvent() {
        // Recorded as the BuiltIn event application/install, with no label or value.
        sendApplicationEvent(ACTION_INSTALL)
    }

    // @JvmOverloads gives Java callers a form with action only and a form with action and label;
    // omitted values are null.
    @JvmOverloads
    fun sendApplicationEvent(action: String, label: String? = null, value: String? = null) {
        record(LogItem.LOG_TYPE_BUILT_IN, CATEGORY_APPLICATION, action, label, value, null)
    }

    // Unwraps the three model wrappers into the String form.
    fun sendApplicationEvent(action: Action, label: Label, value: Value) {
        sendApplicationEvent(action.value, label.value, value.value)
    }

    fun flush() {
        // Unlike record, an exception from one service reaches the caller, and the remaining
        // services are not flushed.
        sendServices.forEach { it.flush() }
    }

    private fun record(
        logType: String,
        category: String,
        action: String,
        label: String?,
        value: String?,
        customFields: CustomFields?
    ) {
        // The snapshot of session, user and ext values is taken under the same lock as their
        // setters. Device fields come from Build at record time.
        val item = synchronized(this) {
            LogItem(
                logType = logType,
                tenant = config.tenant,
                service = config.service,
                env = config.env,
                appVer = appVer,
                osVer = Build.VERSION.RELEASE,
                sdk = Build.VERSION.SDK_INT.toString(),
                model = Build.MODEL,
                userId = userInfo?.userId,
                userCode = userInfo?.userCode,
                datetime = system.currentTimeMillis(),
                session = session,
                category = category,
                action = action,
                label = label,
                value = value,
                ext1 = ext.getValue(Ext.Type.EXT1),
                ext2 = ext.getValue(Ext.Type.EXT2),
                ext3 = ext.getValue(Ext.Type.EXT3),
                ext4 = ext.getValue(Ext.Type.EXT4),
                ext5 = ext.getValue(Ext.Type.EXT5),
                ext6 = ext.getValue(Ext.Type.EXT6),
                ext7 = ext.getValue(Ext.Type.EXT7),
                ext8 = ext.getValue(Ext.Type.EXT8),
                ext9 = ext.getValue(Ext.Type.EXT9),
                ext10 = ext.getValue(Ext.Type.EXT10),
                ext11 = ext.getValue(Ext.Type.EXT11),
                ext12 = ext.getValue(Ext.Type.EXT12),
                ext13 = ext.getValue(Ext.Type.EXT13),
                ext14 = ext.getValue(Ext.Type.EXT14),
                ext15 = ext.getValue(Ext.Type.EXT15),
                ext16 = ext.getValue(Ext.Type.EXT16),
                ext17 = ext.getValue(Ext.Type.EXT17),
                ext18 = ext.getValue(Ext.Type.EXT18),
                ext19 = ext.getValue(Ext.Type.EXT19),
                ext20 = ext.getValue(Ext.Type.EXT20),
                customFields = customFields?.keyValues
            )
        }
        sendServices.forEach {
            try {
                // Every service gets the same LogItem instance. A throwing service is logged, and
                // the loop continues with the next one.
                it.recordLog(item)
            } catch (e: Exception) {
                logger?.logWarn(e)
            }
        }
    }
}
