/*
 * Cassette tap callbacks; both default to doing nothing.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.net.Uri

interface MembershipCassetteListenerInterface {
    fun onClickCard() {}

    fun onClickUri(uri: Uri) {}
}
