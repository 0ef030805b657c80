/*
 * Sealed type with two cases, so a when over it can be exhaustive: a refresh singleton with no
 * data and a tab transition holding a brand id.
 */
package jp.tallevel.app.event

sealed class BrandEvent {
    object BrandRefreshEvent : BrandEvent()
    data class BrandTabTransitionEvent(val brandId: Long) : BrandEvent()
}
