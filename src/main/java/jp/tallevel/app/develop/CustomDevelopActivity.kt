/*
 * Builds a developer menu screen whose rows reset stored member data, open test URLs in the
 * browser or the in-app web view, fetch the account to open its point history, show web view
 * settings and the push registration token, and switch debug display, authentication and account
 * status options. Most actions read or write SharedPreferencesManager directly, so a choice made
 * here is picked up by other screens through those stored values. The point history request is the
 * only Rx subscription; it goes into a CompositeDisposable that onDestroy clears. The token lookup
 * runs in lifecycleScope and moves to the main dispatcher before showing its dialog.
 */
package jp.tallevel.app.develop

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.tenant.AccountApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.databinding.ActivityCustomDevelopBinding
import jp.tallevel.app.develop.notificationtest.NotificationTestDialogFragment
import jp.tallevel.app.develop.notificationtest.WebViewTestDialogFragment
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.cassette.debug.DevelopCassetteDialog
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.debug.DevelopBarcodeSettingDialog
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.ActivityBase
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.extensions.toJson
import jp.tallevel.item.ui.category.ItemCategoryListPresenter
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.MGReSsoUtils
import jp.tallevel.webview.ui.MGReWebView
import jp.tallevel.webview.ui.MGReWebViewActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class CustomDevelopActivity : ActivityBase<ActivityCustomDevelopBinding>(), AlertDialogFragment.DialogListener, ApiReceiver {

    /**
     * Required by ApiReceiver; the point history click returns at once while this is true.
     */
    override var loading = false

    override val viewResourceId = R.layout.activity_custom_develop

    /**
     * Holds the point history request so onDestroy can dispose it before its callbacks touch views
     * that are being torn down.
     */
    private val disposable = CompositeDisposable()

    companion object {
        fun createIntent(): Intent {
            // Built from the application context, so callers need no Context of their own to get
            // this intent.
            return Intent(MGReBaseApplication.getAppContext(), CustomDevelopActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        setupViews()
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so a pending account request cannot deliver into a
        // destroyed activity.
        disposable.clear()
        super.onDestroy()
    }

    private fun initToolbar() {
        binding.toolbar.title = "開発者メニュー"
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun setupViews() {
        binding.message1.setOnDebounceClickListener {
            // Shows a Yes/No confirmation; nothing is reset unless Yes is pressed.
            AlertDialog.Builder(this)
                .setTitle("開発用")
                .setMessage("会員情報をクリアしますか？")
                .setPositiveButton("Yes") { _, _ ->
                    SharedPreferencesManager.getInstance().removeUserInfo()
                    // Replaces the stored authorization with empty values before clearAll runs, so
                    // the reset goes through the userAuthorization setter as well.
                    SharedPreferencesManager.getInstance().userAuthorization = Authorization("", null, "")
                    // Setting this to null makes setupItemViewType seed it again from resources
                    // the next time the menu opens.
                    SharedPreferencesManager.getInstance().debugItemViewType = null
                    SharedPreferencesManager.getInstance().clearAll()
                    // Both session and persistent cookies are removed so web view pages start
                    // without a login; the empty callbacks ignore the result.
                    CookieManager.getInstance().apply {
                        removeSessionCookies {}
                        removeAllCookies {}
                    }
                    FirebaseMessagingUtil.deleteAll()
                    MGReBaseApplication.getGAManager().clearUserCode()
                    MGReBaseApplication.getGAManager().startNewSession(true)
                    (getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
                    // Closes the menu after the reset so it is not left showing values it read
                    // before the clear.
                    finish()
                }
                .setNegativeButton("No", null)
                .create()
                .show()
        }
        binding.message2.setOnDebounceClickListener {
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                // Opens the develop link with the app's own URL scheme through ACTION_VIEW, so the
                // system picks the handler instead of the in-app web view used by message3.
                data = Uri.parse(ResourceUtils.getString(R.string.sidemenu_develop_link_url, UrlSchemeUtil.getScheme()))
            })
        }
        binding.message3.setOnDebounceClickListener {
            // Same URL as message2, but opened inside MGReWebViewActivity.
            Uri.parse(getString(R.string.sidemenu_develop_link_url, UrlSchemeUtil.getScheme())).let {
                startActivity(MGReWebViewActivity.createIntent(it))
            }

        }
        binding.message4.setOnDebounceClickListener {
            Uri.parse(getString(R.string.sidemenu_link_url)).let {
                startActivity(MGReWebViewActivity.createIntent(it))
            }
        }

        binding.message5.setOnDebounceClickListener {
            // The view is also made unclickable until onRequestComplete, so repeated taps cannot
            // start a second request while one is running.
            if (loading) return@setOnDebounceClickListener
            binding.message5.isClickable = false
            (MGReBaseApplication.getInstance().membershipServiceLocator?.getAccountService()?.get()?.let {
                it
            } ?:let {
                ApiServiceFactory.createServiceFor(AccountApi::class.java).get()
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :ApiResponseSingleContentSimpleObserver<Account, ApiResponse<Account>>(this) {
                    override fun onRequestSuccess(content: Account) {
                        // Any null along point, history or url shows the failure toast instead of
                        // opening a page.
                        content.point?.history?.url?.let {
                            this@CustomDevelopActivity.startActivity(MGReWebViewActivity.createIntent(it))
                        } ?: run {
                            Toast.makeText(this@CustomDevelopActivity, "ポイント履歴のURLが取得できませんでした", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onRequestError(error: MGReError) {
                        Toast.makeText(this@CustomDevelopActivity, error.message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onRequestComplete() {
                        // Makes the row clickable again once the request finishes.
                        binding.message5.isClickable = true
                    }
                }).addTo(disposable)
        }

        // These three run on every onCreate, so each spinner shows the current stored value when
        // the menu opens.
        setupItemViewType()
        setupAuthenticationType()
        setupAccountStatus()

        binding.message8.setOnDebounceClickListener {
            Uri.parse(getString(R.string.sidemenu_link_webview_test_url)).let {
                startActivity(MGReWebViewActivity.createIntent(it))
            }
        }

        binding.messageNotification.setOnDebounceClickListener {
            NotificationTestDialogFragment.newInstance().show(supportFragmentManager, null)
        }

        binding.messageWebviewSetting.setOnDebounceClickListener {
            MGReSsoUtils.getWebViewDomainSetting(this)?.let {
                // Serializes the domain setting and reparses it so toString(2) can print it with a
                // two-space indent; a null setting shows the fallback text instead.
                JSONObject(it.toJson()).toString(2)
            } ?: run {
                "情報を取得できませんでした"
            }.let {
                AlertDialogFragment.newInstance(it).apply {
                    // Both buttons do nothing; the dialog only displays the text.
                    dialogListener = object : AlertDialogFragment.DialogListener {
                        override fun onPositiveButtonClick() {}
                        override fun onNegativeButtonClick() {}
                    }
                }.showDialog(supportFragmentManager, null)
            }
        }

        binding.messageWebviewUseragent.setOnDebounceClickListener {
            // A new MGReWebView is built only to read the user agent its settings produce, which
            // is then logged and shown.
            MGReWebView(applicationContext).settings.userAgentString.let {
                MGReLogger.d(it)
                AlertDialogFragment.newInstance(it).showDialog(supportFragmentManager, null)
            }
        }

        binding.webviewTest.setOnDebounceClickListener {
            WebViewTestDialogFragment.newInstance().show(supportFragmentManager, null)
        }

        // registration idのコピー機能
        binding.registrationId.setOnDebounceClickListener {
            // Runs the token lookup off the main thread; runCatching turns any exception into
            // null, and a null token shows no dialog at all.
            lifecycleScope.launch(Dispatchers.Default) {
                runCatching { FirebaseMessagingUtil.getToken() }.getOrNull()?.let {
                    // The dialog is built on the main dispatcher because it touches UI.
                    withContext(Dispatchers.Main) {
                        AlertDialog.Builder(this@CustomDevelopActivity)
                            .setMessage(it)
                            .setPositiveButton("OK") {_, _->}
                            .setNegativeButton("Copy"){_, _->
                                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return@setNegativeButton
                                // Copy sits on the negative button; if the clipboard service is
                                // unavailable the click only closes the dialog.
                                cm.setPrimaryClip(ClipData.newPlainText("registration_id", it))
                                Toast.makeText(this@CustomDevelopActivity, "RegistrationIdをコピーしました", Toast.LENGTH_SHORT).show()
                            }
                            .create().show()
                    }
                }
            }
        }

        binding.brandSettingSwitch.also {
            // The stored value is set before the listener is attached, so this first assignment is
            // not written back.
            it.isChecked = SharedPreferencesManager.getInstance().brandAppSetting
            it.setOnCheckedChangeListener { _, isChecked ->
                SharedPreferencesManager.getInstance().brandAppSetting = isChecked
            }
        }

        binding.appGenBarcode.setOnDebounceClickListener {
            DevelopBarcodeSettingDialog.show(supportFragmentManager)
        }

        // カセットレイアウトマップ
        binding.cassetteLayoutMap.setOnDebounceClickListener {
            DevelopCassetteDialog.show(supportFragmentManager)
        }
    }

    private fun setupItemViewType() {
        // デバッグ用アイテム表示切替
        if (SharedPreferencesManager.getInstance().debugItemViewType == null) {
            // Only seeds the value when none is stored; a resource string other than LIST, GRID or
            // PICTURE_CARD leaves it null.
            SharedPreferencesManager.getInstance().debugItemViewType = when (ResourceUtils.getString(R.string.item_category_display_type_name)) {
                "LIST" -> ItemCategoryListPresenter.ItemCategoryDisplayType.LIST
                "GRID" -> ItemCategoryListPresenter.ItemCategoryDisplayType.GRID
                "PICTURE_CARD" -> ItemCategoryListPresenter.ItemCategoryDisplayType.PICTURE_CARD
                else -> null
            }
        }

        // The order of this list must match the adapter entries, since the listener maps a spinner
        // position back by index.
        val list = listOf(
            ItemCategoryListPresenter.ItemCategoryDisplayType.LIST,
            ItemCategoryListPresenter.ItemCategoryDisplayType.GRID,
            ItemCategoryListPresenter.ItemCategoryDisplayType.PICTURE_CARD
        )
        binding.itemViewType.apply {
            // Entries show the enum names, for example GRID at position 1.
            adapter = ArrayAdapter(this@CustomDevelopActivity, android.R.layout.simple_spinner_item, list.map { it.name })
                .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
            (list.indexOfFirst { it == SharedPreferencesManager.getInstance().debugItemViewType }).let { if (it > 0) setSelection(it) }
        }.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Writes the chosen type right away, with no confirmation step.
                SharedPreferencesManager.getInstance().debugItemViewType = list[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupAuthenticationType() {
        // デバッグ用認証方法切替
        if (SharedPreferencesManager.getInstance().debugAuthenticationType == null) {
            // Matches the resource integer against each type's code; a code that matches none
            // leaves the stored type null.
            SharedPreferencesManager.getInstance().debugAuthenticationType = when (ResourceUtils.getInteger(R.integer.app_authentication_type_code)) {
                AuthenticationType.AutoCode.code -> AuthenticationType.AutoCode
                AuthenticationType.GuestRegular.code -> AuthenticationType.GuestRegular
                AuthenticationType.ProvisionalRegular.code -> AuthenticationType.ProvisionalRegular
                else -> null
            }
        }

        // Position in this list is the spinner position, so reordering it changes which type each
        // entry stores.
        val list = listOf(
            AuthenticationType.AutoCode,
            AuthenticationType.GuestRegular,
            AuthenticationType.ProvisionalRegular
        )
        binding.authenticationType.apply {
            adapter = ArrayAdapter(this@CustomDevelopActivity, android.R.layout.simple_spinner_item, list.map { it.typeString })
                .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
            (list.indexOfFirst { it == SharedPreferencesManager.getInstance().debugAuthenticationType }).let { if (it > 0) setSelection(it) }
        }.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Saves the selected authentication type at once.
                SharedPreferencesManager.getInstance().debugAuthenticationType = list[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Unlike the two setups above, nothing seeds the stored status here, so a status not in this
     * list shows GUEST.
     */
    private fun setupAccountStatus() {
        // デバッグ用アカウントステータス切替
        val list = listOf(AccountStatus.GUEST, AccountStatus.PROVISIONAL, AccountStatus.REGULAR)
        binding.accountStatusType.apply {
            adapter = ArrayAdapter(this@CustomDevelopActivity, android.R.layout.simple_spinner_item, list.map { it.statusString })
                .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
            (list.indexOfFirst { it == SharedPreferencesManager.getInstance().accountStatus }).let { if (it > 0) setSelection(it) }
        }.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Overwrites the stored account status with the selected entry.
                SharedPreferencesManager.getInstance().accountStatus = list[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * The activity implements AlertDialogFragment.DialogListener, but both button callbacks do
     * nothing here.
     */
    override fun onNegativeButtonClick() {}
    override fun onPositiveButtonClick() {}
}
