/*
 * Availability states, each read from and written to JSON as the snake_case string in its @Json
 * annotation.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

enum class UsableStatus {
    
    @Json(name = "active")
    ACTIVE,
    
    @Json(name = "inactive")
    INACTIVE,
    
    @Json(name = "coming_soon")
    COMING_SOON,
    
    @Json(name = "end_soon")
    END_SOON,
    
    @Json(name = "used_in_today")
    USED_IN_TODAY
}
