package jp.tallevel.app.event

/**
 * マイブランドタブのお気に入り変更イベント
 */
object FavoriteMyBrandChangeEvent
