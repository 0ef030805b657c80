/*
 * Account membership status read from the JSON strings guest, provisional and regular. UNKNOWN has
 * no JSON name and covers every other case.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json
import jp.tallevel.core.data.DataModel

enum class AccountStatus : DataModel {
    @Json(name = "guest")
    GUEST,
    @Json(name = "provisional")
    PROVISIONAL,
    @Json(name = "regular")
    REGULAR,
    UNKNOWN;

    val isGuest get(): Boolean = this === GUEST

    val isProvisional: Boolean get() = this === PROVISIONAL

    val isRegular: Boolean get() = this === REGULAR

    /**
     * Display label for the status. UNKNOWN falls through to the else branch.
     */
    val statusString: String get() = when {
        isGuest -> "ゲスト"
        isProvisional -> "仮会員"
        isRegular -> "本会員"
        else -> "未定義"
    }
}
