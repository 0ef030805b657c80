/*
 * Lets apps add behaviour to the WebView screen without subclassing. Every method has a default
 * that does nothing, returns false or returns an empty list, so an implementation overrides only
 * what it needs. In MGReBaseWebViewClient the Boolean hooks are asked in list order and the first
 * true ends the search. The void hooks reach every listener, and the basic-auth lists of all
 * listeners are pooled.
 */
package jp.tallevel.webview;

import android.net.http.SslError;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebView;

import java.util.Collections;
import java.util.List;

import jp.tallevel.app.event.CustomEvent;
import jp.tallevel.webview.datamodel.MGReSso;
import jp.tallevel.webview.datamodel.MGReWebViewBasicAuth;

/**
 * Hooks an app adds to every MGReWebViewFragment. Each Boolean method returns true when the
 * listener handled the event, so the WebView's own handling (and later listeners) are skipped.
 * Java, so implementers may declare the parameters nullable or not.
 */
public interface MGReWebViewListener {

    /**
     * Called once when the WebView is set up; true when the listener loaded the page itself.
     */
    default boolean onWebViewInitialize(WebView view, String url) {
        return false;
    }

    /**
     * Called instead of the SSO set-up when the screen was opened with SSO disabled.
     */
    default boolean onWebViewInitializeToDisableSso(WebView view, String url) {
        return false;
    }

    /**
     * Asked for every URL outside the app's WebView scheme. Returning true stops both the WebView
     * and the remaining checks from handling it.
     */
    default boolean onOverrideUriLoading(WebView view, String url) {
        return false;
    }

    /**
     * Called for URLs of the app's WebView scheme.
     */
    default boolean onHookWebViewScheme(WebView view, String url) {
        // Such URLs are never loaded, whatever this returns.
        return false;
    }

    /**
     * Called on every listener, after the platform's own handling.
     */
    default void onPageStarted(WebView view, String url) {
    }

    default void onPageFinished(WebView view, String url) {
    }

    /**
     * Called when the base URL is loaded again; true when the listener did the loading.
     */
    default boolean onReload(WebView view, String url) {
        return false;
    }

    /**
     * A message the page posted through the MGReWebviewInterface bridge.
     */
    default boolean postMessage(String message, WebView view) {
        return false;
    }

    /**
     * A CustomEvent posted on the RxEventBus while the WebView is shown.
     */
    default boolean onCustomEventReceived(WebView view, CustomEvent event) {
        return false;
    }

    default boolean onCreateNewWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    default boolean onCloseWindow(WebView window) {
        return false;
    }

    /**
     * The entries of all listeners are joined into one list for HTTP basic authentication.
     */
    default List<MGReWebViewBasicAuth> getBasicAuthList() {
        return Collections.emptyList();
    }

    default List<MGReSso> getSsoList() {
        return Collections.emptyList();
    }

    /**
     * The navigation used when the screen was opened without one.
     */
    default MGReWebViewNavigationType getNavigationType() {
        return MGReWebViewNavigationType.MENU_NAVIGATION;
    }

    /**
     * Only main-frame errors arrive here, with the failed URL as a string.
     */
    default void onReceivedError(WebView view, String url, WebResourceError error) {
    }

    /**
     * Asked before the pooled basic-auth list. Returning true means the listener has answered the
     * handler itself.
     */
    default boolean onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        return false;
    }

    default boolean onPermissionRequest(WebView view, PermissionRequest permissionRequest) {
        return false;
    }

    /**
     * Returning false leaves the error to the platform default, which cancels the load.
     */
    default boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        return false;
    }

    default boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
