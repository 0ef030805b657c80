/*
 * Shows a member card as either an EAN-13 or a QR card view from one inflated layout, and sends
 * card taps to the container's presenter or to a cassette listener. The factories build and return
 * a new instance, leaving the receiver untouched. start() first shows the card saved in shared
 * preferences and then restores the member; a failed restore clears the whole container.
 * loadAccount switches to the account's own card and then hands the account to that view. Until a
 * card has been chosen, the EAN-13 view stands in as the current card.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import jp.tallevel.core.R
import jp.tallevel.core.databinding.MembershipCardContainerBinding
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.domain.model.LayoutType

class MembershipCardContainerView : MembershipViewInterface.ItemListener {

    private val barcodeUtil = BarcodeUtil.get()
    private val prefs = SharedPreferencesManager.getInstance()
    private var containerListener: MembershipViewInterface.ContainerListener? = null
    lateinit var binding: MembershipCardContainerBinding
    private var cassetteListener: MembershipCassetteListenerInterface? = null

    private var _membershipCardView: MembershipCardBaseView? = null
    /**
     * Falls back to the EAN-13 view when no card has been chosen, so clear() and restoreMember()
     * still have a target. Reading it before binding is set throws, because binding is lateinit.
     */
    private val membershipCardView: MembershipCardBaseView
        get() = _membershipCardView ?: binding.membershipCardEan13

    /**
     * Inflates without attaching (false), so the caller must add getView() to a parent itself.
     */
    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener = MembershipCardContainerView().apply {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.membership_card_container,
            viewGroup,
            false
        )
        this.containerListener = containerListener
    }

    /**
     * Has no container listener, so clearAll in start() and the presenter taps wired by
     * setupViews() do nothing here. The cassette tap listeners are set in a posted runnable, so
     * they take effect only once the root's queue runs, and they replace any listeners set before
     * then.
     */
    fun factoryForCassette(
        context: Context,
        parent: ViewGroup? = null,
        listener: MembershipCassetteListenerInterface? = null
    ): MembershipViewInterface.ItemListener = MembershipCardContainerView().apply {
        cassetteListener = listener
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.membership_card_container,
            parent,
            false
        )
        binding.root.post {
            listOf(binding.membershipCardEan13, binding.membershipCardQr).forEach {
                it.cardClickListener = View.OnClickListener { cassetteListener?.onClickCard() }
            }
        }
    }

    /**
     * If the container listener or its presenter is null, a tap does nothing.
     */
    override fun setupViews() {
        listOf(binding.membershipCardEan13, binding.membershipCardQr).forEach {
            it.cardClickListener = View.OnClickListener { containerListener?.presenter?.onClickCard() }
        }
    }

    /**
     * The card must be picked from preferences before restoreMember(), so the restore runs on the
     * chosen view; with no saved card it runs on the EAN-13 fallback.
     */
    override fun start() {
        setupInitialMembershipCard() // SharedPreferencesから会員証情報を取得
        if (!restoreMember()) {
            containerListener?.clearAll()
        }
    }

    override fun stop() {
    }

    override fun refresh() {
    }

    /**
     * Only the current card view is hidden, and INVISIBLE keeps its space in the layout.
     */
    override fun clear() {
        membershipCardView.visibility = View.INVISIBLE
    }

    override fun loadMembership(membership: Membership) {
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun loadAccount(account: Account) {
        // Picks the view before setAccount so the account reaches the view that matches its card;
        // a null card keeps the previous choice.
        showMembershipCard(account.membersCard) // アカウントの会員証情報をset
        membershipCardView.setAccount(account)
    }

    override fun loadAccountError(error: MGReError) {
    }

    override fun getView() = binding.root

    /**
     * Example: app generation enabled with the QR flag set gives the QR view whatever layoutType
     * is; with it disabled, UNKNOWN gives EAN-13. A null card returns before any visibility
     * changes.
     */
    private fun showMembershipCard(membersCard: Account.MembersCard?) {
        membersCard ?: return
        _membershipCardView = if (barcodeUtil.isAppGenEnabled) {
            if (barcodeUtil.isQrMemberBarcode) {
                binding.membershipCardQr
            } else {
                binding.membershipCardEan13
            }
        } else {
            when (membersCard.layoutType) {
                LayoutType.BARCODE -> binding.membershipCardEan13
                LayoutType.QR -> binding.membershipCardQr
                LayoutType.UNKNOWN -> binding.membershipCardEan13
            }
        }
        listOf(binding.membershipCardEan13, binding.membershipCardQr).forEach {
            // Compares by identity: the chosen view becomes VISIBLE and the other becomes GONE,
            // taking no space.
            it.visibility = if (it === membershipCardView) View.VISIBLE else View.GONE
        }
        binding.membershipCard.visibility = View.VISIBLE
    }

    private fun setupInitialMembershipCard() {
        showMembershipCard(prefs.membersCard)
    }

    private fun restoreMember(): Boolean {
        // 会員証情報を復元
        return membershipCardView.restoreMember()
    }
}
