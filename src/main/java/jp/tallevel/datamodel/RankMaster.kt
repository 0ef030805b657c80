package jp.tallevel.datamodel

import com.squareup.moshi.Json

/** ランク種別 */
enum class RankMaster {
    /** レベル1 */
    @Json(name = "level_1")
    LEVEL1,
    /** レベル2 */
    @Json(name = "level_2")
    LEVEL2,
    /** レベル3 */
    @Json(name = "level_3")
    LEVEL3,
    /** レベル4 */
    @Json(name = "level_4")
    LEVEL4,
    /** レベル5 */
    @Json(name = "level_5")
    LEVEL5
}
