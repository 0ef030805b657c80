package jp.tallevel.app.eventtask.event

/**
 * ボトムタブ選択EventKey
 */
data class MGReEventBottomTabKey(override val ordinal: Int, val menuId: Int) : MGReEventKeyIdentifier
