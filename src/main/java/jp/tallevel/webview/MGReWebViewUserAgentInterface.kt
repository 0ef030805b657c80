package jp.tallevel.webview

/**
 * Implemented by the fragment or activity holding an MGReWebView to give it its own user agent.
 */
interface MGReWebViewUserAgentInterface {
    /**
     * @param existUserAgent the platform's default user agent
     * @return the user agent to use, or null to keep the MGRe one
     */
    fun getCustomUserAgent(existUserAgent: String?): String? = null
}
