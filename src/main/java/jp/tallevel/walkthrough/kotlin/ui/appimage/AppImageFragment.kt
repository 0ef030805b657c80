/*
 * Shows one walkthrough image page whose content comes from a parcelable config in the fragment
 * arguments. newInstance stores the config, the lazy config property reads it back on first use,
 * and onViewCreated binds its page to the layout. Page start and next-page events go to an
 * AppImagePresenter, which on next asks the view's coordinator to finish the page.
 */
package jp.tallevel.walkthrough.kotlin.ui.appimage

import android.os.Bundle
import jp.tallevel.app.databinding.FragmentAppImageBinding
import jp.tallevel.walkthrough.kotlin.domain.model.AppImagePageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase

/**
 * WalkThrough 画像ページ Fragment
 */
class AppImageFragment :
        WalkThroughFragmentBase<AppImageContract.View, AppImageContract.Presenter, FragmentAppImageBinding>(),
        AppImageContract.View {

    // @region Initializers
    companion object {
        private const val CONFIG_KEY = "config"

        /**
         * The config goes into arguments rather than a constructor parameter, so it is still there
         * when the system recreates the fragment.
         */
        fun newInstance(appImagePageConfig: AppImagePageConfig) = AppImageFragment().also {
            it.arguments = Bundle()
                .apply { putParcelable(CONFIG_KEY, appImagePageConfig) }
        }
    }

    // @endregion

    // @region Override Methods

    override fun onPageStart() {
        presenter.onPageStart()
        // Pages without a screenView report no screen.
        config.page.screenView?.let {
            setScreen(it)
        }
    }

    override fun onNextPage() = presenter.onClickNext()

    override fun createPresenter(): AppImageContract.Presenter = AppImagePresenter(this)

    override val viewResourceId = jp.mammut.R.layout.fragment_app_image

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    // @endregion

    // @region Private Methods
    private fun setupViews() {
        binding.page = config.page
    }

    // @endregion

    // @region Properties
    private val config: AppImagePageConfig by lazy {
        // Throws a different message for a missing bundle and for a missing config, so a fragment
        // built without newInstance fails on first access.
        arguments?.run {
            getParcelable(CONFIG_KEY)
                    ?: throw IllegalStateException("config must be set")
        } ?: throw IllegalStateException("bundle must be set")
    }
    // @endregion

}
