/*
 * Exposes the brand module as one shared object, reachable through get().
 */
package jp.tallevel.app.bottomtabs

import jp.tallevel.brand.BrandModule

object CustomBrandModule : BrandModule() {
    fun get() = this
}
