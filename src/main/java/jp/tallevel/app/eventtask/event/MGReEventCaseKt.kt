@file:JvmName("MGReEventCaseKt")

package jp.tallevel.app.eventtask.event

//region: login / logout
/**
 * login or loginMa Event
 */
val MGReEventCase.loginPreEvent; get() = MGReEventKey(1)

/**
 * login or loginMa Event
 */
val MGReEventCase.loginPostEvent; get() = MGReEventKey(2)

/**
 * logout Event
 */
val MGReEventCase.logoutPreEvent; get() = MGReEventKey(3)

/**
 * logout Event
 */
val MGReEventCase.logoutPostEvent; get() = MGReEventKey(4)
//endregion

//region: register
/**
 * サインアップ~本登録まで統合された認証開始直前
 */
val MGReEventCase.registerCompletedPreEvent; get() = MGReEventKey(5)

/**
 * 初回メイン画面起動時
 */
val MGReEventCase.firstMainScreenStartup; get() = MGReEventKey(7)

/**
 * サインアップ~本登録まで統合された認証完了直後
 */
val MGReEventCase.registerCompletedPostEvent; get() = MGReEventKey(6)
//endregion

//region: favoriteStore
/**
 * お気に入り登録(実行)前
 */
val MGReEventCase.favoriteStorePreEvent; get() = MGReEventKey(11)

/**
 * お気に入り登録(結果)後
 */
val MGReEventCase.favoriteStorePostEvent; get() = MGReEventKey(12)
//endregion

//region: couponUse
/**
 * クーポン使用前
 */
val MGReEventCase.useCouponPreEvent; get() = MGReEventKey(13)

/**
 * クーポン使用後
 */
val MGReEventCase.useCouponPostEvent; get() = MGReEventKey(14)
//endregion

//region: bottomTabSelected
fun MGReEventCase.BottomTabSelectedPreEvent(menuId: Int): MGReEventBottomTabKey {
    // The ordinal is fixed at 15, so every menuId shares it; the two keys are told apart only by
    // menuId, since data class equality compares both fields.
    return MGReEventBottomTabKey(ordinal = 15, menuId = menuId)
}

/**
 * Uses ordinal 16. Ordinals 15 and 16 must not be reused by any MGReEventKey, or events from
 * different cases could share one ordinal.
 */
fun MGReEventCase.BottomTabSelectedPostEvent(menuId: Int): MGReEventBottomTabKey {
    return MGReEventBottomTabKey(ordinal = 16, menuId = menuId)
}
//endregion

//region: unFavoriteStore
/**
 * お気に入り解除(実行)前
 */
val MGReEventCase.unfavoriteStorePreEvent; get() = MGReEventKey(17)

/**
 * お気に入り解除(結果)後
 */
val MGReEventCase.unfavoriteStorePostEvent; get() = MGReEventKey(18)
//endregion

/**
 * 複数店舗のお気に入り解除(実行)前
 */
val MGReEventCase.multipleUnfavoriteFavoriteStoresPreEvent; get() = MGReEventKey(19)

/**
 * 複数店舗のお気に入り解除(結果)後
 */
val MGReEventCase.multipleUnfavoriteFavoriteStoresPostEvent; get() = MGReEventKey(20)

//region: finish splash
/**
 * splash画面の表示を終えた
 */
val MGReEventCase.finishSplashEvent; get() = MGReEventKey(21)
//endregion
