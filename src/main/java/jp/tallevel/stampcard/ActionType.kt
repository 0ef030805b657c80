/*
 * Enumerates the get-stamp analytics actions, each carrying its action text read from string
 * resources when the enum initializes.
 */
package jp.tallevel.stampcard

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

enum class ActionType(val typeString: String) {
    SCAN(ResourceUtils.getString(R.string.ea_stampcard_get_stamp_action_scan)),
    CHECK_IN(ResourceUtils.getString(R.string.ea_stampcard_get_stamp_action_check_in)),
    REVOKE(ResourceUtils.getString(R.string.ea_stampcard_get_stamp_action_revoke))
}
