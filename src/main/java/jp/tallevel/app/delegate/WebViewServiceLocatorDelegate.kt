/*
 * Builds a fresh list of web view listeners on each call: the inherited defaults first, then
 * MGReTenantWebViewListener, then FaceCpWebViewListener only when FaceUtils.useFace is true.
 */
package jp.tallevel.app.delegate

import jp.tallevel.app.web.FaceCpWebViewListener
import jp.tallevel.app.web.MGReTenantWebViewListener
import jp.tallevel.face.FaceUtils
import jp.tallevel.servicelocator.WebViewServiceLocator
import jp.tallevel.webview.MGReWebViewListener

object WebViewServiceLocatorDelegate : WebViewServiceLocator {

    override fun getAddOnMGReWebViewListeners(): MutableList<MGReWebViewListener> {
        val list: MutableList<MGReWebViewListener> = mutableListOf()
        list.addAll(super.getAddOnMGReWebViewListeners())

        // 追加の WebViewListener を登録したい場合はここに記述
        list.add(MGReTenantWebViewListener())

        // With two inherited listeners the result holds three entries, or four with face enabled.
        if (FaceUtils.useFace) {
            list.add(FaceCpWebViewListener())
        }
        return list
    }
}
