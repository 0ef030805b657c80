/*
 * Deep-link event holding a host name, a bottom tab index and a list tab id.
 */
package jp.tallevel.contents

data class ContentListDeepLinkTabTransitionEvent(
    val hostname: String,
    val bottomTabIndex: Int,
    val tabId: Int
)
