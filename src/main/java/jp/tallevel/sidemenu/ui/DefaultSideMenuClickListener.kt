/*
 * Turns a tap on a side-menu entry into navigation and records an analytics event for it. onClick
 * first calls sendEvent, then switches on the item's attribute. Web-view types get their intent
 * from getTargetWebViewIntent; other types get an intent from SideMenuServiceLocator or hand the
 * whole action to it, and AccountManager gates some entries behind a login alert.
 * SideMenuAccountConnection entries only reach login or signUp, and login may first show a
 * migration dialog whose help button opens a Custom Tab. Every launch goes through the open
 * onStartActivity or onStartActivityForResult, so a subclass can override how intents are started.
 */
package jp.tallevel.sidemenu.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.servicelocator.SideMenuServiceLocator
import jp.tallevel.sidemenu.domain.entity.SideMenuAccountConnection
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.ACCOUNT_INFO_EDIT
import jp.tallevel.sidemenu.domain.model.BARCODE_SCAN
import jp.tallevel.sidemenu.domain.model.CODE_PIN
import jp.tallevel.sidemenu.domain.model.COUPON_HISTORY_INDEX
import jp.tallevel.sidemenu.domain.model.COUPON_INDEX
import jp.tallevel.sidemenu.domain.model.DEEPLINK
import jp.tallevel.sidemenu.domain.model.FACEBOOK
import jp.tallevel.sidemenu.domain.model.FAVORITE_BRAND_LIST
import jp.tallevel.sidemenu.domain.model.FAVORITE_STORE_LIST
import jp.tallevel.sidemenu.domain.model.INFORMATION_INDEX
import jp.tallevel.sidemenu.domain.model.INSTAGRAM
import jp.tallevel.sidemenu.domain.model.IN_APP_BROWSER
import jp.tallevel.sidemenu.domain.model.LOGIN
import jp.tallevel.sidemenu.domain.model.LOGOUT
import jp.tallevel.sidemenu.domain.model.POINT_MERGE
import jp.tallevel.sidemenu.domain.model.PROFILE
import jp.tallevel.sidemenu.domain.model.QRCODE_SCAN
import jp.tallevel.sidemenu.domain.model.RESTORE
import jp.tallevel.sidemenu.domain.model.SIGN_UP
import jp.tallevel.sidemenu.domain.model.SSO_WEBVIEW
import jp.tallevel.sidemenu.domain.model.STAMPCARD
import jp.tallevel.sidemenu.domain.model.STORE_INDEX
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemIdCase
import jp.tallevel.sidemenu.domain.model.SideMenuWebSystemType
import jp.tallevel.sidemenu.domain.model.TENANT_WEBVIEW
import jp.tallevel.sidemenu.domain.model.TWITTER
import jp.tallevel.sidemenu.domain.model.VERSION
import jp.tallevel.sidemenu.domain.model.WEBVIEW
import jp.tallevel.sidemenu.domain.model.YOUTUBE

/**
 * Each collaborator defaults to an application-wide instance, and any of them can be passed in
 * instead. The context both starts activities and is used to look up the hosting Activity.
 */
