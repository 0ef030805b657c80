/*
 * Shows the login screen and carries out the navigation and feedback its presenter asks for. After
 * super.onViewCreated, the presenter is told the view exists and calls back into setupViews.
 * setupViews wires each button to a presenter method after hiding the keyboard. The presenter then
 * drives the fragment through the contract: progress display, alerts, analytics events, the
 * success dialog, and moves to the web pages, the sign-up screen or the main screen. Whether the
 * user was already authorized is read once when the fragment is created, and decides both sign-up
 * link visibility and how the screen is left.
 */
package jp.tallevel.app.account.connection.custom

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.AccountConnectionBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.ui.MGReWebViewActivity

class AccountConnectionEnterpriseFragment : FragmentBase<AccountConnectionEnterpriseContract.View,
        AccountConnectionEnterpriseContract.Presenter,
        AccountConnectionBinding>(), AccountConnectionEnterpriseContract.View {

    override val viewResourceId: Int
        get() = R.layout.account_connection

    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership_account_connection)))
    }

    /**
     * Read once at construction and never refreshed, so a login made on this screen does not
     * change it; moveToMain and the sign-up link visibility both use this snapshot.
     */
    private val isAuthenticated = AccountManager.isAuthorized()

    override fun createPresenter(): AccountConnectionEnterpriseContract.Presenter =
            AccountConnectionEnterprisePresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called after super so the binding exists; the presenter answers by calling setupViews.
        presenter.onViewCreated()
    }

    override fun setupViews() {
        binding.registerButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.register(binding.idEditText.text.toString(),
                    binding.passwordEditText.text.toString())
        }
        binding.passwordRemainder.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.passwordRemainder()
        }
        binding.newAccount.visibility = if (!isAuthenticated) View.VISIBLE else View.GONE
        binding.newAccount.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.newAccount()
        }
        // The guest button is always hidden here, although its click is still wired to the
        // presenter.
        binding.guestStart.visibility = View.GONE
        binding.guestStart.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickGuestStart()
        }
        binding.loginHelpButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickHelp()
        }

        // Touching the background hides the keyboard; the lambda returns hideKeyboard's result,
        // which tells Android whether the touch was consumed.
        binding.mainLayout.setOnTouchListener { view, _ -> hideKeyboard(view) }
    }

    override fun accountConnectionSuccess() {
        // Skips the dialog when the fragment is no longer attached, since parentFragmentManager
        // needs an attached fragment.
        if (!isAdded) return

        AlertDialogFragment.newInstance("ログインしました", object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                moveToMain()
            }

            override fun onNegativeButtonClick() {}
        }).apply {
            // Not cancelable, so the dialog only closes through its buttons; the positive one
            // leads to moveToMain, the negative one does nothing.
            isCancelable = false
        }.let { it.showDialog(parentFragmentManager, it.tag) }
    }

    override fun moveToAccountConnectionPasswordRemainder() {
        val uri: Uri = Uri.parse(ResourceUtils.getString(R.string.account_connection_password_reminder_url))
        startActivity(MGReWebViewActivity.createIntent(uri))
    }

    override fun moveToNewAccountConnection() {
        sendEvent(Event(ResourceUtils.getString(R.string.ea_mgre_sign_up), ResourceUtils.getString(R.string.ea_general_action_open)))

        // The locator may return no intent; then nothing opens and a warning is logged instead.
        MGReBaseApplication.instance.activityLocator.getSignUpIntent(ResourceUtils.getString(R.string.registration_title))
                ?.let {
                    startActivity(it)
                } ?: MGReLogger.w("[warn] getSignUpIntent() must not be null")
    }

    override fun showProgress(loading: Boolean) {
        // Uses the host activity's own progress display when the fragment is attached and its
        // activity implements CommonViewFeatureInterface; otherwise it toggles this layout's
        // progress view and its base view together.
        val commonViewProcess: CommonViewFeatureInterface? = if (isAdded) activity as? CommonViewFeatureInterface else null
        commonViewProcess?.let {
            it.showProgress(loading)
        } ?: run {
            binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
            binding.progressBase.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    override fun moveToMain() {
        // An already authorized user gets a fresh task started with the main activity; otherwise
        // the caller receives RESULT_OK with an empty intent. The host activity is finished in
        // both cases.
        if (isAuthenticated) {
            MyApplication.instance.activityLocator.mainActivityIntent.apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }.also {
                startActivity(it)
            }
        } else {
            activity?.setResult(Activity.RESULT_OK, Intent())
        }

        activity?.finish()
    }

    override fun sendLoginButtonTapEvent() {
        sendEvent(Event(ResourceUtils.getString(R.string.ea_event_category_login), ResourceUtils.getString(R.string.ea_event_action_tap_login)))
    }

    override fun sendLoginSucceededEvent(isNewUser: Boolean) {
        sendEvent(Event(ResourceUtils.getString(R.string.ea_event_category_login), ResourceUtils.getString(R.string.ea_event_action_login_succeed)))
    }

    override fun sendLoginFailedEvent() {
        sendEvent(Event(ResourceUtils.getString(R.string.ea_event_category_login), ResourceUtils.getString(R.string.ea_event_action_login_failed)))
    }

    override fun presetMailAddressField(savedMailAddress: String) {
        binding.idEditText.setText(savedMailAddress)
    }

    override fun presetPasswordField(savedPassword: String) {
        binding.passwordEditText.setText(savedPassword)
    }

    override fun moveToHelpPage() {
        val uri: Uri = Uri.parse(ResourceUtils.getString(R.string.help_url))
        startActivity(MGReWebViewActivity.createIntent(uri))
    }
}
