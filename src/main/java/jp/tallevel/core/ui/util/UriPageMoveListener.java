/*
 * Lets URI-handling modules reach the current activity and ask it to move to a named page, detail
 * parameter, tab or URI.
 */
package jp.tallevel.core.ui.util;

import android.app.Activity;
import android.net.Uri;

/**
 * The screen a URI is opened from; modules move pages through it.
 */
public interface UriPageMoveListener {
    Activity getActivity();

    void moveUriEvent(String pageName, String detailParam, Integer tabId, Uri uri);
}