open class DefaultSideMenuClickListener(
    private val context: Context,
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val sideMenuLocator: SideMenuServiceLocator = MGReBaseApplication.getInstance().sideMenuLocator,
    private val gaManger: GAManagerInterface = MGReBaseApplication.getGAManager(),
    private val accountManager: AccountManager = AccountManager.getInstance()
) : SideMenuClickListenerInterface {

    /**
     * The event is sent before any routing, so it is recorded even when the tap then does nothing,
     * such as a web-view item whose url is null. The Activity is looked up once and may be null;
     * only the RESTORE and scan branches use it. Item types not listed here, and items that are
     * neither type checked below, get only the event.
     */
    override fun onClick(item: SideMenuInterface) {
        sendEvent(item)
        val activity = MGReViewUtils.getActivity(context)
        if (item is SideMenuItem) {
            when (item.attribute.itemType) {
                // For these three types getTargetWebViewIntent picks the intent from the item type
                // itself. A null result means the url was missing, and the tap ends with no
                // feedback.
                SideMenuItemIdCase.WEBVIEW, SideMenuItemIdCase.SSO_WEBVIEW, SideMenuItemIdCase.TENANT_WEBVIEW -> {
                    val intent = getTargetWebViewIntent(item.attribute)
                    if (intent == null) {
                        return
                    }
                    // 会員登録・ログイン前にサイドメニューを表示するアプリケーションでWebView遷移するとき、ログインアラートを出すか
                    if (accountManager.isRegular || !item.attribute.loginAlert) {
                        onStartActivity(context, intent)
                    } else {
                        sideMenuLocator.showLoginAlert(context, item.attribute) {
                            login(context, item.attribute)
                            true
                        }
                    }
                }
                SideMenuItemIdCase.IN_APP_BROWSER -> {
                    sideMenuLocator.onClickInAppBrowser(context, item.attribute)
                }
                SideMenuItemIdCase.DEEPLINK -> {
                    sideMenuLocator.onClickDeepLink(context, item.attribute)
                }
                SideMenuItemIdCase.INSTAGRAM, SideMenuItemIdCase.FACEBOOK, SideMenuItemIdCase.TWITTER, SideMenuItemIdCase.YOUTUBE -> {
                    sideMenuLocator.onClickExternalSystem(context, item.attribute)
                }
                // ACCOUNT_INFO_EDIT is not itself a web type, so the viewType chooses between a
                // web view, the in-app browser or a native screen. getTargetWebViewIntent resolves
                // the web cases through its viewType branch.
                SideMenuItemIdCase.ACCOUNT_INFO_EDIT -> {
                    when (item.attribute.viewType) {
                        SideMenuWebSystemType.WEBVIEW, SideMenuWebSystemType.SSO_WEBVIEW, SideMenuWebSystemType.TENANT_WEBVIEW -> {
                            val intent = getTargetWebViewIntent(item.attribute)
                            if (intent != null) onStartActivity(context, intent)
                        }
                        SideMenuWebSystemType.IN_APP_BROWSER -> {
                            sideMenuLocator.onClickInAppBrowser(context, item.attribute)
                        }
                        SideMenuWebSystemType.NATIVE -> {
                            // The locator may return null for the native screen. In that case only
                            // a warning is logged and nothing opens.
                            val intent = sideMenuLocator.getAccountInfoEditIntent(item.attribute.label)
                            if (intent != null) {
                                onStartActivity(context, intent)
                            } else {
                                MGReLogger.w("account info edit intent must not be null")
                            }
                        }
                        else -> {
                            MGReLogger.w("invalid viewType: " + item.attribute.viewType)
                        }
                    }
                }
                // SIGN_UP and LOGIN use the same private helpers as the account-connection branch
                // further down.
                SideMenuItemIdCase.SIGN_UP -> {
                    signUp(context, item.attribute)
                }
                SideMenuItemIdCase.LOGIN -> {
                    login(context, item.attribute)
                }
                SideMenuItemIdCase.LOGOUT -> {
                    sideMenuLocator.onClickLogout(context, item.attribute)
                }
                SideMenuItemIdCase.RESTORE -> {
                    // Request code 10000 lets the hosting Activity recognise the restore result.
                    // Without an Activity the screen is still opened with plain startActivity, but
                    // no result comes back.
                    if (activity != null) {
                        onStartActivityForResult(activity, sideMenuLocator.getRestoreIntent(item.attribute.label), 10000)
                    } else {
                        MGReLogger.w("activity should not be null")
                        onStartActivity(context, sideMenuLocator.getRestoreIntent(item.attribute.label))
                    }
                }
                SideMenuItemIdCase.STAMPCARD -> {
                    // STAMPCARD, FAVORITE_STORE_LIST, COUPON_INDEX and COUPON_HISTORY_INDEX all
                    // block guests the same way. They pass null as the attribute and no login
                    // callback, unlike the web-view branch.
                    if (accountManager.isGuest) {
                        sideMenuLocator.showLoginAlert(context, null)
                    } else {
                        onStartActivity(context, sideMenuLocator.getStampCardIntent(item.attribute.label))
                    }
                }
                // INFORMATION_INDEX, PROFILE, CODE_PIN, VERSION and FAVORITE_BRAND_LIST open with
                // no guest check. The locator's intent is passed on as is.
                SideMenuItemIdCase.INFORMATION_INDEX -> {
                    onStartActivity(context, sideMenuLocator.getInformationIndexIntent(item.attribute.label))
                }
                SideMenuItemIdCase.FAVORITE_STORE_LIST -> {
                    if (accountManager.isGuest) {
                        sideMenuLocator.showLoginAlert(context, null)
                    } else {
                        onStartActivity(context, sideMenuLocator.getFavoriteStoreListIntent(item.attribute.label))
                    }
                }
                SideMenuItemIdCase.COUPON_INDEX -> {
                    if (accountManager.isGuest) {
                        sideMenuLocator.showLoginAlert(context, null)
                    } else {
                        sideMenuLocator.onClickToMoveCouponIndex(context, item.attribute)
                    }
                }
                SideMenuItemIdCase.COUPON_HISTORY_INDEX -> {
                    if (accountManager.isGuest) {
                        sideMenuLocator.showLoginAlert(context, null)
                    } else {
                        sideMenuLocator.onClickToMoveCouponHistoryIndex(context, item.attribute)
                    }
                }
                SideMenuItemIdCase.PROFILE -> {
                    onStartActivity(context, sideMenuLocator.getProfileIntent(item.attribute.label))
                }
                SideMenuItemIdCase.CODE_PIN -> {
                    onStartActivity(context, sideMenuLocator.getCodePinIntent(item.attribute.label))
                }
                SideMenuItemIdCase.VERSION -> {
                    onStartActivity(context, sideMenuLocator.getVersionIntent(item.attribute.label))
                }
                SideMenuItemIdCase.FAVORITE_BRAND_LIST -> {
                    onStartActivity(context, sideMenuLocator.getFavoriteBrandIntent(item.attribute.label))
                }
                SideMenuItemIdCase.STORE_INDEX -> {
                    sideMenuLocator.onClickToMoveStoreIndex(context, item.attribute)
                }
                // POINT_MERGE follows the same viewType routing as ACCOUNT_INFO_EDIT, with only
                // the native intent differing.
                SideMenuItemIdCase.POINT_MERGE -> {
                    when (item.attribute.viewType) {
                        SideMenuWebSystemType.WEBVIEW, SideMenuWebSystemType.SSO_WEBVIEW, SideMenuWebSystemType.TENANT_WEBVIEW -> {
                            val intent = getTargetWebViewIntent(item.attribute)
                            if (intent != null) onStartActivity(context, intent)
                        }
                        SideMenuWebSystemType.IN_APP_BROWSER -> {
                            sideMenuLocator.onClickInAppBrowser(context, item.attribute)
                        }
                        SideMenuWebSystemType.NATIVE -> {
                            val intent = sideMenuLocator.getPointMergeIntent(item.attribute.label)
                            if (intent != null) {
                                onStartActivity(context, intent)
                            } else {
                                MGReLogger.w("point merge intent must not be null")
                            }
                        }
                        else -> {
                            MGReLogger.w("invalid viewType: " + item.attribute.viewType)
                        }
                    }
                }
                // The locator is told about the scan before the intent is built from label and
                // optionalLabel. A scan needs an Activity to return its result; without one only a
                // warning is logged and no scanner opens.
                SideMenuItemIdCase.BARCODE_SCAN -> {
                    sideMenuLocator.onScanBarcode(item.attribute)
                    val intent = sideMenuLocator.getBarcodeScanIntent(item.attribute.label, item.attribute.optionalLabel)
                    activity?.let {
                        onStartActivityForResult(it, intent, 17664)
                    } ?: MGReLogger.w("barcode: activity must not be null")
                }
                // The QR request code 17665 differs from the barcode code 17664, so the result
                // handler can tell the two scans apart.
                SideMenuItemIdCase.QRCODE_SCAN -> {
                    sideMenuLocator.onScanQr(item.attribute)
                    val intent = sideMenuLocator.getQrScanIntent(item.attribute.label, item.attribute.optionalLabel)
                    activity?.let {
                        onStartActivityForResult(it, intent, 17665)
                    } ?: MGReLogger.w("qr: activity must not be null")
                }
            }
        }
        // This is a separate check rather than an else, but the two types are disjoint, so at most
        // one branch runs. Account-connection items other than LOGIN and SIGN_UP are ignored.
        if (item is SideMenuAccountConnection) {
            when (item.attribute.itemType) {
                SideMenuItemIdCase.LOGIN -> {
                    login(context, item.attribute)
                }
                SideMenuItemIdCase.SIGN_UP -> {
                    signUp(context, item.attribute)
                }
            }
        }
    }

    /**
     * Every launch that expects no result goes through here, including the ones started by the
     * migration dialog's positive button.
     */
    open fun onStartActivity(context: Context, intent: Intent?) {
        context.startActivity(intent)
    }

    /**
     * Every launch that expects a result goes through here; requestCode is passed on unchanged.
     */
    open fun onStartActivityForResult(activity: Activity, intent: Intent?, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Without an Activity or a FragmentManager, only a warning is logged and neither the dialog
     * nor the login screen appears. Otherwise the dialog's positive button starts loginIntent, its
     * negative button does nothing, and its neutral button opens the help URL.
     */
    open fun showMigrationNoticeAndMove(activity: Activity?, attribute: SideMenuAttribute, loginIntent: Intent?) {
        if (activity == null) {
            MGReLogger.w("activity must not be null")
            return
        }

        val fragmentManager = MGReViewUtils.getFragmentManager(activity)
        if (fragmentManager == null) {
            MGReLogger.w("fragmentManager must not be null")
            return
        }

        // The URL is read once here and captured by the neutral-button listener. If the URL is
        // blank, the help button's label is null so the dialog gets no help button text.
        val migrationHelpUrl = resourceUtils.getString(R.string.account_membership_dialog_migration_help_url)

        val fragment = AlertDialogFragment.newInstanceWithNeutralButton(
                null,
                resourceUtils.getString(R.string.account_membership_dialog_migration_standard_message),
                resourceUtils.getString(R.string.account_membership_dialog_migration_login_button),
                resourceUtils.getString(R.string.dialog_cancel),
                if (migrationHelpUrl.isNotBlank()) resourceUtils.getString(R.string.account_membership_dialog_migration_help_button) else null,
                object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() {
                        onStartActivity(context, loginIntent)
                    }

                    override fun onNegativeButtonClick() {}

                    override fun onNeutralButtonClick() {
                        val uri: Uri = Uri.parse(migrationHelpUrl)
                        openUriWithInAppBrowser(activity, uri)
                    }
                }
            )

        // Marked not cancelable, so the dialog should close only through one of its buttons.
        fragment.isCancelable = false
        fragment.showDialog(fragmentManager, fragment.getTag())
    }

    /**
     * The code comes from either item type's attribute, and a null code means no event at all.
     * Category and action come from string resources, and the code is the third field. The fourth
     * field is the item's URL text only for INSTAGRAM, FACEBOOK, TWITTER and YOUTUBE. For example,
     * a YOUTUBE item sends its code and URL, while a COUPON_INDEX item sends its code and null.
     */
    open fun sendEvent(item: SideMenuInterface) {
        val isSideMenuItem = item is SideMenuItem
        val code: String? = if (item is SideMenuItem) {
            item.attribute.code
        } else if (item is SideMenuAccountConnection) {
            item.attribute.code
        } else {
            null
        }
        if (code == null) {
            return
        }

        // Only external SNS items report their URL
        val action = if (isSideMenuItem) {
            val itemType = (item as SideMenuItem).attribute.itemType
            if (itemType == SideMenuItemIdCase.INSTAGRAM ||
                    itemType == SideMenuItemIdCase.FACEBOOK ||
                    itemType == SideMenuItemIdCase.TWITTER ||
                    itemType == SideMenuItemIdCase.YOUTUBE
            ) {
                item.attribute.url?.toString()
            } else {
                null
            }
        } else {
            null
        }

        val event = Event(
            resourceUtils.getString(R.string.ea_sidemenu_category),
            resourceUtils.getString(R.string.ea_sidemenu_action),
            code,
            action)
        gaManger.trackingEvent(event)
    }

    /**
     * A null url returns null before any locator call and is logged only at debug level. The item
     * type wins over the viewType, so an ACCOUNT_INFO_EDIT item with viewType SSO_WEBVIEW reaches
     * getSsoWebViewIntent through the fallback. An IN_APP_BROWSER or NATIVE viewType yields null,
     * and callers route those before calling here.
     */
    private fun getTargetWebViewIntent(attribute: SideMenuAttribute): Intent? {
        if (attribute.url == null) {
            MGReLogger.d("url must not be null")
            return null
        }

        var intent: Intent? = null
        if (attribute.itemType == SideMenuItemIdCase.WEBVIEW) {
            intent = sideMenuLocator.getWebViewIntent(attribute)
        } else if (attribute.itemType == SideMenuItemIdCase.SSO_WEBVIEW) {
            intent = sideMenuLocator.getSsoWebViewIntent(attribute)
        } else if (attribute.itemType == SideMenuItemIdCase.TENANT_WEBVIEW) {
            intent = sideMenuLocator.getTenantWebViewIntent(attribute)
        } else {
            // Other item types choose the web view by their view type
            when (attribute.viewType) {
                SideMenuWebSystemType.WEBVIEW -> {
                    intent = sideMenuLocator.getWebViewIntent(attribute)
                }
                SideMenuWebSystemType.SSO_WEBVIEW -> {
                    intent = sideMenuLocator.getSsoWebViewIntent(attribute)
                }
                SideMenuWebSystemType.TENANT_WEBVIEW -> {
                    intent = sideMenuLocator.getTenantWebViewIntent(attribute)
                }
                else -> {}
            }
        }

        return intent
    }

    private fun signUp(context: Context, attribute: SideMenuAttribute) {
        // The screen title comes from a resource, not from the item's label. A null intent from
        // the locator only logs a warning.
        val intent = sideMenuLocator.getSignUpIntent(resourceUtils.getString(R.string.registration_title))
        if (intent != null) {
            onStartActivity(context, intent)
        } else {
            MGReLogger.w("sign up intent must not be null")
        }
    }

    /**
     * The login intent is built before the decision, so the same intent is either started now or
     * handed to the migration dialog's positive button. The locator decides from the context and
     * the attribute whether the notice appears.
     */
    private fun login(context: Context, attribute: SideMenuAttribute) {
        val activity = MGReViewUtils.getActivity(context)
        val loginIntent = sideMenuLocator.getLoginIntent(resourceUtils.getString(R.string.account_connection_title))

        if (sideMenuLocator.shouldShowMigrationNotice(context, attribute)) {
            showMigrationNoticeAndMove(activity, attribute, loginIntent)
        } else {
            onStartActivity(context, loginIntent)
        }
    }

    /**
     * The Custom Tabs intent is created and launched with the Activity behind the context when
     * there is one, and with the bare context otherwise. Any exception while building or launching
     * is logged and swallowed, so a failed help link does not end the dialog's click handling with
     * a crash.
     */
    private fun openUriWithInAppBrowser(context:Context, uri: Uri) {
        try {
            val activity = MGReViewUtils.getActivity(context)
            if (activity != null) {
                val customTabsIntent = ChromeCustomTabsHelper.createCustomTabsIntent(activity)
                customTabsIntent.launchUri(activity, uri)
            } else {
                val customTabsIntent = ChromeCustomTabsHelper.createCustomTabsIntent(context)
                customTabsIntent.launchUri(context, uri)
            }
        } catch (e: java.lang.Exception) {
            MGReLogger.w(e)
        }
    }
}
