/*
 * A marker class with no fields that is neither a data class nor an object, so each instance is
 * unequal to every other.
 */
package jp.tallevel.app.event

class CouponDeeplinkEvent
