/*
 * Sends get-stamp analytics events for stamp card results, one event per card.
 * sendGetStampEventIfNeeded filters in-store check-in data and hands its cards to
 * sendGetStampEvent. That method builds each event through createGetStampEvent and tracks it with
 * the application's GA manager. The event label comes from getLabelForGetStampEvent, which reads
 * the card's popups.
 */
package jp.tallevel.stampcard

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.model.CustomFields
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.stampcard.StampCardPopup
import jp.tallevel.datamodel.stampcard.StampCardPostResult
import jp.tallevel.datamodel.utils.InStoreDataModel

object StampCardAnalyticsUtil {
    private const val KEY_STORE_ID = "store_id"
    private const val KEY_STAMP_CARD_NUMBER = "number"
    private const val KEY_STAMP_CARD_PAGE = "page"

    /**
     * Does nothing unless the check-in info exists, holds at least one card and reports stamped as
     * true.
     */
    fun sendGetStampEventIfNeeded(actionType: ActionType, inStoreDataModel: InStoreDataModel) {
        if (inStoreDataModel.stampCardCheckInInfo?.stampCards.isNullOrEmpty()) {
            return
        }
        if (!inStoreDataModel.stampCardCheckInInfo.stamped) {
            return
        }

        StampCardAnalyticsUtil.sendGetStampEvent(
            actionType,
            inStoreDataModel.stampCardCheckInInfo.stampCards
        )
    }

    fun sendGetStampEvent(actionType: ActionType, stampCards: List<StampCardPostResult.Card>) {
        if (stampCards.isEmpty()) {
            return
        }

        // A card without stamps ends the whole loop through return, so the cards after it are not
        // sent either; REVOKE actions skip this check and are sent even when the card has no
        // stamps.
        for (card: StampCardPostResult.Card in stampCards) {
            if (card.stampCard.stamps.isEmpty() && actionType != ActionType.REVOKE) {
                return
            }
            val event = createGetStampEvent(actionType.typeString, card, card.store?.id)
            MGReBaseApplication.getGAManagerInterface().trackingEvent(event)
            MGReLogger.d("send GetStampEvent event: $event")
        }
    }

    private fun createGetStampEvent(
        actionType: String,
        card: StampCardPostResult.Card,
        storeId: Long?
    ): Event {
        val page = getLabelForGetStampEvent(card)

        val customDimensionList: MutableList<CustomFields.KeyValue> = ArrayList()
        // store_id is added only when the card has a store, so an event carries either two or
        // three custom fields.
        if (storeId != null) {
            customDimensionList.add(
                CustomFields.KeyValue(
                    KEY_STORE_ID,
                    storeId.toString()
                )
            )
        }
        // number is the count of stamps on the card, while page holds stampCardNumber; for
        // example, a card with 4 stamps and stampCardNumber 2 sends number=4 and page=2.
        customDimensionList.add(
            CustomFields.KeyValue(
                KEY_STAMP_CARD_NUMBER,
                card.stampCard.stamps.size.toString()
            )
        )
        customDimensionList.add(
            CustomFields.KeyValue(
                KEY_STAMP_CARD_PAGE,
                card.stampCard.stampCardNumber.toString()
            )
        )
        val customFields = CustomFields(customDimensionList)

        return Event(
            category = ResourceUtils.getString(R.string.ea_stampcard_get_stamp_action_category),
            action = actionType,
            label = page,
            value = card.stampCard.id.toString(),
            customFields = customFields
        )
    }

    private fun getLabelForGetStampEvent(stampCard: StampCardPostResult.Card): String? {
        // findLast picks the last qualifying popup, so [INTERMEDIATE_GOAL_ACHIEVED,
        // STAMP_COMPLETED] yields the label "99"; null popups, or none of these types, leave the
        // label null.
        val popup: StampCardPopup? =
            stampCard.popups?.findLast { p: StampCardPopup -> p.type == StampCardPopup.Type.STAMP_COMPLETED || p.type == StampCardPopup.Type.INTERMEDIATE_GOAL_ACHIEVED }
        var page: String? = null

        when (popup?.type) {
            StampCardPopup.Type.STAMP_COMPLETED -> { // Full stamp.
                page = "99"
            }
            StampCardPopup.Type.INTERMEDIATE_GOAL_ACHIEVED -> {
                // When intermediateGoal is null, toString on the null value yields the text "null"
                // rather than a null label.
                page = popup.intermediateGoal?.number.toString()
            }
            else -> {
                /* Nothing to do. */
            }
        }

        return page
    }
}
