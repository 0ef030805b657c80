/*
 * Decides whether an error must be shown in a dialog: only an API error whose id is the
 * staff-start bad-request case qualifies, and every other error gives false.
 */
package jp.tallevel.staffstart

import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.STAFFSTART_BAD_REQUEST

object StaffStartUtils {

    /**
     * エラーが発生した際にダイアログ表示する必要があるかチェックする
     */
    fun isStaffStartDialogError(error: MGReError) = error is MGReAPIError && error.id == MGReAPIErrorCase.STAFFSTART_BAD_REQUEST
}
