/*
 * EngagementAnalytics copies keyValues into LogItem.customFields. Parcelize generates the
 * parceling code for both classes.
 */
package jp.co.brimetec.engagementanalytics.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Extra key/value pairs sent with a screen view or an event.
 */
@Parcelize
data class CustomFields(val keyValues: List<KeyValue>) : Parcelable {
    @Parcelize
    data class KeyValue(val key: String, val value: String) : Parcelable
}
