/*
 * A plain class rather than a data class that holds a nullable ItemSetting and compares by
 * reference.
 */
package jp.tallevel.app.event

import jp.tallevel.datamodel.ItemSetting

class ItemSettingChangeEvent(val itemSetting: ItemSetting?)
