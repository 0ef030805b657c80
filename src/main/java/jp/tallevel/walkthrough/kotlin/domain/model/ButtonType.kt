package jp.tallevel.walkthrough.kotlin.domain.model

/**
 * Controls both whether a button appears and how it is styled.
 */
enum class ButtonType {
    GONE,      // ボタンを表示しない
    SOLID,     // 塗り潰しボタン
    OUTLINE,   // 枠線のみのボタン
}
