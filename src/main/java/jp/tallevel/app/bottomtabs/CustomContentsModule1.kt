/*
 * One shared contents module with two callbacks changed: the toolbar sample item shows a short
 * toast before normal handling, and the cart icon opens a fixed page in the web view activity.
 */
package jp.tallevel.app.bottomtabs

import android.content.Context
import android.net.Uri
import android.view.MenuItem
import android.widget.Toast

import jp.tallevel.app.R
import jp.tallevel.contents.ContentsModule1
import jp.tallevel.webview.ui.MGReWebViewActivity

// Customize the ContentsModule1 to override callback functions
object CustomContentsModule1 : ContentsModule1() {
    fun get() = this
    override fun onOptionsItemSelected(item: MenuItem, context: Context?): Boolean {
        when (item.itemId) {
            // The toast appears only when a context is given; a null context skips it.
            R.id.toolbar_item_sample -> context?.let {
                Toast.makeText(it, "sample contents tapped", Toast.LENGTH_SHORT).show()
            }
        }
        // The base handler's result is returned, so the toast never consumes the tap.
        return super.onOptionsItemSelected(item, context)
    }

    override fun onTapCartIcon(context: Context?): Boolean {
        val url = "https://developer.android.com/"
        context?.startActivity(MGReWebViewActivity.createIntent(Uri.parse(url)))
        // Reports the tap as handled even when a null context meant nothing opened.
        return true
    }
}
