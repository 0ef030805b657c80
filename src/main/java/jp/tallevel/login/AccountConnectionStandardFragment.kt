/*
 * Implements the view side of the account connection contract. The fragment creates its own
 * presenter, sends button clicks to it, and carries out the navigation, dialogs, progress display
 * and analytics events the presenter asks for. Whether the user was already authorized is read
 * once, when the fragment is built. That one value decides which buttons show and how the screen
 * exits: by restarting the main activity, or by returning a result to the caller. Button wiring
 * happens only when the presenter calls setupViews, after onViewCreated has reached it.
 */
package jp.tallevel.login

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.domain.model.MGReEcType
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentAccountConnectionStandardBinding
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.face.FaceUtils
import jp.tallevel.login.AccountConnectionStandardContract.Presenter
import jp.tallevel.login.AccountConnectionStandardContract.View
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * 会員画面の表示するフラグメントが持つ共通の機能と振る舞い。
 *
 */
class AccountConnectionStandardFragment
    : FragmentBase<View, Presenter, FragmentAccountConnectionStandardBinding>(), View {
    // Read once at construction, so a login during this fragment's life does not change it. It
    // hides the guest button and, under FsCp, the new account button. It also picks the exit path
    // in moveToMain.
    private val isAuthenticated : Boolean = AccountManager.isAuthorized()
    final override val viewResourceId: Int = R.layout.fragment_account_connection_standard

    // The analytics screen name is set in the initializer, before any view exists.
    init {
        val screen = ScreenView(
            ResourceUtils.getString(R.string.ea_membership_account_connection)
        )
        setScreen(screen)
    }

    override fun createPresenter(): Presenter = AccountConnectionStandardPresenter(this)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forwards to the presenter only after the base class has handled the call.
        presenter.onViewCreated()
    }

    override fun setupViews() {
        binding.loginHelpButton.apply {
            // Visibility comes from a boolean resource rather than runtime state.
            visibility = if (
                resources.getBoolean(R.bool.account_connection_show_login_help_button)
            ) {
                android.view.View.VISIBLE
            } else {
                android.view.View.GONE
            }
            setOnDebounceClickListener {
                // Each click handler hides the keyboard on the main layout before handing off to
                // the presenter.
                hideKeyboard(binding.mainLayout)
                presenter.onClickHelp()
            }
        }

        binding.registerButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            // Both fields go as plain strings, possibly empty; checking them is left to the
            // presenter.
            presenter.register(
                binding.idEditText.text.toString(),
                binding.passwordEditText.text.toString()
            )
        }

        binding.passwordRemainder.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.passwordRemainder()
        }

        binding.newAccount.apply {
                // Hidden when FaceUtils.useFace is set, when the EC type is CpOnly, or when the
                // user is authorized under FsCp. For example, an unauthorized user under FsCp
                // still sees the button.
                visibility =
                    if (
                        FaceUtils.useFace ||
                        MGReEcType.getEcType() == MGReEcType.CpOnly ||
                        (isAuthenticated && MGReEcType.getEcType() == MGReEcType.FsCp)
                    ) {
                    android.view.View.GONE
                } else {
                    android.view.View.VISIBLE
                }
        }.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.newAccount()
        }

        binding.guestStart.apply {
            visibility = if (isShowGuestButton()) {
                android.view.View.VISIBLE
            } else {
                android.view.View.GONE
            }
        }.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickGuestStart()
        }

        // The lambda returns what hideKeyboard returns, and that value decides whether the touch
        // counts as consumed.
        binding.mainLayout.setOnTouchListener { v, _ ->
            hideKeyboard(v)
        }
    }

    /**
     * ゲスト表示をするのであれboolean値を取得します。
     * @return ゲスト表示する場合はTrueを返す
     */
    private fun isShowGuestButton(): Boolean {
        /** 認証済みの場合、ゲスト設定は問答無用でNG */
        if (isAuthenticated) {
            // Authorized users never see guest start, whatever the resource says.
            return false
        }

        return resources.getBoolean(R.bool.account_connection_standard_show_start_as_guest)
    }

    override fun accountConnectionSuccess() {
        // getString and parentFragmentManager need an attached fragment, so the method returns
        // early if the fragment is not attached.
        if (!isAdded) return // 画面遷移中もしくは破棄されている場合は処理しない

        val message = getString(R.string.account_connection_login_succeeded_message)
        val dialog = AlertDialogFragment.newInstance(message,
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    moveToMain()
                }

                override fun onNegativeButtonClick() {
                    // ダイアログのOKボタンは1つしっか無いが、AlertDialogFragmentがnegativeButtonを必須とするため必要
                }
            }
        )
        // Not cancelable, so the only way out is the positive button, which leads to moveToMain.
        dialog.isCancelable = false
        dialog.showDialog(parentFragmentManager, dialog.tag)
    }

    override fun moveToAccountConnectionPasswordRemainder() {
        val intent = MGReWebViewActivity.createIntent(Uri.parse(ResourceUtils.getString(R.string.account_connection_password_reminder_url)))
        startActivity(intent)
    }

    override fun moveToNewAccountConnection() {
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_mgre_sign_up),
                ResourceUtils.getString(R.string.ea_general_action_open)
            )
        )
        // If the locator returns null, only a warning is logged and nothing opens. The sign-up
        // event above has already been sent by then.
        val intent = MGReBaseApplication.instance.activityLocator.getSignUpIntent(ResourceUtils.getString(R.string.registration_title))
        if (intent != null) {
            startActivity(intent)
        } else {
            MGReLogger.w("[warn] getSignUpIntent() must not be null")
        }
    }

    override fun showProgress(loading: Boolean) {
        // Prefers the host activity's progress display when the activity implements
        // CommonViewFeatureInterface; the return then skips the fragment's own overlay.
        if (isAdded) {
            (activity as? CommonViewFeatureInterface)?.let {
                it.showProgress(loading)
                return
            }
        }
        // Used when the fragment is detached or the host lacks that interface; both progress views
        // are toggled together.
        binding.progress.visibility = if (loading) android.view.View.VISIBLE else android.view.View.GONE
        binding.progressBase.visibility = if (loading) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun moveToMain() {
        // An authorized user gets the main activity as a fresh task that clears the existing
        // stack. Otherwise the activity hands RESULT_OK with an empty intent back to its caller.
        // Both paths then finish the activity.
        if (isAuthenticated) {
            val intent = MGReBaseApplication.instance.activityLocator.mainActivityIntent
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } else {
            activity?.setResult(RESULT_OK, Intent())
        }
        activity?.finish()
    }

    override fun sendLoginButtonTapEvent() {
        // All three login events share this category and differ only in the action string.
        val category = ResourceUtils.getString(R.string.ea_event_category_login)
        val action = ResourceUtils.getString(R.string.ea_event_action_tap_login)
        val event = Event(category, action)
        sendEvent(event)
    }

    override fun sendLoginSucceededEvent(isNewUser: Boolean) {
        val category = ResourceUtils.getString(R.string.ea_event_category_login)
        val action = ResourceUtils.getString(R.string.ea_event_action_login_succeed)
        val event = Event(category, action)
        sendEvent(event)
    }

    override fun sendLoginFailedEvent() {
        val category = ResourceUtils.getString(R.string.ea_event_category_login)
        val action = ResourceUtils.getString(R.string.ea_event_action_login_failed)
        val event = Event(category, action)
        sendEvent(event)
    }

    override fun presetMailAddressField(savedMailAddress: String) {
        // The presenter supplies the saved value; this only overwrites the field text.
        binding.idEditText.setText(savedMailAddress)
    }

    override fun presetPasswordField(savedPassword: String) {
        binding.passwordEditText.setText(savedPassword)
    }

    override fun moveToHelpPage() {
        // Like the password reminder, this opens a URL from string resources in the in-app web
        // view activity.
        val intent = MGReWebViewActivity.createIntent(Uri.parse(ResourceUtils.getString(R.string.help_url)))
        startActivity(intent)
    }
}
