/*
 * Runs the login screen: button taps pass the typed ID and password, or a plain action request, to
 * the presenter made in createPresenter, and the presenter calls back through the View contract to
 * show progress and dialogs, open web pages, send analytics events or navigate. Both a confirmed
 * login dialog and an OK result from the sign-up screen end in moveToMain. That method either
 * restarts the main activity as a fresh task or hands RESULT_OK back to the caller. It then queues
 * an after-login task and finishes the host activity. Authorization state is read once, when the
 * fragment is built.
 */
package jp.tallevel.app.account.connection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.AccountConnectionBinding
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.app.eventtask.AfterLoginSucceedTask
import jp.tallevel.app.eventtask.MGReEventTaskManager
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.firstMainScreenStartup
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * アカウントログイン
 */
@Deprecated("Use AccountConnectionStandardFragment or AccountConnectionEnterpriseFragment")
class AccountConnectionFragment : FragmentBase<AccountConnectionContract.View, AccountConnectionContract.Presenter, AccountConnectionBinding>(),
    AccountConnectionContract.View {
    companion object {
        /**
         * Keys looked up in the fragment's arguments bundle; newInstance itself attaches no
         * bundle, so both read as absent for instances it creates.
         */
        private const val KEY_URL = "key_url"
        private const val KEY_HAS_ERROR = "key_has_error"

        /**
         * 初期化
         *
         * @return こちらのクラスのインスタンス
         */
        fun newInstance(): AccountConnectionFragment = AccountConnectionFragment()

        private fun getNextLoadUrl(bundle: Bundle?): String? = bundle?.getString(KEY_URL)

        /**
         * A null bundle or a missing key both give false, because Bundle.getBoolean defaults to
         * false.
         */
        private fun hasAuthenticateError(bundle: Bundle?): Boolean = bundle?.getBoolean(KEY_HAS_ERROR) ?: false
    }

    override val viewResourceId: Int
        get() = R.layout.account_connection

    /**
     * Assigns the analytics screen at construction, before any lifecycle callback runs.
     */
    init {
        val screen =
            ScreenView(ResourceUtils.getString(R.string.ea_membership_account_connection))
        setScreen(screen)
    }

    /**
     * 認証済みか
     */
    private val isAuthenticated: Boolean = AccountManager.isAuthorized()

    /**
     * 弊社アカウント連携のチェックリクエスト
     */
    private val hasAuthenticateError: Boolean
        get() = hasAuthenticateError(arguments)

    /**
     * 次のページのリクエスト
     */
    private val nextLoadUrl: String?
        get() = getNextLoadUrl(arguments)

    /**
     * 認証結果リスナー
     */
    private val authenticateLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any other result, such as the user backing out of sign-up, leaves this screen open
            // and unchanged.
            if (it.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            moveToMain()
        }

    override fun createPresenter(): AccountConnectionContract.Presenter =
        AccountConnectionPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()
    }

    override fun setupViews() {
        binding.registerButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            // Field text is read at tap time; empty fields reach the presenter as empty strings.
            presenter.register(binding.idEditText.text.toString(), binding.passwordEditText.text.toString())
        }

        binding.passwordRemainder.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.passwordRemainder()
        }

        // Hidden only when both flags hold: authorized with the error flag set gives hidden, while
        // authorized without the flag or unauthorized gives visible.
        binding.newAccount.isVisible = !(isAuthenticated && hasAuthenticateError)
        binding.newAccount.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.newAccount()
        }

        // isShowGuestButton returns false on every path, so this button always starts hidden.
        binding.guestStart.isVisible = isShowGuestButton()
        binding.guestStart.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickGuestStart()
        }

        binding.loginHelpButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickHelp()
        }

        binding.mainLayout.setOnTouchListener { view, _ ->
            hideKeyboard(view)
        }
    }

    override fun accountConnectionSuccess() {
        // parentFragmentManager throws when the fragment is detached, so a late callback is
        // dropped here instead.
        if (!isAdded) return

        val dialog = AlertDialogFragment.newInstance(
            "ログインしました",
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    moveToMain()
                }

                override fun onNegativeButtonClick() {
                    // nop
                }
            }
        )
        // With cancel disabled, only the buttons close the dialog; the negative one does nothing,
        // so only the positive one leads on to moveToMain.
        dialog.isCancelable = false
        dialog.showDialog(parentFragmentManager, dialog.tag)
    }

    override fun moveToAccountConnectionPasswordRemainder() {
        val loadUrl = Uri.parse(ResourceUtils.getString(R.string.account_connection_password_reminder_url))
        val intent = MGReWebViewActivity.createIntent(loadUrl)
        startActivity(intent)
    }

    override fun moveToNewAccountConnection() {
        val event = Event(
            ResourceUtils.getString(R.string.ea_mgre_sign_up),
            ResourceUtils.getString(R.string.ea_general_action_open)
        )
        sendEvent(event)

        val intent = MGReBaseApplication.getInstance().activityLocator.getSignUpIntent(
            ResourceUtils.getString(R.string.registration_title)
        )
        // When the locator gives no sign-up intent, the tap ends after the analytics event has
        // been sent.
        intent?.let { intent ->
            authenticateLauncher.launch(intent)
        }
    }

    override fun showProgress(loading: Boolean) {
        // Prefers the host activity's shared progress display and falls back to this layout's own
        // overlay views when the host lacks that interface or the fragment is not attached.
        if (isAdded && activity is CommonViewFeatureInterface) {
            (activity as CommonViewFeatureInterface).showProgress(loading)
        } else {
            binding.progress.isVisible = loading
            binding.progressBase.isVisible = loading
        }
    }

    /**
     * メインへ遷移を行う。
     * 非認証の場合は、ログインに成功したものとみなし、結果OKとして戻す。
     */
    override fun moveToMain() {
        // Stops here when detached, so neither the task registration nor finish happens.
        if (!isAdded) return

        if (isAuthenticated) {
            MyApplication.getInstance().activityLocator.getMainActivityIntent().apply {
                // Clearing the task means Back from the main screen cannot return to this login
                // screen.
                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                if (this != null) {
                    startActivity(this)
                } else {
                    MGReLogger.w("[warn] getSignUpIntent() must not be null")
                }
            }
        } else {
            // An unauthorized start means this screen was opened for a result, so OK with an empty
            // Intent tells the caller the login succeeded.
            activity?.setResult(Activity.RESULT_OK, Intent())
        }

        // Registered before finish so the task is already queued for the first main screen startup
        // that follows.
        registerAfterLoginTaskIfNeeded()
        activity?.finish()
    }

    override fun sendLoginButtonTapEvent() {
        // イベントログ: ログイン処理試行
        val event = Event(
            ResourceUtils.getString(R.string.ea_event_category_login),
            ResourceUtils.getString(R.string.ea_event_action_tap_login)
        )
        sendEvent(event)
    }

    override fun sendLoginSucceededEvent(isNewUser: Boolean) {
        // イベントログ: ログイン成功
        val event = Event(
            ResourceUtils.getString(R.string.ea_event_category_login),
            ResourceUtils.getString(R.string.ea_event_action_login_succeed)
        )
        sendEvent(event)
    }

    override fun sendLoginFailedEvent() {
        // イベントログ: ログイン失敗
        val event = Event(
            ResourceUtils.getString(R.string.ea_event_category_login),
            ResourceUtils.getString(R.string.ea_event_action_login_failed)
        )
        sendEvent(event)
    }

    override fun presetMailAddressField(savedMailAddress: String) {
        binding.idEditText.setText(savedMailAddress)
    }

    override fun presetPasswordField(savedPassword: String) {
        binding.passwordEditText.setText(savedPassword)
    }

    override fun moveToHelpPage() {
        val loadUrl = Uri.parse(ResourceUtils.getString(R.string.help_url))
        val intent = MGReWebViewActivity.createIntent(loadUrl)
        startActivity(intent)
    }

    /**
     * ゲストボタンを表示するかを判断する。
     * @return false は常に非表示とする。
     */
    private fun isShowGuestButton(): Boolean {
        if (isAuthenticated) {
            return false
        }
        // どちらのタイプも非表示
        val type = MGRePlanType.getPlanType()
        // Plan type is read, but the standard, enterprise and other branches all return false.
        return when {
            type.isStandard() -> false
            type.isEnterprise() -> false
            else -> false
        }
    }

    /**
     * ログイン後に設定された処理を実行できるようにタスク登録する
     *
     */
    private fun registerAfterLoginTaskIfNeeded() {
        // A local copy is needed because the property re-reads the arguments on every access, so
        // its null check would not smart-cast; a null or blank URL registers nothing.
        val nextLoadUrl = nextLoadUrl

        if (!nextLoadUrl.isNullOrBlank()) {
            MGReEventTaskManager.register(MGReEventCase.firstMainScreenStartup, AfterLoginSucceedTask(nextLoadUrl))
        }
    }
}
