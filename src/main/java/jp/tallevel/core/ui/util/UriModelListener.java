/*
 * Contract for a module that owns one app-scheme URI host. The module reports that host as a
 * string resource id and tries to handle a URI by moving pages through the given
 * UriPageMoveListener. It also builds the intent that opens a detail item by its id.
 */
package jp.tallevel.core.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * A module that handles app-scheme URIs whose host is its target URI id.
 */
public interface UriModelListener {
    /**
     * String resource id of the URI host this module handles.
     */
    int getTargetUriId();

    /**
     * Returns true when the module handled the URI.
     */
    boolean onTargetUri(UriPageMoveListener uriPageMoveListener, String hostName, Uri uri);

    Intent getTargetDetailIntent(Activity activity, String hostName, String detailId);
}
