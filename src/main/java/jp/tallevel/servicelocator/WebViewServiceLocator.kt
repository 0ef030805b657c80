/*
 * Collects the listeners attached to the in-app web view. getAddOnMGReWebViewListeners builds a
 * new list on each call, chooses its contents from static flags read at that moment and always
 * ends with getAddOnDefaultMGReWebViewListeners.
 */
package jp.tallevel.servicelocator

import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.ec.FutureShopUtils
import jp.tallevel.webview.ec.MGReAmazonPayWebViewListener
import jp.tallevel.webview.ec.unisize.MGReUnisizeWebViewListener
import jp.tallevel.webview.ui.base.MGReDefaultDownloaderWebViewListener
import jp.tallevel.webview.ui.base.MGReDefaultJsWebViewListener

interface WebViewServiceLocator {

	/**
	 * 利用いただくアプリ毎に追加するWebViewのデフォルトユーザー定義
	 */
	fun getMGReWebViewListener(): MGReWebViewListener? = object : MGReWebViewListener {}

	/**
	 * 利用いただくアプリ毎に追加するWebViewのユーザー定義
	 */
	fun getAddOnMGReWebViewListeners(): List<MGReWebViewListener> =
		if (FutureShopUtils.useFutureShopSso) {
			// With FutureShop SSO on, the order is: Unisize if its flag is on, then the FutureShop
			// listener if createListener returns non-null, then Amazon Pay, then the defaults.
			mutableListOf<MGReWebViewListener>().apply {
				if (MGReUnisizeWebViewListener.enableByDefault) {
					add(MGReUnisizeWebViewListener())
				}
				FutureShopUtils.createListener()?.let { add(it) }
				add(MGReAmazonPayWebViewListener())
				addAll(getAddOnDefaultMGReWebViewListeners())
			}
		} else {
			// The same order as above, without the FutureShop listener.
			mutableListOf<MGReWebViewListener>().apply {
				if (MGReUnisizeWebViewListener.enableByDefault) {
					add(MGReUnisizeWebViewListener())
				}
				add(MGReAmazonPayWebViewListener())
				addAll(getAddOnDefaultMGReWebViewListeners())
			}
		}

	/**
	 * 利用いただくアプリ毎に追加するWebViewのデフォルトのユーザー定義
	 */
	fun getAddOnDefaultMGReWebViewListeners(): List<MGReWebViewListener> =
		mutableListOf<MGReWebViewListener>().apply {
			if (MGReDefaultDownloaderWebViewListener.enableByDefault) add(MGReDefaultDownloaderWebViewListener())
			// The JS listener is always added; the downloader is added only when its flag is set.
			add(MGReDefaultJsWebViewListener())
		}
}
