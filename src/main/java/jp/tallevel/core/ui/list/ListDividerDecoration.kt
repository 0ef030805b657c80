/*
 * Divider decoration for RecyclerView lists that swaps in the app's list_divider drawable, keeping
 * the default divider when that drawable cannot be loaded.
 */
package jp.tallevel.core.ui.list

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R

class ListDividerDecoration(context: Context, orientation: Int) : DividerItemDecoration(context, orientation) {

  init {
    ContextCompat.getDrawable(MGReBaseApplication.getAppContext(), R.drawable.list_divider)?.let {
      setDrawable(it)
    }
  }
}
