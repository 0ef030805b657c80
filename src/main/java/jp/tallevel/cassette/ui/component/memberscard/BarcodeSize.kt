/*
 * Holds the fixed width and height of the barcode image area.
 */
package jp.tallevel.cassette.ui.component.memberscard

import androidx.compose.ui.unit.Dp

data class BarcodeSize(
    val width: Dp,
    val height: Dp
)
