/*
 * Carries a new AccountStatus, which is null when none is given.
 */
package jp.tallevel.app.event

import jp.tallevel.datamodel.AccountStatus

data class AccountStatusChangeEvent(val newStatus: AccountStatus? = null)
