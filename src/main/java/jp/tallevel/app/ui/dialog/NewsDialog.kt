/*
 * Binds a News item to the shared content popup. The create factory stores the item in the
 * arguments under DATA_KEY. The overridden properties read their values from data, which the
 * ContentPopupDialog base class provides. detailIntent opens the item in ContentDetailActivity.
 */
package jp.tallevel.app.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailActivity
import jp.tallevel.core.R
import jp.tallevel.core.databinding.NewsDialogBinding
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.ViewType

/**
 * The server's news popup (ContentPopupDialog); its native detail is the news detail.
 */
class NewsDialog : ContentPopupDialog<NewsDialogBinding, News>() {

    companion object {
        fun create(news: News): NewsDialog = NewsDialog().apply {
            // The arguments Bundle keeps the item when the dialog is recreated.
            arguments = Bundle().apply { putParcelable(DATA_KEY, news) }
        }
    }

    override val viewResourceId: Int = R.layout.news_dialog

    override val title: String? get() = data.title
    override val linkLabel: String? get() = data.linkLabel
    override val viewType: ViewType get() = data.viewType
    override val url: Uri? get() = data.url

    override fun detailIntent(): Intent = ContentDetailActivity.createIntent(data)
}
