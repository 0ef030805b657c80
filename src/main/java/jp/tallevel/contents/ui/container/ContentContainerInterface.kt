/*
 * Pages pass their own hashCode() along with canGoBack, so the container can tell the reporting
 * page apart.
 */
package jp.tallevel.contents.ui.container

/**
 * The news tab container as seen by its pages: a web page tab reports that its page history
 * changed, with its own hash code so only the page on screen is taken into account.
 */
interface ContentContainerInterface {
    fun onPageStackChanged(canGoBack: Boolean, hashCode: Int)
}
