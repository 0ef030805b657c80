/*
 * Exposes the item module as one shared object, reachable through get().
 */
package jp.tallevel.app.bottomtabs

import jp.tallevel.item.ItemModule

object CustomItemModule : ItemModule() {
    fun get() = this
}
