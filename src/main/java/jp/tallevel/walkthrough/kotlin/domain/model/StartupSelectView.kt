/*
 * Bundles the four texts of the startup select screen: two headings and two button labels. The
 * companion offers three fixed variants that read string resources when called, so each call
 * returns a new instance. All three share the first heading and the start-using label, and differ
 * only in the second heading and the restore button label.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import jp.mammut.R
import jp.tallevel.core.toolkit.str.ResourceUtils

data class StartupSelectView(
    val text1: String,
    val startUsingButtonLabel: String,
    val text2: String,
    val restoreButtonLabel: String,
) {
    companion object {
        /**
         * The only variant that uses restore_title2 for the second heading; its restore button
         * shows the login text.
         */
        fun getForLogin() = StartupSelectView(
            text1 = ResourceUtils.getString(R.string.walkthrough_first_title),
            startUsingButtonLabel = ResourceUtils.getString(R.string.walkthrough_first_text),
            text2 = ResourceUtils.getString(R.string.walkthrough_restore_title2),
            restoreButtonLabel = ResourceUtils.getString(R.string.walkthrough_login_text),
        )

        /**
         * Same second heading as the auto-id variant, but its restore button shows the register
         * text.
         */
        fun getForAllowProvisional() = StartupSelectView(
            text1 = ResourceUtils.getString(R.string.walkthrough_first_title),
            startUsingButtonLabel = ResourceUtils.getString(R.string.walkthrough_first_text),
            text2 = ResourceUtils.getString(R.string.walkthrough_restore_title),
            restoreButtonLabel = ResourceUtils.getString(R.string.walkthrough_register_text)
        )

        /**
         * Its restore button shows the restore text under the shared restore_title heading.
         */
        fun getForAutoId() = StartupSelectView(
            text1 = ResourceUtils.getString(R.string.walkthrough_first_title),
            startUsingButtonLabel = ResourceUtils.getString(R.string.walkthrough_first_text),
            text2 = ResourceUtils.getString(R.string.walkthrough_restore_title),
            restoreButtonLabel = ResourceUtils.getString(R.string.walkthrough_restore_text)
        )
    }
}
