/*
 * An immutable snapshot of one log record. Data-class equality and copy cover every field, so a
 * send service can return a changed copy from mapLogItem. datetime holds what
 * system.currentTimeMillis() returned and session holds the id current when the item was built.
 * ext1 to ext20 hold the values of Ext.Type.EXT1 to EXT20 at that moment.
 */
package jp.co.brimetec.engagementanalytics

import jp.co.brimetec.engagementanalytics.model.CustomFields

/**
 * One record built by EngagementAnalytics and handed to every send service. logType is
 * LOG_TYPE_BUILT_IN for the SDK's own application events and LOG_TYPE_CUSTOM for the app's screen
 * views and events.
 */
data class LogItem(
    val logType: String,
    val tenant: String,
    val service: String,
    val env: String,
    val appVer: String?,
    val osVer: String?,
    val sdk: String?,
    val model: String?,
    val userId: String?,
    val userCode: String?,
    val datetime: Long,
    val session: String,
    val category: String,
    val action: String,
    val label: String? = null,
    val value: String? = null,
    val ext1: String? = null,
    val ext2: String? = null,
    val ext3: String? = null,
    val ext4: String? = null,
    val ext5: String? = null,
    val ext6: String? = null,
    val ext7: String? = null,
    val ext8: String? = null,
    val ext9: String? = null,
    val ext10: String? = null,
    val ext11: String? = null,
    val ext12: String? = null,
    val ext13: String? = null,
    val ext14: String? = null,
    val ext15: String? = null,
    val ext16: String? = null,
    val ext17: String? = null,
    val ext18: String? = null,
    val ext19: String? = null,
    val ext20: String? = null,
    val customFields: List<CustomFields.KeyValue>? = null
) {
    /**
     * The only two logType values EngagementAnalytics writes, passed to services exactly as
     * spelled here.
     */
    companion object {
        const val LOG_TYPE_BUILT_IN = "BuiltIn"
        const val LOG_TYPE_CUSTOM = "Custom"
    }
}
