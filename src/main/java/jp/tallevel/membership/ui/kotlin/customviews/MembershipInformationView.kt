/*
 * Shows a membership's information items as an embedded list, plus a button that leads to the full
 * information list. Calling factory on any instance returns a fresh view that already holds the
 * inflated binding and the container listener. setupViews must then run before clear or
 * loadMembership, because both use the adapter it creates. loadMembership replaces the list
 * contents, and taps on items or the button either start screens from the container's fragment or
 * pass URLs to the container listener. Account data, errors and the refresh, start and stop calls
 * are ignored here.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.MembershipInformationBinding
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.Membership
import jp.tallevel.datamodel.ViewType
import jp.tallevel.information.ui.detail.kotlin.InformationDetailActivity
import jp.tallevel.information.ui.list.kotlin.InformationListActivity
import jp.tallevel.information.ui.list.kotlin.InformationListAdapter
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils

class MembershipInformationView : MembershipViewInterface.ItemListener,
    InformationListAdapter.OnClickListener {
    lateinit var binding: MembershipInformationBinding
    private var containerListener: MembershipViewInterface.ContainerListener? = null
    private lateinit var informationListAdapter: InformationListAdapter

    private val context: Context?
        get() = binding.root.context

    /**
     * Inflates with attachToRoot false, so the returned root is not yet attached to viewGroup. The
     * parent is only used for layout parameters.
     */
    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        val view = MembershipInformationView()
        view.binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.membership_information,
            viewGroup,
            false
        )
        view.containerListener = containerListener
        return view
    }

    override fun setupViews() {
        // Returns early without creating the adapter when no context is available. clear and
        // loadMembership both read the adapter, so they depend on this call having completed.
        val context = this.context ?: return
        informationListAdapter = InformationListAdapter(context, this)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // Turning off nested scrolling leaves scrolling of this embedded list to whatever
            // scroll container encloses it.
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            isFocusable = false
            adapter = informationListAdapter
        }
    }

    /**
     * Only hides the button and empties the adapter. Divider decorations and the footer text are
     * left as they are.
     */
    override fun clear() {
        binding.button.visibility = View.GONE
        informationListAdapter.reset()
    }

    override fun refresh() {
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun loadAccount(account: Account) {
    }

    override fun loadMembership(membership: Membership) {
        setInformationList(membership.informationList)
    }

    override fun loadAccountError(error: MGReError) {
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun getView(): View {
        return binding.root
    }

    /**
     * Every item tap is routed through moveToInformation.
     */
    override fun onDataClick(information: Information, position: Int) {
        moveToInformation(information)
    }

    private fun moveToInformation(information: Information) {
        // NATIVE opens the detail screen. WEBVIEW and URL_SCHEME act only when the url is
        // non-null. Any other type does nothing, and so does any branch when the listener or its
        // fragment is null.
        when (information.viewType) {
            ViewType.NATIVE -> {
                containerListener?.fragment?.startActivity(InformationDetailActivity.createIntent(information))
            }
            ViewType.WEBVIEW -> {
                information.url?.let { containerListener?.callOpenWebSite(it) }
            }
            ViewType.URL_SCHEME -> {
                information.url?.let { containerListener?.callOpenUrlScheme(it) }
            }
            else -> {
            }
        }
    }

    private fun setInformationList(informationList: List<Information>) {
        if (context == null) return
        // Calling reset before append makes each load replace the previous items instead of adding
        // to them.
        informationListAdapter.reset()
        informationListAdapter.append(informationList)
        for (i in 0 until binding.recyclerView.itemDecorationCount) {
            binding.recyclerView.removeItemDecorationAt(i)
        }

        // For an empty list the button is hidden and no divider is added, and the footer keeps its
        // earlier text.
        if (informationList.isEmpty()) {
            binding.button.visibility = View.GONE
        } else {
            // The orientation comes from a new LinearLayoutManager, which is vertical by default,
            // so the dividers match the vertical list set up in setupViews.
            binding.recyclerView.addItemDecoration(
                ListDividerDecoration(
                    context!!,
                    LinearLayoutManager(context).orientation
                )
            )
            binding.button.visibility = View.VISIBLE
            binding.button.setOnClickListener {
                moveToInformationList()
            }
            // Builds the footer by inserting the side-menu information label into the footer
            // template string.
            binding.informationFooter.text = ResourceUtils.getString(
                R.string.membership_info_information_footer,
                ResourceUtils.getString(R.string.sidemenu_information)
            )
        }
    }

    /**
     * Opens the full list titled with the side-menu header title. Nothing happens if the container
     * or its fragment is missing.
     */
    private fun moveToInformationList() {
        containerListener?.fragment?.startActivity(
            InformationListActivity.createIntent(
                SideMenuDataUtils.getInformationHeaderTitle()
            )
        )
    }
}
