/*
 * Binds a linked-account cell. It shows the optional text only when there is some, sets the main
 * label, and passes debounced taps on the label to the listener given at construction.
 */
package jp.tallevel.sidemenu.ui

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import jp.tallevel.core.databinding.CellNavigationAccountConnectionBinding
import jp.tallevel.sidemenu.domain.entity.SideMenuAccountConnection
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.util.setOnDebounceClickListener

/**
 * 連携アカウント項目
 */
open class SideMenuAccountConnectionViewHolderListener(
    val binding: CellNavigationAccountConnectionBinding,
    private val onClickListenerInterface: SideMenuClickListenerInterface
) : AbstractSideMenuViewHolder(binding.root) {

    /**
     * 表示
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: SideMenuInterface, position: SideMenuPosition) {
        // When the holder or the entry is of another type, the method returns and leaves the cell
        // as it was.
        val holder = (viewHolder as? SideMenuAccountConnectionViewHolderListener) ?: return
        val connection = (item as? SideMenuAccountConnection) ?: return

        with(holder.binding) {
            // 任意文字列
            val optionalLabel = connection.attribute.optionalLabel
            // The text view is hidden when there is no optional label, so a recycled cell does not
            // show old text. The text is set only when a label exists.
            customFontTextView4.isVisible = optionalLabel != null
            optionalLabel?.also {
                customFontTextView4.text = it
            }
            // ラベル
            label.setOnDebounceClickListener {
                onClickListenerInterface.onClick(item)
            }
            label.text = connection.attribute.label
        }
    }
}
