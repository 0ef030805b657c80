/*
 * Carries out the side-menu actions: it builds account-screen intents through the activity
 * locator, and it opens menu URLs in custom tabs, in external apps or as in-app deep links. Scans
 * run in two steps: onScanBarcode or onScanQr stores the tapped menu attribute, and the matching
 * detection callback later reads it. That callback merges the attribute URL with the scanned text,
 * routes the result through moveToTargetPage, sends an analytics event and clears the stored
 * attribute. QR results are first checked with isAcceptQr and may wait on a confirmation dialog. A
 * shared instance comes from the companion get().
 */
package jp.tallevel.sidemenu.locator

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.ActivityLocator
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.scan.ScanConfirmationUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.navigation.NavigationDeepLinkListener
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.datamodel.extensions.isMGReAppScheme
import jp.tallevel.servicelocator.SideMenuServiceLocator
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.util.LoginAlertUtil
import jp.tallevel.webview.MGReSsoUtils

/**
 * Each dependency defaults to an application-wide instance, so get() needs no arguments and a
 * subclass or caller can pass its own.
 */
open class DefaultSideMenuServiceLocator(
  private val activityLocator: ActivityLocator =
    MGReBaseApplication.getInstance().activityLocator,
  private val loginAlertUtil: LoginAlertUtil = LoginAlertUtil,
  private val resourceUtils: ResourceUtils = ResourceUtils,
  private val gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface(),
  private val scanConfirmationUtil: ScanConfirmationUtil = ScanConfirmationUtil.getInstance(),
  private val accountManager: AccountManager = AccountManager.getInstance(),
) : SideMenuServiceLocator {

  /**
   * Holds the attribute from onScanBarcode until onBarcodeDetected uses it and resets it to null.
   */
  override var barcodeAttribute: SideMenuAttribute? = null
  override var qrAttribute: SideMenuAttribute? = null

  override fun getSignUpIntent(title: String): Intent? {
    return activityLocator.getSignUpIntent(title)
  }

  override fun getAccountInfoEditIntent(title: String): Intent? {
    return activityLocator.getAccountInfoEditIntent(title)
  }

  override fun getPointMergeIntent(title: String): Intent? {
    return activityLocator.getPointMergeIntent(title)
  }

  /**
   * Tries the titled account-connection intent first and falls back to the untitled property when
   * the titled call returns null.
   */
  override fun getLoginIntent(title: String): Intent? {
    return activityLocator.getAccountConnectionIntent(title)
      ?: activityLocator.accountConnectionIntent
  }

  override fun getRestoreIntent(title: String): Intent? {
    return activityLocator.getRestoreActivityIntent(title)
      ?: activityLocator.restoreActivityIntent
  }

  /**
   * The affinity variant is used only when the context resolves to an activity. A missing handler
   * is only logged here, while onClickExternalSystem also shows a toast.
   */
  override fun onClickInAppBrowser(context: Context, attribute: SideMenuAttribute) {
    val url = attribute.url ?: run {
      MGReLogger.d("url must not be null")
      return
    }
    val activity = MGReViewUtils.getActivity(context)

    try {
      if (activity != null) {
        ChromeCustomTabsHelper.createCustomTabsIntentAffinity(activity).launchUri(activity, url)
      } else {
        ChromeCustomTabsHelper.createCustomTabsIntent(context).launchUri(context, url)
      }
    } catch (e: ActivityNotFoundException) {
      MGReLogger.w(e)
    }
  }

  override fun onClickExternalSystem(context: Context, attribute: SideMenuAttribute) {
    val url = attribute.url ?: run {
      MGReLogger.w("url must not be null")
      return
    }
    // Unlike the in-app browser path, this path requires an activity and returns silently without
    // one.
    val activity = MGReViewUtils.getActivity(context) ?: run {
      MGReLogger.d("can not get activity")
      return
    }

    try {
      MGReViewUtils.startActivityForActionView(activity, url)
    } catch (e: ActivityNotFoundException) {
      MGReLogger.w(e)
      Toast.makeText(
        activity,
        resourceUtils.getString(R.string.error_can_not_display),
        Toast.LENGTH_SHORT,
      ).show()
    }
  }

  override fun onClickDeepLink(context: Context, attribute: SideMenuAttribute) {
    val activity = MGReViewUtils.getActivity(context)
    val url = attribute.url ?: run {
      MGReLogger.d("url must not be null")
      return
    }

    // A URL that passes isHttp and is hierarchical (not opaque) goes to an external ACTION_VIEW.
    // Any other URL is handed to the hosting activity as a deep link.
    if (url.isHttp() && !url.isOpaque) {
      try {
        MGReViewUtils.startActivityForActionView(activity, url)
      } catch (e: ActivityNotFoundException) {
        MGReLogger.w(e)
        Toast.makeText(
          context,
          resourceUtils.getString(R.string.error_can_not_display),
          Toast.LENGTH_SHORT,
        ).show()
      }
    } else if (activity is NavigationDeepLinkListener) {
      activity.callDeepLink(url)
    } else {
      MGReLogger.w("the activity does not implement NavigationDeepLinkListener")
    }
  }

  override fun onScanBarcode(attr: SideMenuAttribute) {
    this.barcodeAttribute = attr
  }

  /**
   * Runs navigation, then the analytics event, then the reset. If no barcode attribute was stored,
   * moveToTargetPage returns early but the event is still sent.
   */
  override fun onBarcodeDetected(context: Context, detectedStr: String) {
    moveToTargetPage(context, barcodeAttribute, detectedStr)
    sendCompleteEvent(detectedStr)
    barcodeAttribute = null
  }

  override fun onScanQr(attr: SideMenuAttribute) {
    qrAttribute = attr
  }

  override fun onQrDetected(context: Context, detectedStr: String) {
    // Drops the result when no QR scan is pending.
    val attribute = qrAttribute ?: return

    val activity = MGReViewUtils.getActivity(context) as? FragmentActivity
    val fragmentManager = activity?.supportFragmentManager
    // convertUri merges the menu URL with the scanned text. The same conversion runs again inside
    // moveToTargetPage.
    val uri = scanConfirmationUtil.convertUri(attribute.url, detectedStr)
    // A rejected URI clears the pending attribute straight away. If no fragment manager is
    // available, no dialog appears.
    if (!isAcceptQr(uri)) {
      showCanNotAcceptResultDialog(fragmentManager)
      qrAttribute = null
      return
    }

    // The confirmation step needs both an activity and its fragment manager. Without them the code
    // skips confirmation and handles the result directly.
    if (activity != null && fragmentManager != null) {
      // App-scheme URIs are opened without asking for confirmation
      val needConfirm =
        scanConfirmationUtil.shouldShowConfirmationDialog(attribute.url) &&
          uri?.isMGReAppScheme() != true
      if (needConfirm) {
        // qrAttribute stays set until the dialog callback runs postProcessQrDetected. The dialog
        // cannot be dismissed by back press or outside touch.
        val fragment =
          scanConfirmationUtil.createDialog(uri.toString()) {
            postProcessQrDetected(context, attribute, detectedStr)
          }.apply {
            isCancelable = false
          }
        fragment.showDialog(fragmentManager, fragment.tag)
        return
      }
    }

    postProcessQrDetected(context, attribute, detectedStr)
  }

  /**
   * Shared tail of both QR paths. The pending attribute is cleared only after navigation and the
   * event.
   */
  private fun postProcessQrDetected(
    context: Context,
    attribute: SideMenuAttribute,
    detectedStr: String,
  ) {
    moveToTargetPage(context, attribute, detectedStr)
    sendCompleteEvent(detectedStr)
    qrAttribute = null
  }

  override fun isAcceptQr(uri: Uri?): Boolean {
    // A null URI, such as a failed conversion, is never accepted.
    if (uri == null) return false
    return uri.isHttp() || uri.isMGReAppScheme()
  }

  /**
   * Shows a non-cancelable alert with an empty title, one OK button and a listener that relies on
   * the interface defaults. A null fragment manager makes this a no-op.
   */
  open fun showCanNotAcceptResultDialog(fragmentManager: FragmentManager?) {
    fragmentManager ?: return
    val message = resourceUtils.getString(R.string.error_can_not_display)
    val positive = resourceUtils.getString(R.string.dialog_ok)

    val fragment = AlertDialogFragment.newInstance(
      "",
      message,
      positive,
      null,
      object : AlertDialogFragment.DialogListener {},
    ).apply {
      isCancelable = false
    }

    fragment.showDialog(fragmentManager, fragment.tag)
  }

  override fun showLoginAlert(
    context: Context,
    attr: SideMenuAttribute?,
    onClickPositive: () -> Boolean,
  ) {
    loginAlertUtil.showDialog(context, attr?.label, onClickPositive)
  }

  override fun shouldShowMigrationNotice(context: Context, attr: SideMenuAttribute?): Boolean {
    val isEnable = resourceUtils.getBoolean(R.bool.show_point_migration_alert)
    // True only when the resource flag is on and the account is provisional but not yet promoted.
    return isEnable && accountManager.isProvisonal && !accountManager.isPromoted
  }

  fun sendCompleteEvent(detectedStr: String) {
    // Category and action come from fixed resources, with the scanned text as the label. Both
    // barcode and QR scans use the barcode action string.
    val event = Event(
      resourceUtils.getString(R.string.ea_sidemenu_category),
      resourceUtils.getString(R.string.ea_sidemenu_barcode_action),
      null,
      detectedStr,
    )
    gaManager.trackingEvent(event)
  }

  /**
   * Rebuilds the attribute with the merged URL and then dispatches on the first matching rule, so
   * order decides the handler. A tenant-domain URL that would also pass isHttp opens in the tenant
   * WebView, never in custom tabs. A null attribute or a failed conversion exits without any
   * feedback.
   */
  open fun moveToTargetPage(context: Context, attr: SideMenuAttribute?, detectedStr: String) {
    attr ?: return
    val url = scanConfirmationUtil.convertUri(attr.url, detectedStr) ?: return
    val convertedAttr = attr.copy(url = url).setLogoLabel()

    when {
      MGReSsoUtils.isMGReTenantDomain(convertedAttr.url.toString()) -> {
        getTenantWebViewIntent(convertedAttr)?.also {
          context.startActivity(it)
        }
      }

      MGReSsoUtils.isSsoSite(convertedAttr.url.toString()) -> {
        getSsoWebViewIntent(convertedAttr)?.also {
          context.startActivity(it)
        }
      }

      MGReSsoUtils.isWebViewSite(convertedAttr.url.toString()) -> {
        getWebViewIntent(convertedAttr)?.also {
          context.startActivity(it)
        }
      }

      convertedAttr.url?.isHttp() == true -> {
        onClickInAppBrowser(context, convertedAttr)
      }

      convertedAttr.url?.isMGReAppScheme() == true -> {
        onClickDeepLink(context, convertedAttr)
      }

      else -> {
        // Reached when no rule matched, for example when the converted URL is null. The user sees
        // the same error dialog as for a rejected QR.
        showCanNotAcceptResultDialog(MGReViewUtils.getFragmentManager(context))
        MGReLogger.w("cannot handle url: ${convertedAttr.url}")
      }
    }
  }

  companion object {

    private var instance: DefaultSideMenuServiceLocator? = null

    /**
     * The first call builds the locator with default dependencies under a lock. Later calls return
     * that same stored instance.
     */
    fun get(): DefaultSideMenuServiceLocator =
      instance ?: synchronized(this) {
        instance ?: DefaultSideMenuServiceLocator().also { instance = it }
      }
  }
}
