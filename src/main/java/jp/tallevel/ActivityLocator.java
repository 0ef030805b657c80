/*
 * Declares one Intent factory per app screen, so code that holds only this interface can start
 * those screens. The implementation decides each Intent's target and extras.
 */
package jp.tallevel;

import android.content.Intent;

/**
 * Intents of the app's screens, for shared modules that cannot name the app's activities.
 */
public interface ActivityLocator {
    Intent getStartingActivityIntent();

    Intent getWalkThroughIntent();

    Intent getWalkThroughLoginIntent();

    Intent getMainActivityIntent();

    Intent getDeepLinkEntryPointActivityIntent();

    Intent getRestoreActivityIntent();

    /**
     * These overloads differ only by a String title argument; how the title is used is up to the
     * implementation.
     */
    Intent getRestoreActivityIntent(String title);

    Intent getAccountConnectionIntent();

    Intent getAccountConnectionIntent(String title);

    Intent getAccountInfoEditIntent(String title);

    Intent getReLoginIntent(String title);

    Intent getSignUpIntent(String title);

    Intent getWebLoginIntent();

    Intent getPointMergeIntent(String title);
}
