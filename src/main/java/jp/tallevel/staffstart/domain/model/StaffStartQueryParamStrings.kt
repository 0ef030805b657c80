/*
 * Extension functions and properties that turn coordinates and staff search conditions into
 * display text. List conditions are joined with SEPARATOR, height goes through heightRangeString,
 * and getConditionString combines the coordinate texts, including the keyword.
 */
package jp.tallevel.staffstart.domain.model

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

// Texts the search screens show for the chosen conditions; an unset condition shows "".

private const val SEPARATOR = "、"

/**
 * "150cm〜170cm"; an open side is left blank ("150cm〜").
 */
internal fun heightRangeString(minHeight: Int?, maxHeight: Int?): String {
    // When both bounds are unset the result is "" rather than a lone 〜, so the condition is
    // dropped from joined texts.
    if (minHeight == null && maxHeight == null) return ""
    return "${minHeight?.let { "${it}cm" } ?: ""}〜${maxHeight?.let { "${it}cm" } ?: ""}"
}

/**
 * A null list reads as empty and gives ""; two brands named A and B give "A、B".
 */
fun StaffStartCoordinatesQueryParam.getBrandString(): String =
    brands.orEmpty().joinToString(SEPARATOR) { it.name }

fun StaffStartCoordinatesQueryParam.getHeightString(): String = heightRangeString(minHeight, maxHeight)

fun StaffStartCoordinatesQueryParam.getGenderString(): String =
    genderType.orEmpty().joinToString(SEPARATOR) { it.name }

fun StaffStartCoordinatesQueryParam.getCategoryString(): String = category?.let {
    // A select-all category gets the resource suffix appended to its name; any other category
    // shows its name alone.
    if (it.isSelectAll) it.name + ResourceUtils.getString(R.string.staffstart_search_category_item_all_suffix) else it.name
} ?: ""

fun StaffStartCoordinatesQueryParam.getTagString(): String =
    tags.orEmpty().joinToString(SEPARATOR) { it.name }

/**
 * A search history row: the set conditions in the order the class declares them, "／" between them.
 */
fun StaffStartCoordinatesQueryParam.getConditionString(): String =
    listOf(getBrandString(), getHeightString(), getGenderString(), getCategoryString(), getTagString(), keyword.orEmpty())
        .filter { it.isNotEmpty() }.joinToString("／")

/**
 * Staff conditions follow the same joining and range rules, written as properties instead of
 * functions.
 */
val StaffStartStaffQueryParam.brandString: String
    get() = brands.orEmpty().joinToString(SEPARATOR) { it.name }

val StaffStartStaffQueryParam.heightString: String
    get() = heightRangeString(minHeight, maxHeight)

val StaffStartStaffQueryParam.genderString: String
    get() = genderType.orEmpty().joinToString(SEPARATOR) { it.name }
