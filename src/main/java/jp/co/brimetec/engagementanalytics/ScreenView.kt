/*
 * Parcelable screen-view record with a required screen name, plus an optional label, value and
 * custom fields that all default to null.
 */
package jp.co.brimetec.engagementanalytics

import android.os.Parcelable
import jp.co.brimetec.engagementanalytics.model.CustomFields
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScreenView(
    val screenName: String,
    val label: String? = null,
    val value: String? = null,
    val customFields: CustomFields? = null
) : Parcelable {
    /**
     * Three-argument form that leaves customFields null.
     */
    constructor(
        screenName: String,
        label: String? = null,
        value: String? = null
    ) : this(screenName, label, value, null)
}
