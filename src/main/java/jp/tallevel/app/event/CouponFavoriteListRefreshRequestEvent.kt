/*
 * An empty signal class whose instances compare only by reference identity.
 */
package jp.tallevel.app.event

class CouponFavoriteListRefreshRequestEvent
