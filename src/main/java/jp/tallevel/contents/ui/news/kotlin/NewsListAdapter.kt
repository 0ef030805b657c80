/*
 * Adapts a list of News items to the generic DataModelListAdapter by supplying its news_cell and
 * news_empty layouts, the matching view holder classes and a clickability rule. The base adapter
 * hands bindings to the create methods. Each data holder's bind fills the cell, wires the row
 * click to the listener and loads the first media image, then passes on to the base bind.
 */
package jp.tallevel.contents.ui.news.kotlin

import android.content.Context
import android.view.View
import jp.tallevel.core.R
import jp.tallevel.core.databinding.NewsCellBinding
import jp.tallevel.core.databinding.NewsEmptyBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.ViewType

class NewsListAdapter(context: Context, listener: OnClickListener) : DataModelListAdapter<News, NewsCellBinding, NewsEmptyBinding>(context, listener) {

    interface OnClickListener : DataModelListAdapter.OnClickListener<News>

    override val dataLayoutResourceId: Int = R.layout.news_cell
    override val emptyLayoutResourceId: Int = R.layout.news_empty

    override fun createDataViewHolder(binding: NewsCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: NewsEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    /**
     * Items whose viewType is NONE count as not clickable, and every other view type counts as
     * clickable.
     */
    override fun isClickable(news: News, position: Int): Boolean {
        return news.viewType != ViewType.NONE
    }

    inner class DataViewHolder(binding: NewsCellBinding) : DataModelListAdapter<News, NewsCellBinding, NewsEmptyBinding>.DataViewHolder(binding) {
        override fun bind(news: News, position: Int) {
            binding.news = news
            binding.root.setOnClickListener { listener?.onDataClick(news, position) }
            // Only the first media entry is shown. Visibility is set in both branches so a holder
            // that is bound again never keeps an earlier item's image.
            val media = news.media.firstOrNull()
            if (media != null) {
                binding.newsImage.visibility = View.VISIBLE
                MGReImageLoader.load(context, media.file).into(binding.newsImage)
            } else {
                binding.newsImage.visibility = View.GONE
            }
            super.bind(news, position)
        }
    }

    inner class EmptyViewHolder(binding: NewsEmptyBinding) : DataModelListAdapter<News, NewsCellBinding, NewsEmptyBinding>.EmptyViewHolder(binding)
}
