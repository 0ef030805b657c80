package jp.tallevel.sidemenu.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * サイドメニューView抽象クラス
 */
abstract class AbstractSideMenuViewHolder(view: View) :
    RecyclerView.ViewHolder(view), SideMenuViewHolderListener
