package jp.tallevel.app.event

import jp.tallevel.datamodel.StaffStartSetting

/**
 * スタッフスタート画面イベント
 *
 */
sealed class StaffStartEvent {
    /** スタッフスタート設定変更 */
    data class SettingChanges(val setting: StaffStartSetting?) : StaffStartEvent()

    /** スタッフフォロー状態変更 */
    data class StaffFollowChanged(val id: Long, val favorited: Boolean) : StaffStartEvent()

    /** コーディネートフォロー状態変更 */
    data class CoordinatesFollowChanged(val id: Long, val favorited: Boolean) : StaffStartEvent()

    /** スタッフコーディネート一覧更新要求 */
    data class StaffStartListRefreshRequestEvent(val tabType: StaffStartSetting.TabType) : StaffStartEvent()
}
