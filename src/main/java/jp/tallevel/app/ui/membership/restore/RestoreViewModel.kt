/*
 * Holds the restore code and PIN the user types, builds one message naming whichever are empty,
 * and packs both into request parameters.
 */
package jp.tallevel.app.ui.membership.restore

import android.os.Parcelable

import jp.tallevel.app.R
import jp.tallevel.app.api.repository.RestoreApi
import jp.tallevel.core.toolkit.str.ResourceUtils

import kotlinx.parcelize.Parcelize

@Parcelize
data class RestoreViewModel(var code: String,
                            var pin: String )
    : Parcelable {

    val isValid: Boolean
        get() = code.isNotEmpty() && pin.isNotEmpty()

    val errorMessage: String?
        get() {
            if (isValid) return null

            val list = ArrayList<String>()
            if (code.isEmpty()) list.add(ResourceUtils.getString(R.string.restore_id))
            if (pin.isEmpty()) list.add(ResourceUtils.getString(R.string.restore_pin))
            // Missing labels are joined with "と", so with both fields empty the message is the ID
            // label, "と", the PIN label, then the not-entered suffix.
            return list.joinToString("と") + ResourceUtils.getString(R.string.restore_recovery_nottext)
        }

    fun toParameters() = RestoreApi.RestoreParameters(code, pin)
}
