/*
 * Declares how a cassette exposes a composable renderer that reports selected links upward.
 */
package jp.tallevel.cassette.core

import androidx.compose.runtime.Composable
import jp.tallevel.datamodel.cassette.CassetteLink

/**
 * [CassetteClass] の compose メソッドを定義するためのインターフェース
 */
interface CassetteCompose {
    fun compose(): @Composable (onItemSelect: (CassetteLink) -> Unit) -> Unit
}
