/*
 * A plain class wrapping a nullable FavoriteStoreSetting, so there is no value equality.
 */
package jp.tallevel.app.event

import jp.tallevel.datamodel.FavoriteStoreSetting

class RxFavoriteStoreSettingChangeEvent(val favoriteStoreSetting: FavoriteStoreSetting?)
