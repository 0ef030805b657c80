/*
 * A single method that a page calls with one string message.
 */
package jp.tallevel.webview.ui.base

/**
 * JavaScript bridge "MGReWebviewInterface": `MGReWebviewInterface.postMessage(json)`.
 */
interface MGReWebviewInterface {
    fun postMessage(message: String)
}
