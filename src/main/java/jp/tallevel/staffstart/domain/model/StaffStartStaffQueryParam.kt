package jp.tallevel.staffstart.domain.model

import jp.tallevel.datamodel.staffstart.StaffSearchParam.Brands.BrandItem
import jp.tallevel.datamodel.staffstart.StaffSearchParam.Gender.GenderItem
import kotlinx.parcelize.Parcelize

/**
 * Staff search conditions; null means the condition is not set. type is a recommend's request
 * type (read-more lists); isOneshot loads a single page.
 */
@Parcelize
data class StaffStartStaffQueryParam(
    val type: String? = null,
    val brands: List<BrandItem>? = null,
    val genderType: List<GenderItem>? = null,
    val minHeight: Int? = null,
    val maxHeight: Int? = null,
    val keyword: String? = null,
    val isOneshot: Boolean? = false,
) : StaffStartStaffQueryInterface
