/*
 * Base class for bottom tabs that show a cassette layout. Each module names its layout and its
 * menu item. A shared set, updated through setCreated, records which layout ids currently have
 * their root screen, and isCreated checks that set.
 */
package jp.tallevel.cassette

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.TabModule

/**
 * カセットレイアウトを表示するボトムタブの基底クラス
 */
abstract class BaseCassetteModule : TabModule {

    /**
     * タブのルートに表示するレイアウトID
     */
    abstract val layoutId: Long

    /**
     * ボトムメニューのアイテムID
     */
    abstract val itemId: Int

    /**
     * タブのルート画面 (CassettePageContainerFragment) が生成済みかどうか
     */
    val isCreated: Boolean
        get() = createdLayoutIds.contains(layoutId)

    companion object {
        // Shared by every module and keyed only by layout id, so two tabs with the same layout id
        // share one flag.
        private val createdLayoutIds = mutableSetOf<Long>()

        /**
         * ボトムタブに設定されているカセットレイアウトのID一覧
         */
        @JvmStatic
        val bottomTabLayoutIds: List<Long>
            get() = MGReBaseApplication.getInstance().bottomNavigationModules
                .filterIsInstance<BaseCassetteModule>()
                .map { it.layoutId }

        /**
         * ルート画面の生成・破棄を記録する
         */
        fun setCreated(layoutId: Long, created: Boolean) {
            // Adding an id twice, or removing one that is not there, changes nothing.
            if (created) createdLayoutIds.add(layoutId) else createdLayoutIds.remove(layoutId)
        }
    }
}
