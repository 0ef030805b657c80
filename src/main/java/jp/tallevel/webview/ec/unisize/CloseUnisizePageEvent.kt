/*
 * Empty marker event; when the listener receives it, it reloads its WebView.
 */
package jp.tallevel.webview.ec.unisize

class CloseUnisizePageEvent
