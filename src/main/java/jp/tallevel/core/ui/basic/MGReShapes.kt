package jp.tallevel.core.ui.basic

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Corner shape shared by cards, images and buttons.
 */
val MGReDefaultRoundedCornerShape = RoundedCornerShape(6.dp)
