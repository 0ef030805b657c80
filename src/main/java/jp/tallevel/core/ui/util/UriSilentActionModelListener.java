/*
 * Contract for a module that acts on a silent app-scheme URI and returns true when it handled it.
 */
package jp.tallevel.core.ui.util;

import android.net.Uri;

/**
 * A module that runs app-scheme URIs marked silent without moving to a page.
 */
public interface UriSilentActionModelListener {
    boolean onSilentActionUri(UriPageMoveListener uriPageMoveListener, String hostName, Uri uri);
}
