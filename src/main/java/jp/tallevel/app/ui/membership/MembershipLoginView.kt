/*
 * Login panel for a membership screen that is shown only to guests, meaning a provisional regular
 * type who is not logged in. factory acts as a template method: it returns a fresh instance
 * holding the inflated binding and the container listener. The caller then uses setupViews to wire
 * the buttons and start to apply visibility. Login either shows a migration notice dialog or hands
 * navigation to the container listener. Register first offers the click to a customize listener,
 * and otherwise records analytics and launches the sign-up activity.
 */
package jp.tallevel.app.ui.membership

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.MembershipLoginPanelBinding
import jp.tallevel.app.ui.dialog.MigrateNoticeDialog
import jp.tallevel.core.Auth
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

class MembershipLoginView(
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface(),
    private val accountManager: AccountManager = AccountManager.getInstance(),
) : MembershipViewInterface.ItemListener {
    /**
     * Assigned only inside factory on the new instance, so setupViews, getView or start on any
     * other instance throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: MembershipLoginPanelBinding
    private var containerListener: MembershipViewInterface.ContainerListener? = null

    @Deprecated("deprecated")
    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener
    ) = super.factory(context, containerListener)

    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        parent: ViewGroup?
    ): MembershipViewInterface.ItemListener = MembershipLoginView().apply {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.membership_login_panel,
            parent,
            false
        )
        this.containerListener = containerListener
    }

    override fun setupViews() {
        binding.loginButton.setOnClickListener {
            onClickLogin()
        }
        binding.registerButton.setOnClickListener {
            // A customize listener returning true consumes the click; false, or no listener at all
            // (null), falls through to the default sign-up flow.
            if (MGReBaseApplication.getInstance()
                    .membershipServiceLocator.membershipCustomizeListener?.onClickRegister(binding.root) != true
            ) {
                sendScreen(ScreenView(resourceUtils.getString(R.string.ea_mgre_sign_up)))
                sendEvent(
                    Event(
                        resourceUtils.getString(R.string.ea_mgre_sign_up),
                        resourceUtils.getString(R.string.ea_general_action_open)
                    )
                )
                // If no intent is returned or no activity is found for the view, nothing is
                // started, although the analytics above are still sent.
                MGReBaseApplication.getInstance().activityLocator.getSignUpIntent(
                    resourceUtils.getString(
                        R.string.registration_title
                    )
                )?.also {
                    MGReViewUtils.getActivity(binding.root)?.startActivity(it)
                }
            }
        }
    }

    override fun start() {
        // Visibility is recomputed on every start, so a login made since the last start hides the
        // panel.
        setLoginPanel()
    }

    override fun stop() {}
    override fun getView(): View {
        return binding.root
    }

    override fun refresh() {}

    override fun clear() {}

    override fun loadAccount(account: Account) {}

    override fun loadAccountError(error: MGReError) {}

    override fun loadMembership(membership: Membership) {
    }

    override fun loadMembershipError(error: MGReError) {
    }

    /**
     * ログイン画面の表示設定
     */
    private fun setLoginPanel() {
        // 暫定本会員タイプかつ未ログインの場合のみ表示する
        val isGuest = Auth.isProvisionalRegularType() && !AccountManager.isLoggedIn()
        binding.root.visibility = if (isGuest) View.VISIBLE else View.GONE
    }

    /**
     * ログインボタン押下
     */
    private fun onClickLogin() {
        val showPointMigrationAlert = resourceUtils.getBoolean(R.bool.show_point_migration_alert)
        // The notice dialog replaces navigation only when the resource flag is on and the account
        // is provisional and not yet promoted; e.g. a promoted provisional account goes straight
        // to login.
        if (showPointMigrationAlert && accountManager.isProvisonal
            && !accountManager.isPromoted()
        ) {
            MigrateNoticeDialog.showDialog(binding.root.context)
            return
        }
        moveToLoginPage()
    }

    /**
     * ログイン画面へ遷移
     */
    private fun moveToLoginPage() {
        // With no container listener set, the login tap does nothing.
        containerListener?.showLogin()
    }

    private fun sendScreen(screenView: ScreenView, faScreenName: String? = null) {
        gaManager.trackingPage(screenView, faScreenName)
    }

    private fun sendEvent(event: Event) {
        gaManager.trackingEvent(event)
    }
}
