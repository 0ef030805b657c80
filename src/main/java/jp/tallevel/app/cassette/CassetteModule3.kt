/*
 * Sets up the third cassette bottom tab. Its page layout id and its menu ids come from app
 * resources. Its root screen is a cassette container fragment built from that layout id. Callers
 * share one instance, created lazily through the companion's get().
 */
package jp.tallevel.app.cassette

import androidx.fragment.app.Fragment

import jp.tallevel.app.R
import jp.tallevel.cassette.BaseCassetteModule
import jp.tallevel.cassette.ui.container.CassettePageContainerFragment
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * Each call to the root fragment method builds a new fragment, while itemId is fixed when the
 * module is constructed.
 */
class CassetteModule3 : BaseCassetteModule() {

    /**
     * カセットページの標準表示レイアウトを設定してください。
     */
    override val layoutId: Long get() = ResourceUtils.getInteger(R.integer.cassette_bottom_tab_3_layout_id).toLong()

    /**
     * カセットモジュールの bottom menu item idをリソースから設定してください。
     */
    override val itemId: Int = R.id.menu_cassette3

    /**
     * カセットページのルートフラグメントを作成します。
     *
     * この関数は通常、カスタムレイアウトID (`layoutId`) を使用して
     * `CassettePageContainerFragment` のインスタンスを作成します。
     *
     * 各カセットモジュールは必要に応じてこの `rootFragment` を
     * オーバーライドし、カスタムのUIや振る舞いを提供することができます。
     *
     * @return カセットページのルートフラグメント。
     */
    override fun getRootFragment(): Fragment {
        // The layoutId getter runs here, so the fragment gets the current resource value widened
        // to Long.
        return CassettePageContainerFragment.newInstance(layoutId)
    }

    /**
     * カセットモジュールの bottom navigation menu idをリソースから設定してください。
     */
    override fun getBottomNavigationMenuId(): Int = R.menu.bottom_menu_cassette3

    companion object {
        private var instance: CassetteModule3? = null
        /**
         * Null is checked twice. The second check runs under the companion's lock, so two threads
         * that both saw null cannot each build an instance.
         */
        fun get(): CassetteModule3 {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = CassetteModule3()
                    }
                }
            }
            return instance!!
        }
    }
}
