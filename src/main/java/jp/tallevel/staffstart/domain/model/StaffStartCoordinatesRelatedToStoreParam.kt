/*
 * Query value that carries only a storeId; Moshi generates its JSON adapter and Parcelize
 * generates its parceling code.
 */
package jp.tallevel.staffstart.domain.model

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StaffStartCoordinatesRelatedToStoreParam(
    val storeId: String,
) : StaffStartCoordinatesQueryInterface
