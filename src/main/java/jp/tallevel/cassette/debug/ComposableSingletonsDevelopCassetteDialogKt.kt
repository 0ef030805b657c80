/*
 * Holds one shared composable lambda, kept in a mutable JVM field, that draws the filled Close
 * icon without a content description.
 */
package jp.tallevel.cassette.debug

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsDevelopCassetteDialogKt {
  @JvmField
  var `lambda-1`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
  }
}
