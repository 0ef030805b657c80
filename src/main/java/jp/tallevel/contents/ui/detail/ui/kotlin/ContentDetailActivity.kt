/*
 * Shows the news detail screen in a portrait-locked activity. createIntent has
 * ContentDetailFragment build the Intent and only points it at this class. createFragment then
 * hands that same Intent to ContentDetailFragment.createFromIntent, so the fragment owns the
 * extras' keys and format at both ends.
 */
package jp.tallevel.contents.ui.detail.ui.kotlin

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityContentDetailBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.datamodel.News

/**
 * ニュース詳細画面
 */
class ContentDetailActivity : FragmentContainerActivity<ActivityContentDetailBinding>() {

    override val viewResourceId: Int
        get() = R.layout.activity_content_detail

    override val containerViewResourceId: Int
        get() = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate, so every creation of this activity forces portrait
        // orientation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun setupViews() {
        binding.toolbar.title = ""
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment =
        ContentDetailFragment.createFromIntent(intent ?: throw IllegalStateException("intent must be needed."))

    companion object {
        /**
         * 詳細画面を開くインテント
         */
        fun createIntent(newsId: Long): Intent {
            return ContentDetailFragment.createIntent(newsId).also {
                it.setClass(MGReBaseApplication.appContext, ContentDetailActivity::class.java)
            }
        }

        /**
         * 詳細画面を開くインテント
         */
        fun createIntent(news: News): Intent =
            ContentDetailFragment.createIntent(news).also {
                it.setClass(MGReBaseApplication.appContext, ContentDetailActivity::class.java)
            }
    }
}
