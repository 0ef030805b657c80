/*
 * Holds a list of store code strings, and being a plain class, it is never structurally equal to
 * another instance.
 */
package jp.tallevel.app.event

class RxFavoriteStoresChangeEvent(val favoriteStoreCodes: List<String>)
