/*
 * Routes stamp card deep links to StampCardActivity as a UriModelListener. It handles two hosts:
 * the stamp card host from getTargetUriId and the QR launch host. Guests get a login dialog
 * instead of a screen. The constructor defaults to the shared ResourceUtils, AccountManager and
 * StampCardTaskQueue, and the companion keeps one lazily created module.
 */
package jp.tallevel.stampcard

import android.app.Activity
import android.content.Intent
import android.net.Uri

import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.stampcard.ui.StampCardActivity
import jp.tallevel.util.LoginAlertUtil

internal open class StampCardModule(
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val accountManager: AccountManager = AccountManager.getInstance(),
    private val stampCardTaskQueue: StampCardTaskQueue = StampCardTaskQueue.getInstance(),
) : UriModelListener {

    companion object {
        private var instance: StampCardModule? = null

        fun get(): StampCardModule {
            // The synchronized block checks instance again before creating the module.
            return instance ?: synchronized(this) {
                instance ?: StampCardModule().also { instance = it }
            }
        }

        val urlScheme: String
            get() = get().targetUrlScheme
    }

    val targetUrlScheme: String
        get() {
            // Joins the scheme with slashes and the stamp card host string, rebuilt on each read;
            // StampCardUrlSchemeUtil tests URL prefixes against this value.
            return UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId)
        }

    private val isGuest: Boolean get() = accountManager.isGuest

    override fun getTargetUriId(): Int = R.string.app_host_stampcard

    private val launchQrReaderUri: String
        get() = ResourceUtils.getString(R.string.stampcard_url_scheme_host_launch_qr)

    /**
     * Returns true whenever the host matches either stamp card host, even when only the login
     * dialog is shown; false means this module does not handle the host.
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        if (resourceUtils.getString(targetUriId) == hostName) {
            if (isGuest) {
                LoginAlertUtil.showDialog(uriPageMoveListener.activity)
            } else {
                // Clears the queue's current card before opening the stamp card screen; the QR
                // launch path below keeps it.
                stampCardTaskQueue.stampCard = null
                uriPageMoveListener.activity.startActivity(
                    StampCardActivity.createIntent(
                        null,
                        SideMenuDataUtils.getStampCardHeaderTitle(),
                        uri.toString()
                    )
                )
            }
            return true
        }
        if (hostName == launchQrReaderUri) {
            if (isGuest) {
                LoginAlertUtil.showDialog(uriPageMoveListener.activity)
            } else {
                uriPageMoveListener.activity.startActivity(
                    StampCardActivity.createIntent(
                        null,
                        SideMenuDataUtils.getStampCardHeaderTitle(),
                        uri.toString()
                    )
                )
            }
            return true
        }

        return false
    }

    /**
     * Returns null for guests and for unknown hosts. The stamp card host passes no header title,
     * while the QR host passes the side menu title. In both cases detailId goes where onTargetUri
     * passes the URI string.
     */
    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String): Intent? {
        if (resourceUtils.getString(targetUriId) == hostName) {
            return if (isGuest) null else StampCardActivity.createIntent(null, null, detailId)
        }
        if (hostName == launchQrReaderUri) {
            return if (isGuest) null else {
                StampCardActivity.createIntent(null, SideMenuDataUtils.getStampCardHeaderTitle(), detailId)
            }
        }
        return null
    }
}
