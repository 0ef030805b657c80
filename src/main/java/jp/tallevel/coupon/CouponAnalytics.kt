/*
 * Builds engagement analytics events for coupon use, bulk use, code copy and favorite toggling,
 * and passes each one to the GA manager. Each event takes its category and action text from string
 * resources, uses the coupon title as label and the coupon id as a string value. The constructor
 * defaults can be replaced with other ResourceUtils or GAManagerInterface objects, while get()
 * hands out one lazily created shared instance.
 */
package jp.tallevel.coupon

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.model.CustomFields
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponFavoriteListResponse
import jp.tallevel.datamodel.CouponMultipleUse
import jp.tallevel.datamodel.CouponUse

class CouponAnalytics(
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface()
) {
    /**
     * クーポン利用完了シグナル送信 （EA専用）
     * @param usedCoupon CouponUse
     */
    fun sendCouponUsedEvent(usedCoupon: CouponUse) {
        // UseCompletedが false の場合、処理を中断
        if (!usedCoupon.useCompleted) {
            MGReLogger.w("not use_completed")
            return
        }

        // For a coupon with id 42 and title "Spring Sale", this gives label "Spring Sale" and
        // value "42", with category and action read from resources.
        val event = Event(
            category = resourceUtils.getString(R.string.ea_event_coupon_id_coupon),
            action = resourceUtils.getString(R.string.ea_event_coupon_use),
            label = usedCoupon.title,
            value = usedCoupon.id.toString()
        )
        // Tracking goes through the injected manager, which by default is the one
        // MGReBaseApplication provides.
        gaManager.trackingEvent(event)
    }

    /**
     * まとめて使用シグナル送信 ***枚使うボタンの送信
     * @param result CouponMultipleUse
     */
    fun sendUseEvent(result: CouponMultipleUse) {
        // UseCompletedが false の場合、処理を中断
        if (!result.useCompleted) {
            MGReLogger.w("not use_completed")
            return
        }
        // CouponUseCollectionからクーポン情報が得られなかった場合、処理を中断
        if (result.coupons.isEmpty()) {
            MGReLogger.w("no used coupon")
            return
        }
        // まとめて使用を判定するcustom fieldsを作ります。
        val customFields = CustomFields(
            listOf(
                CustomFields.KeyValue(
                    resourceUtils.getString(R.string.ea_event_multiple_use_custom_custom_fields_key),
                    resourceUtils.getString(R.string.ea_event_multiple_use_custom_custom_fields_value)
                )
            )
        ).apply {
            // Sends one event per used coupon, and they all share this same CustomFields object,
            // which marks them as part of one bulk use. Three coupons give three events with the
            // same custom field.
            result.coupons.forEach { usedCoupon ->
                val event = Event(
                    category = resourceUtils.getString(R.string.ea_event_coupon_id_coupon),
                    action = resourceUtils.getString(R.string.ea_event_coupon_use),
                    label = usedCoupon.title,
                    value = usedCoupon.id.toString(),
                    customFields = this
                )
                gaManager.trackingEvent(event)
            }
        }
    }

    /**
     * クーポンコピーイベント送信
     * @param coupon Coupon
     */
    fun sendCopyCouponCodeEvent(coupon: Coupon) {
        val event = Event(
            category = resourceUtils.getString(R.string.ea_event_coupon_id_coupon),
            action = resourceUtils.getString(R.string.ea_event_coupon_copy),
            label = coupon.title,
            value = coupon.id.toString()
        )
        gaManager.trackingEvent(event)
    }

    /**
     * お気に入りイベント送信
     * @param response CouponFavoriteListResponse クーポンお気に入り切り替え時に返却される
     */
    fun sendFavoriteCouponEvent(response: CouponFavoriteListResponse) {
        // changeCoupon is the coupon whose favorite state was just switched. Its new favorited
        // value chooses the on or off action.
        val coupon = response.changeCoupon
        val favoriteEvent = Event(
            category = resourceUtils.getString(R.string.ea_event_coupon_favorite_category),
            action = if (coupon.favorited) {
                resourceUtils.getString(R.string.ea_event_coupon_favorite_action_on)
            } else {
                resourceUtils.getString(R.string.ea_event_coupon_favorite_action_off)
            },
            label = coupon.title,
            value = coupon.id.toString()
        )
        gaManager.trackingEvent(favoriteEvent)
    }

    companion object {
        private var instance: CouponAnalytics? = null

        fun get(): CouponAnalytics {
            // Reads instance without the lock first and locks only to create it. It checks again
            // inside the lock so that two callers racing here do not both construct one.
            return instance ?: synchronized(this) {
                if (instance == null) {
                    instance = CouponAnalytics()
                }
                instance!!
            }
        }
    }
}
