/*
 * Parcelable row model for a category selector list, where the cell type marks each row as a
 * parent header or item, a "select all" child, a plain child or other. A parent row can hold its
 * children and an expanded flag in childAttr. toCategoryItem turns a row and all its nested
 * children into a search-parameter category item.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcelable
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import kotlinx.parcelize.Parcelize

@Parcelize
@JvmSuppressWildcards
data class CategoryViewModel(
    override var isSelected: Boolean,
    override val name: String,
    val code: String,
    var isVisible: Boolean,
    var parentCode: String? = null,
    val childAttr: ChildAttribute? = null,
    val cellType: CellType
): SelectorViewModelInterface, Parcelable {

    enum class CellType {
        ParentHeader, // 親カテゴリ（ヘッダー）
        ParentItem, // 親カテゴリ（ボディ）
        ChildSelectAll, // すべて選択（子カテゴリの一つ目）
        ChildItem, // 子カテゴリ（すべて選択を除く子カテゴリ）
        Other // その他のカテゴリ
    }

    @Parcelize
    data class ChildAttribute(
        var isExpanded: Boolean = false,
        val children: List<CategoryViewModel> = emptyList()
    ): Parcelable

    val isParent get() = cellType == CellType.ParentItem || cellType == CellType.ParentHeader

    val isChild get() = cellType == CellType.ChildItem

    val isChildSelectAll get() = cellType == CellType.ChildSelectAll

    /**
     * Recurses through the childAttr children, so nested levels carry over, and a row without
     * childAttr gets an empty child list.
     */
    fun toCategoryItem(): CoordinatesSearchParam.Categories.CategoryItem = CoordinatesSearchParam.Categories.CategoryItem(
        name = name,
        code = code,
        childCategories = childAttr?.children?.map { it.toCategoryItem() }.orEmpty()
    )
}
