package jp.tallevel.app.event

/**
 * @param rootLayoutId カセットのルートレイアウトID
 * @param targetLayoutId 遷移先カセットレイアウトID
 */
data class CassetteLayoutDeeplinkEvent(val rootLayoutId: Long, val targetLayoutId: Long, val groupId: Long? = null)
