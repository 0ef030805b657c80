package jp.tallevel.staffstart.domain.model

import kotlinx.parcelize.Parcelize

/**
 * Lists the staff of one store.
 */
@Parcelize
data class StaffStartStaffRelatedToStoreParam(
    val storeId: String,
) : StaffStartStaffQueryInterface
