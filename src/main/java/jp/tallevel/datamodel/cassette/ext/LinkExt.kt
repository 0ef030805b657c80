package jp.tallevel.datamodel.cassette.ext

import android.net.Uri
import jp.tallevel.cassette.CassetteDeeplinkModule
import jp.tallevel.datamodel.cassette.Link

/**
 * Builds the bottom-tab deeplink for this layout through the shared CassetteDeeplinkModule
 * instance; null when the layout is not on a bottom tab.
 */
val Link.Layout.toBottomTabDeeplink: Uri?
get() = CassetteDeeplinkModule.get().toBottomTabDeeplink(this)
