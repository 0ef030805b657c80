package jp.tallevel.app.eventtask.event

/**
 * [MGReEventKey]の実体定義一覧
 *
 */
object MGReEventCase
