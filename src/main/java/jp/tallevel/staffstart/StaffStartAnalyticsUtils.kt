/*
 * Turns a staff coordinate or a staff profile into analytics CustomFields holding store id, brand
 * name and image entries. Both builders return null for null input and otherwise always include a
 * brand name.
 */
package jp.tallevel.staffstart

import jp.co.brimetec.engagementanalytics.model.CustomFields
import jp.tallevel.datamodel.staffstart.CoordinatesDetail
import jp.tallevel.datamodel.staffstart.StaffFull

object StaffStartAnalyticsUtils {

    private const val KEY_BRAND_NAME = "brand_name"
    private const val KEY_IMAGE = "image"
    private const val KEY_STORE_ID = "store_id"

    fun toCoordinateCustomFields(coordinate: CoordinatesDetail?): CustomFields? {
        if (coordinate == null) {
            return null
        }
        val customFields = ArrayList<CustomFields.KeyValue>()
        // store_id is added only when the staff member has a store.
        coordinate.staff.store?.let { store ->
            customFields.add(CustomFields.KeyValue(KEY_STORE_ID, store.id.toString()))
        }
        // brand_name is always present and falls back to an empty string when labelName is null.
        customFields.add(CustomFields.KeyValue(KEY_BRAND_NAME, coordinate.staff.labelName.orEmpty()))

        // Only the first media file is reported; the image key is omitted when there is no media
        // or that file is null.
        coordinate.media.firstOrNull()?.file?.let { uri ->
            customFields.add(CustomFields.KeyValue(KEY_IMAGE, uri.toString()))
        }
        return CustomFields(customFields)
    }

    fun toStaffCustomFields(staff: StaffFull?): CustomFields? {
        if (staff == null) {
            return null
        }
        val customFields = ArrayList<CustomFields.KeyValue>()
        staff.store?.let { store ->
            customFields.add(CustomFields.KeyValue(KEY_STORE_ID, store.id.toString()))
        }
        customFields.add(CustomFields.KeyValue(KEY_BRAND_NAME, staff.labelName.orEmpty()))
        // Unlike the coordinate builder, the image entry is added without a null check.
        customFields.add(CustomFields.KeyValue(KEY_IMAGE, staff.image.toString()))
        return CustomFields(customFields)
    }
}
