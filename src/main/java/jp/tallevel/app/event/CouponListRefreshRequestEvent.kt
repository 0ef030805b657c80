/*
 * A marker class with no fields, so every instance is a separate, non-equal object.
 */
package jp.tallevel.app.event

class CouponListRefreshRequestEvent
