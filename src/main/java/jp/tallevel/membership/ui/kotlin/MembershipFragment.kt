/*
 * Shows the membership screen as a swipe-to-refresh column of card items and forwards lifecycle
 * and refresh calls to the presenter. Items come from the service locator's layout classes. They
 * are built into the container, kept in contentList, and receive setupViews and clear calls fanned
 * out from here. The fragment also refreshes on account-status and point-merge bus events, toggles
 * window brightness, and sends the user to login.
 */
package jp.tallevel.membership.ui.kotlin

import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.event.PointMergeEvent
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.MembershipBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.membership.ui.DedicatedBarcodeActivity
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

class MembershipFragment : FragmentBase<MembershipContract.View, MembershipContract.Presenter, MembershipBinding>(), MembershipContract.View, MembershipViewInterface.ContainerListener {
    companion object {
        private const val REQUEST_CODE_INTENT_FOR_LOGIN = 2638
    }

    override val viewResourceId: Int = R.layout.membership

    /**
     * Lets card items, acting through the container listener, reach this fragment.
     */
    override fun getFragment(): Fragment = this

    private val _contentList = ArrayList<MembershipViewInterface.ItemListener>()
    override val contentList: List<MembershipViewInterface.ItemListener> = _contentList
    /**
     * Declared before the init block, so it already exists when subscribeEvents adds to it; Kotlin
     * runs property initializers and init blocks in source order.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()

    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership_index)))
        // Subscribes once per fragment instance rather than per view, and onDestroy clears these
        // subscriptions.
        subscribeEvents()
    }

    override fun createPresenter(): MembershipContract.Presenter = MembershipPresenter(this)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view復元時に最初から追加されている場合がある
        if (binding.membershipContainer.childCount == 0) {
            for (clazz in MGReBaseApplication.getInstance().membershipServiceLocator.membershipLayouts) {
                val item = clazz.newInstance().factory(requireActivity(), this, binding.membershipContainer)
                _contentList.add(item)
                binding.membershipContainer.addView(item.view)
            }
        }
        // Runs after the items are added, so any view call the presenter makes sees the full
        // contentList.
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        // The presenter stops before the base class's onStop, just as onStart starts it after
        // super.
        presenter.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        // Skipped entirely when the base class reports a restored view.
        if (isViewRestored) {
            return
        }
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
        contentList.forEach { it.setupViews() }
    }

    override fun clearAll() {
        contentList.forEach { it.clear() }
    }

    override fun toggleScreenBrightness() {
        val activity = activity ?: return
        val lp = activity.window.attributes
        // Brightness exactly 1.0 goes back to BRIGHTNESS_OVERRIDE_NONE, and any other value, a
        // partial level included, becomes 1.0. The attributes only take effect once assigned back
        // to the window.
        if (lp.screenBrightness == 1.0f) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            activity.window.attributes = lp
        } else {
            lp.screenBrightness = 1.0f
            activity.window.attributes = lp
        }
    }

    override fun showDedicateBarcode() {
        // Does nothing without a stored members card. The barcode activity fades in, and this
        // screen has no exit animation.
        val membersCard = SharedPreferencesManager.getInstance().membersCard ?: return
        val intent = DedicatedBarcodeActivity.createIntent(membersCard)
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.frag_fade_in, 0)
    }

    override fun resetScreenBrightness() {
        val activity = activity ?: return
        val lp = activity.window.attributes
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        activity.window.attributes = lp
    }

    override fun hideRefreshing() {
        // Ignores the call while the fragment is not attached to an activity.
        if (!isAdded) {
            return
        }
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun showLoginAlert(message: String) {
        if (!isAdded) {
            return
        }
        // Shows an untitled dialog whose positive button calls showLogin and whose cancel just
        // closes it. parentFragmentManager throws when the fragment is detached, which makes the
        // isAdded guard necessary.
        val fragment = AlertDialogFragment.newInstance(
                "",
                message,
                ResourceUtils.getString(R.string.login_request_alert_positive_button_label),
                ResourceUtils.getString(R.string.dialog_cancel),
                object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() {
                        showLogin()
                    }

                    override fun onNegativeButtonClick() {
                        // do nothing
                    }
                }
        )
        fragment.showDialog(parentFragmentManager, null)
    }

    override fun showLogin() {
        if (!isAdded) {
            return
        }
        // A boolean resource chooses web login or the account connection screen. Both start for a
        // result under REQUEST_CODE_INTENT_FOR_LOGIN.
        if (ResourceUtils.getBoolean(R.bool.walk_through_login_is_web)) {
            moveToWebLoginPage()
        } else {
            moveToLoginPage()
        }
    }

    /**
     * These container-listener callbacks let card items open links through the base class.
     */
    override fun callOpenWebSite(uri: Uri) {
        openWebSite(uri)
    }

    override fun callOpenUrlScheme(uri: Uri) {
        openUrlScheme(uri)
    }

    private fun moveToWebLoginPage() {
        val intent = MGReBaseApplication.getInstance().activityLocator.webLoginIntent
        startActivityForResult(intent, REQUEST_CODE_INTENT_FOR_LOGIN)
    }

    private fun moveToLoginPage() {
        val intent = MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent
        startActivityForResult(intent, REQUEST_CODE_INTENT_FOR_LOGIN)
    }

    private fun subscribeEvents() {
        // ログインとログアウトイベントの処理
        disposable.add(RxEventBus.toFlowable(AccountStatusChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    refreshAll()
                })
        // A point merge also reloads everything.
        disposable.add(RxEventBus.toFlowable(PointMergeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    refreshAll()
                })
    }

    private fun refreshAll() {
        // Calls the base class's refreshPresenter first, then onRefresh on whatever presenter the
        // property holds afterwards.
        refreshPresenter()
        presenter.onRefresh()
    }
}
