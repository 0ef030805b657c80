/*
 * Runs the re-login form and sends ID and password input to ReLoginPresenter. It carries out the
 * presenter's callbacks: alerts, progress, the success dialog, the password-reminder web page,
 * restarting into the main screen, and analytics events. The presenter is created through
 * createPresenter. Its onViewCreated triggers setupViews back on this fragment, so the listeners
 * are bound only after the view exists.
 */
package jp.tallevel.app.account.relogin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentReloginBinding
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.ui.MGReWebViewActivity

class ReLoginFragment : FragmentBase<ReLoginContract.View, ReLoginContract.Presenter, FragmentReloginBinding>(),
        ReLoginContract.View {
    override val viewResourceId: Int = R.layout.fragment_relogin
    
    /**
     * This is read once, when the fragment is constructed. closeReLoginView therefore sees whether
     * the user was authorized before this re-login, not after it.
     */
    private val isAuthenticated = AccountManager.isAuthorized()
    
    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership_account_connection),
                ResourceUtils.getString(R.string.ea_membership_re_login_label)))
    }
    
    override fun createPresenter(): ReLoginContract.Presenter = ReLoginPresenter(this)
    
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }
    
    override fun setupViews() {
        // Both buttons hide the keyboard before acting. The debounce listener keeps rapid taps
        // from sending duplicate requests.
        binding.registerButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.register(binding.idEditText.text.toString(), binding.passwordEditText.text.toString())
        }
        binding.passwordRemainder.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.passwordRemainder()
        }
        
        // Touching the background dismisses the keyboard. The listener returns whatever
        // hideKeyboard returns.
        binding.mainLayout.setOnTouchListener { v, _ ->
            hideKeyboard(v)
        }
    }
    
    /**
     * Success is shown as a dialog. Only its positive button closes the screen, and the negative
     * button does nothing.
     */
    override fun accountConnectionSuccess() {
        if (!isAdded) return
        val dialog = AlertDialogFragment.newInstance("ログインしました",
                object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() {
                        closeReLoginView()
                    }
                    
                    override fun onNegativeButtonClick() {
                    }
                })
        // The dialog cannot be cancelled, so the user has to press the positive button to leave
        // through closeReLoginView.
        dialog.isCancelable = false
        dialog.showDialog(parentFragmentManager, dialog.tag)
    }
    
    override fun moveToAccountConnectionPasswordRemainder() {
        val uri = Uri.parse(ResourceUtils.getString(R.string.account_connection_password_reminder_url))
        startActivity(MGReWebViewActivity.createIntent(uri))
    }
    
    /**
     * When the fragment is attached and its activity implements CommonViewFeatureInterface, as
     * ReLoginActivity does, the activity's progress layer is used and the method returns early.
     * Otherwise the fragment shows or hides its own progress views.
     */
    override fun showProgress(loading: Boolean) {
        if (isAdded) {
            (activity as? CommonViewFeatureInterface)?.let { interactionListener ->
                interactionListener.showProgress(loading)
                return
            }
        }
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.progressBase.visibility = if (loading) View.VISIBLE else View.GONE
    }
    
    override fun closeReLoginView() {
        // Results can arrive after the fragment is detached, when startActivity would throw.
        if (!isAdded) return
        val intent = MyApplication.instance.activityLocator.mainActivityIntent
        
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the main activity starts
        // as the new root. The finish() call below then closes this host activity as well.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The location dialog is requested only for users who were not authorized when this
        // fragment was created.
        if (!isAuthenticated) {
            MainActivity.setShowLocationDialogFirst(intent)
        }
        startActivity(intent)
        activity?.finish()
    }
    
    override fun sendLoginButtonTapEvent() {
        sendEvent(
                Event(ResourceUtils.getString(R.string.ea_event_category_login), ResourceUtils.getString(R.string.ea_event_action_tap_login)))
    }
    
    override fun sendLoginSucceededEvent(isNewUser: Boolean) {
        sendEvent(Event(ResourceUtils.getString(R.string.ea_event_category_login), ResourceUtils.getString(R.string
                .ea_event_action_login_succeed)))
    }
    
    override fun sendLoginFailedEvent() {
        sendEvent(Event(ResourceUtils.getString(R.string.ea_event_category_login), ResourceUtils.getString(R.string
                .ea_event_action_login_failed)))
    }
}
