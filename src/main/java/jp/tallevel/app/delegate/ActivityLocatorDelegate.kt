/*
 * Supplies the concrete intents behind ActivityLocator, so code that holds only that interface can
 * open these screens. Most methods forward to a factory on the target activity, and account-info
 * editing returns null. Sign-up chooses a registration URL from feature flags. Before it builds
 * the web view intent, it records the current activity in MemberRegistrationSourceIdentifier as
 * shared state.
 */
package jp.tallevel.app.delegate

import android.content.Intent
import android.net.Uri

import jp.tallevel.ActivityLocator
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.account.pointmerge.PointMergeActivity
import jp.tallevel.app.account.relogin.ReLoginActivity
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.ui.membership.restore.RestoreActivity
import jp.tallevel.app.ui.splash.SplashActivity
import jp.tallevel.app.web.MemberRegistrationSourceIdentifier
import jp.tallevel.app.web.login.WebLoginActivity
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.face.FaceUtils
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import jp.tallevel.webview.ec.FutureShopUtils
import jp.tallevel.webview.ui.MGReWebViewActivity

object ActivityLocatorDelegate : ActivityLocator {
    override fun getStartingActivityIntent(): Intent =
        SplashActivity.createIntent()

    override fun getWalkThroughIntent(): Intent =
        WalkThroughActivity.createIntent()

    override fun getWalkThroughLoginIntent(): Intent =
        WalkThroughActivity.createLoginIntent()

    override fun getMainActivityIntent(): Intent =
        MainActivity.createIntent()

    override fun getDeepLinkEntryPointActivityIntent(): Intent =
        DeepLinkEntryPointActivity.createIntent()

    /**
     * Both restore overloads use the side-menu variant of RestoreActivity; this one passes no
     * title.
     */
    override fun getRestoreActivityIntent(): Intent =
        RestoreActivity.createIntentForSideMenu()

    override fun getRestoreActivityIntent(title: String): Intent =
        RestoreActivity.createIntentForSideMenu(title)

    override fun getAccountConnectionIntent(): Intent =
        AccountConnectionActivity.createIntent()

    override fun getAccountConnectionIntent(title: String?): Intent =
        AccountConnectionActivity.createIntent(title)

    /**
     * Returns null for any title, so callers get no account-info edit screen.
     */
    override fun getAccountInfoEditIntent(title: String): Intent? {
        return null
    }

    override fun getReLoginIntent(title: String): Intent =
        ReLoginActivity.createIntent(title)

    override fun getSignUpIntent(title: String): Intent? {
        // Flags are checked in order: with useFutureShopSso and useFace both true, the FutureShop
        // URI wins; with both false, the registration_url string resource is parsed.
        val url = when {
            FutureShopUtils.useFutureShopSso -> FutureShopUtils.futureShopRegistrationUri
            FaceUtils.useFace -> Uri.parse(ResourceUtils.getString(R.string.face_registration_url))
            else -> Uri.parse(ResourceUtils.getString(R.string.registration_url))
        }
        // If the chosen URI is null, no intent is built and previousActivity keeps its old value.
        return url?.let {
            // Set before the intent is returned, so it names the activity that was current when
            // sign-up was requested.
            MemberRegistrationSourceIdentifier.previousActivity =
                MyApplication.getInstance().currentActivity
            return@let MGReWebViewActivity.createIntent(
                it,
                title = title
            )
        }
    }

    override fun getWebLoginIntent(): Intent? =
        WebLoginActivity.createIntent()

    override fun getPointMergeIntent(title: String): Intent? =
        PointMergeActivity.createIntent(title)
}
