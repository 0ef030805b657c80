/*
 * Shows the paged information list. The fragment builds the RecyclerView and its adapter, then
 * forwards lifecycle, scroll-to-end, pull-to-refresh and tap events to InformationListPresenter.
 * The presenter calls back through the View methods to append pages, reset the list, toggle the
 * indicators and navigate. Opening a web page or a URL scheme sends analytics and a screen event
 * and then finishes the host activity. Opening the detail screen leaves the host activity open.
 */
package jp.tallevel.information.ui.list.kotlin

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Date

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.InformationReadEvent
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.InformationListBinding
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.datamodel.Information
import jp.tallevel.information.ui.detail.kotlin.InformationDetailActivity
import jp.tallevel.information.ui.detail.kotlin.InformationDetailPresenter

class InformationListFragment : FragmentBase<InformationListContract.View, InformationListContract.Presenter, InformationListBinding>(), InformationListContract.View, InformationListAdapter.OnClickListener, UriPageMoveListener {
    override val viewResourceId = R.layout.information_list
    /**
     * The adapter is created only in setupViews, so onDidLoad or reset called before setupViews
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: InformationListAdapter

    init {
        // The analytics screen name is set when the fragment is constructed, before any view
        // exists.
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_information_list)))
    }

    override fun createPresenter(): InformationListContract.Presenter {
        return InformationListPresenter(this)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setupViews() {
        // A restored view is already configured, so running setup again would add a second divider
        // and a second scroll listener to it.
        if (isViewRestored) return

        val context = requireContext()
        adapter = InformationListAdapter(context, this)

        // A new LinearLayoutManager is vertical by default, so the divider matches the vertical
        // manager set on the next lines.
        val divider = ListDividerDecoration(context, LinearLayoutManager(activity).orientation)
        binding.listView.addItemDecoration(divider)
        binding.listView.layoutManager = LinearLayoutManager(context)
        binding.listView.isNestedScrollingEnabled = true
        binding.listView.setHasFixedSize(true)
        binding.listView.adapter = adapter
        val layoutManager = binding.listView.layoutManager
        // Requests the next page once the last item comes into view
        binding.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return
                // With 20 items, the last visible index 19 meets 20 - 1 and a page is requested.
                // With 0 items, NO_POSITION (-1) meets -1 as well. This check runs on every scroll
                // callback while the end is visible, so onLoadMore can arrive several times in a
                // row.
                if (linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.itemCount - 1) {
                    presenter.onLoadMore()
                }
            }
        })
        binding.refreshingView.setOnRefreshListener { presenter.onRefresh() }
        // Bottom padding together with clipToPadding = false lets the last cell scroll clear of
        // the bottom margin instead of being cut off.
        binding.listView.setPadding(
            0,
            0,
            0,
            ResourceUtils.getDimensionPixelSize(R.dimen.default_bottom_margin)
        )
        binding.listView.clipToPadding = false
    }

    override fun onDidLoad(informationList: MutableList<Information>, lastUpdatedAt: Date?) {
        lastUpdatedAt?.let { date ->
            SharedPreferencesManager.getInstance().setInformationLastUpdatedAt(date.time / 1000)
            RxEventBus.post(InformationReadEvent())
        }
        // Items are appended to the current list; a refresh relies on reset() clearing the list
        // first.
        adapter.append(informationList)
    }

    override fun onDidLoad(informationList: MutableList<Information>) {
        adapter.append(informationList)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.refreshingView.isRefreshing = refreshing
    }

    override fun reset() {
        adapter.reset()
    }

    override fun moveToDetail(information: Information) {
        sendEvent(information)
        startActivity(InformationDetailActivity.createIntent(information))
    }

    override fun moveToWebView(information: Information) {
        sendEvent(information)
        // With a null url, only the analytics event is sent; no screen is recorded and the
        // activity stays open.
        val url = information.url ?: return
        InformationDetailPresenter.sendScreenAtOnce(information)
        openWebSite(url)
        activity?.finish()
    }

    override fun openUrlScheme(information: Information) {
        sendEvent(information)
        InformationDetailPresenter.sendScreenAtOnce(information)
        // This fragment is passed as the UriPageMoveListener, so the resulting navigation comes
        // back through moveUriEvent.
        UriPageMoveManager.openUri(information.url, this, true)
        activity?.finish()
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun onDataClick(information: Information, position: Int) {
        presenter.onDataClick(information)
    }

    override fun moveUriEvent(name: String?, id: String?, selectTabId: Int?, uri: Uri?) {
        // When a tab is given, the main activity is started with NEW_TASK and CLEAR_TASK, which
        // replaces the whole task with it. The URL scheme name, the optional uri and the current
        // time are passed as extras.
        if (selectTabId != null) {
            val intent: Intent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent
            if (uri != null) intent.data = uri
            val extras = Bundle()
            extras.putString("url_scheme", name)
            intent.putExtras(extras)
            intent.putExtra("KeyNotificationTimestamp", System.currentTimeMillis())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            requireActivity().startActivity(intent)
        } else {
            // Without a tab, the application object handles the move by name and id.
            MGReBaseApplication.getInstance().moveUriEvent(activity, name, id)
        }
    }

    /**
     * The category and action are fixed strings for information links; the item's title and its id
     * as a string fill the remaining two fields.
     */
    protected fun sendEvent(information: Information) {
        sendEvent(Event(
            ResourceUtils.getString(R.string.ea_information_link_category),
            ResourceUtils.getString(R.string.ea_information_link_action),
            information.title,
            information.id.toString()))
    }

    companion object {
        fun newInstance(): InformationListFragment {
            return InformationListFragment()
        }
    }
}
