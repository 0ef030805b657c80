/*
 * Declares the callbacks a cassette tab container offers its pages: page-stack and progress
 * updates keyed by hash code, tab visibility, current layout and pushed state; the last two have
 * empty defaults.
 */
package jp.tallevel.cassette.ui

import jp.tallevel.datamodel.cassette.SearchBar

interface CassetteTabContainerInterface {
    fun onPageStackChanged(canGoBack: Boolean, hashCode: Int, onWebView: Boolean = false)
    fun setCurrentLayout(layoutId: Long)
    fun isInPushedState(): Boolean
    fun onChangeIndicatorProgress(newProgress: Int, hashCode: Int)
    fun showTabs(show: Boolean)
    fun onRequestDisallowIntercept(disallowIntercept: Boolean) {}
    fun setPushedPageHasSearchBar(searchBar: SearchBar?) {}
}
