/*
 * Every hook except the root fragment and the menu id has a neutral default, so a tab overrides
 * only what it changes.
 */
package jp.tallevel.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

/**
 * One bottom navigation tab: its menu item, its root fragment and the hooks TabFragmentManager and
 * MainToolbarContainer call on it.
 */
public interface TabModule {
    Fragment getRootFragment();

    int getBottomNavigationMenuId();

    /**
     * Returning false refuses the tab selection.
     */
    default boolean onAdvanceSelectTab() {
        return true;
    }

    /**
     * A non-null URI opens in a Custom Tab instead of selecting the tab.
     */
    default Uri getChromeCustomTabsUri() {
        // The default of null keeps normal tab selection.
        return null;
    }

    default boolean isNotMoveTab() {
        return false;
    }

    default void notMoveTabEvent(Activity activity) {
    }

    default boolean isShowCartIcon() {
        return false;
    }

    default Integer getToolbarMenuId() {
        // A boxed Integer, so that null can mean no toolbar menu for this tab.
        return null;
    }

    /**
     * Returning true marks the cart tap as handled by the tab.
     */
    default boolean onTapCartIcon(Context context) {
        return false;
    }

    /**
     * Defaults to false, leaving the menu item for others to handle.
     */
    default boolean onOptionsItemSelected(MenuItem item, Context context) {
        return false;
    }
}
