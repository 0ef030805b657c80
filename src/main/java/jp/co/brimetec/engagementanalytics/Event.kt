/*
 * Value describing one analytics event: a category and action, with optional label, value and
 * custom fields.
 */
package jp.co.brimetec.engagementanalytics

import android.os.Parcelable
import jp.co.brimetec.engagementanalytics.model.CustomFields
import kotlinx.parcelize.Parcelize

@Parcelize
data class Event(val category: String,
                 val action: String,
                 val label: String? = null,
                 val value: String? = null,
                 val customFields: CustomFields? = null
) : Parcelable {
    /**
     * Overload without customFields that delegates with null, so Event("ui", "tap", "ok") leaves
     * both value and customFields null.
     */
    constructor(category: String,
                action: String,
                label: String? = null,
                value: String? = null
    ) : this(category, action, label, value, null)
}
