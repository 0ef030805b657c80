/*
 * Adapts the generic send-service interface to a Tracker. recordLog maps a LogItem, builds an
 * Event and an ext1..ext20 map from it, and passes both to sendEvent. sendEvent cuts each field to
 * its adjustable length limit and sends the built hit. Screen views go through sendScreen, which
 * sets the tracker's screen name and sends in one step. Every tracker access, starting with the
 * sync in the init block, is serialized on one private lock, and nothing is queued, so flush has
 * no work.
 */
package jp.co.brimetec.engagementanalytics.bdash

import android.content.Context

import com.dorronix.bdash.mobile.analytics.EventBuilder
import com.dorronix.bdash.mobile.analytics.ScreenViewBuilder
import com.dorronix.bdash.mobile.analytics.Tracker

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.LogItem
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.co.brimetec.engagementanalytics.UserInfo
import jp.co.brimetec.engagementanalytics.logger.Logger
import jp.co.brimetec.engagementanalytics.sendservice.SendServiceInterface

open class BDashSendService( context: Context,
                             override var logger: Logger? = null,
                             val tracker: Tracker = Tracker.getInstance(context)): SendServiceInterface {
    
    companion object {
        const val TAG = "BDashSendService"
        /**
         * Limits checked only by sendEventMap; exceeding them logs a warning, and the map is still
         * sent as given.
         */
        const val MAX_EVENT_SIZE = 10
        const val MAX_EVENT_KEY = 32
        const val MAX_EVENT_VALUE = 128
        /**
         * Starting values for the public max*Length fields below.
         */
        const val DEFAULT_SCREEN_NAME_LENGTH = 256
        const val DEFAULT_CATEGORY_LENGTH = 256
        const val DEFAULT_ACTION_LENGTH = 256
        const val DEFAULT_LABEL_LENGTH = 256
        const val DEFAULT_VALUE_LENGTH = 256

        /**
         * Limits checked only by setUserMap, which also just warns.
         */
        const val MAX_USER_MAP_SIZE = 10
        const val MAX_USER_MAP_KEY = 32
        const val MAX_USER_MAP_VALUE = 128
    }

    /**
     * Zero because each call sends straight to the tracker instead of buffering.
     */
    override val bufferingSize: Long
        get() = 0L

    /**
     * Applied with take(): under the default, a 300-character name keeps its first 256 characters,
     * while shorter strings pass unchanged. A negative value makes take throw.
     */
    var maxScreenNameLength = DEFAULT_SCREEN_NAME_LENGTH
    var maxLabelLength = DEFAULT_LABEL_LENGTH
    var maxCategoryLength = DEFAULT_CATEGORY_LENGTH
    var maxActionLength = DEFAULT_ACTION_LENGTH
    var maxValueLength = DEFAULT_VALUE_LENGTH

    // トラッカーへの同時アクセスを防ぐ
    private val mutex = Any()

    override fun mapLogItem(logItem: LogItem): LogItem? {
        return super.mapLogItem(logItem)
    }

    override fun onSetUserInfo(info: UserInfo?) {
        super.onSetUserInfo(info)
    }

    override fun stop() {
        super.stop()
    }

    override fun recordLog(log: LogItem){
        // A null result from mapLogItem drops the log without sending anything.
        val mapped = mapLogItem(log) ?: return
        val event = Event(mapped.category, mapped.action, mapped.label, mapped.value)
        // Only non-null ext fields become keys. A log with just ext1 and ext3 gives a two-entry
        // map, and an all-null log gives an empty map, which sendEvent leaves off the hit.
        val eventMap = HashMap<String, String>()
        mapped.ext1?.let { eventMap.put("ext1", it) }
        mapped.ext2?.let { eventMap.put("ext2", it) }
        mapped.ext3?.let { eventMap.put("ext3", it) }
        mapped.ext4?.let { eventMap.put("ext4", it) }
        mapped.ext5?.let { eventMap.put("ext5", it) }
        mapped.ext6?.let { eventMap.put("ext6", it) }
        mapped.ext7?.let { eventMap.put("ext7", it) }
        mapped.ext8?.let { eventMap.put("ext8", it) }
        mapped.ext9?.let { eventMap.put("ext9", it) }
        mapped.ext10?.let { eventMap.put("ext10", it) }
        mapped.ext11?.let { eventMap.put("ext11", it) }
        mapped.ext12?.let { eventMap.put("ext12", it) }
        mapped.ext13?.let { eventMap.put("ext13", it) }
        mapped.ext14?.let { eventMap.put("ext14", it) }
        mapped.ext15?.let { eventMap.put("ext15", it) }
        mapped.ext16?.let { eventMap.put("ext16", it) }
        mapped.ext17?.let { eventMap.put("ext17", it) }
        mapped.ext18?.let { eventMap.put("ext18", it) }
        mapped.ext19?.let { eventMap.put("ext19", it) }
        mapped.ext20?.let { eventMap.put("ext20", it) }
        sendEvent(event, eventMap)
    }

    override fun flush() {

    }

    /**
     * Sends screen view data to BD.
     *
     * @param screenView
     */
    open fun sendScreenView(screenView: ScreenView){
        sendScreen(screenView.screenName)
    }

    /**
     * Sends screen view data to BD.
     *
     * @param screenName
     */
    open fun sendScreenName(screenName: String){
        sendScreen(screenName)
    }

    /**
     * Sends screen name to BD.
     * @param screenName: {Activity#getLocalClassName()} etc
     */
    protected open fun sendScreen(screenName: String){
        synchronized(mutex, {
            // Setting the name and sending share one lock, so another thread cannot replace the
            // screen name between the two steps. Send failures are logged as warnings, not thrown.
            tracker.screenName =screenName.take(maxScreenNameLength)
            try {
                tracker.send(ScreenViewBuilder().build())
            } catch (e: Exception) {
                logger?.logWarn(e)
            }
        })
    }

    /**
     * Sends event data to BD.
     * @param event
     */
    open fun sendEvent(event: Event, eventMap: HashMap<String, String> = HashMap<String, String>()){
        sendEvent(event.category, event.action, event.label, event.value, eventMap)
    }

    /**
     * Sends an event hit to BD.
     * @param category
     * @param action
     * @param label
     * @param value
     */
    protected open fun sendEvent(category: String,
                             action: String?,
                             label: String? = null,
                             value: String? = null,
                             eventMap: HashMap<String, String> = HashMap<String, String>()
    ){
        // The builder is filled outside the lock and only the send is locked. Category is always
        // set, while a null action, label or value is simply not set.
        val builder = EventBuilder()
        builder.setCategoryName(category.take(maxCategoryLength))
        if (action != null) {
            builder.setActionName(action.take(maxActionLength))
        }
        if (label != null) {
            builder.setLabel(label.take(maxLabelLength))
        }
        if (value != null) {
            builder.setEventValue(value.take(maxValueLength))
        }
        if(!eventMap.isEmpty()){
            builder.setEventMaps(eventMap)
        }
        try {
            synchronized(mutex, {
                tracker.send(builder.build())
            })
        } catch (e: Exception) {
            logger?.logWarn(e)
        }
    }

    open fun setLoginUser(userName: String) {
        synchronized(mutex, {
            tracker.setLoginUser(userName)
        })
    }

    /**
     * Oversized maps and entries are only warned about; the whole map reaches the tracker
     * unchanged.
     */
    open fun setUserMap(userMap: HashMap<String, String>) {
        if(userMap.size > MAX_USER_MAP_SIZE) {
            logger?.logWarn("exceed MAX_USER_MAP_SIZE($MAX_USER_MAP_SIZE): ${userMap.size}")
        }
        userMap.map {
            if (it.key.length > MAX_USER_MAP_KEY || it.value.length > MAX_USER_MAP_VALUE) {
                logger?.logWarn("exceed key or value length: key=${it.key}, value=${it.value}")
            }
        }
        synchronized(mutex, {
            tracker.setUserMap(userMap)
        })
    }

    /**
     * An extra hit carrying only the map, with no category or other fields set. Oversize cases are
     * warned about but not trimmed.
     */
    open fun sendEventMap(eventMap: HashMap<String, String>) {
        if(eventMap.size > MAX_EVENT_SIZE) {
            logger?.logWarn("exceed MAX_EVENT_SIZE($MAX_EVENT_SIZE): ${eventMap.size}")
        }
        eventMap.map {
            if (it.key.length > MAX_EVENT_KEY || it.value.length > MAX_EVENT_VALUE) {
                logger?.logWarn("exceed key or value length: key=${it.key}, value=${it.value}")
            }
        }
        synchronized(mutex, {
            tracker.send(EventBuilder().setEventMaps(eventMap).build())
        })
    }

    /**
     * Initializers and init blocks run in declaration order, so mutex already exists here. Moving
     * this block above the mutex field would make it lock on null.
     */
    init {
        synchronized(mutex, {
            tracker.sync()
        })
    }
}
