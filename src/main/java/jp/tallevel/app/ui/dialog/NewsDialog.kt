package jp.tallevel.app.ui.dialog

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import jp.tallevel.app.event.TransitFromPopupDialogEvent
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailActivity
import jp.tallevel.core.R
import jp.tallevel.core.databinding.NewsDialogBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.ViewType

/**
 * The server's news popup: its title, a button opening the news as its view type says, and close.
 * news_dialog is a bare container, so the views are added to it here.
 */
class NewsDialog :
    PopupDialog<PopupDialogContract.View, PopupDialogContract.Presenter, NewsDialogBinding, News>(),
    PopupDialogContract.View {

    companion object {
        fun create(news: News): NewsDialog = NewsDialog().apply {
            arguments = Bundle().apply { putParcelable(DATA_KEY, news) }
        }
    }

    override val viewResourceId: Int = R.layout.news_dialog

    override fun createPresenter(): PopupDialogContract.Presenter = PopupDialogPresenter(this)

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setupViews() {
        if (isViewRestored) return
        val root = binding.root as LinearLayout
        root.addView(TextView(context).apply { id = R.id.title; text = data.title })
        root.addView(Button(context).apply { id = R.id.detailBtn; text = data.linkLabel; setOnClickListener { presenter.onClickDetail() } })
        root.addView(Button(context).apply { id = R.id.cancelBtn; setText(R.string.stampcard_close_button); setOnClickListener { presenter.onClickClose() } })
    }

    override fun moveToDetail() {
        val news = data
        dismiss()
        RxEventBus.post(TransitFromPopupDialogEvent())
        when (news.viewType) {
            ViewType.NATIVE -> startActivity(ContentDetailActivity.createIntent(news))
            ViewType.WEBVIEW -> news.url?.let { openWebSite(it) }
            ViewType.URL_SCHEME -> news.url?.let { openUrlScheme(it) }
            else -> {}
        }
    }

    override fun close() {
        dismiss()
    }

    override fun bind() {
    }

    override fun setScreen() {
    }
}
