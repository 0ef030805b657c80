/*
 * Shows one full-screen walkthrough image page from a parcelable config held in the fragment
 * arguments. It works the same way as the plain image page: the config is read lazily, bound to
 * the layout in onViewCreated, and page events are sent to an AppImagePresenter. On next, that
 * presenter asks the view's coordinator to finish the page.
 */
package jp.tallevel.walkthrough.kotlin.ui.appimage

import android.os.Bundle
import jp.tallevel.app.databinding.FragmentAppImageFullscreenBinding
import jp.tallevel.walkthrough.kotlin.domain.model.AppImageFullscreenPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase

/**
 * WalkThrough フルスクリーン画像ページ Fragment
 */
class AppImageFullscreenFragment :
        WalkThroughFragmentBase<AppImageContract.View, AppImageContract.Presenter, FragmentAppImageFullscreenBinding>(),
        AppImageContract.View {

    // @region Initializers
    companion object {
        private const val CONFIG_KEY = "config"

        fun newInstance(appImageFullscreenPageConfig: AppImageFullscreenPageConfig) = AppImageFullscreenFragment().also {
            // Uses createBundle so this factory and any caller that sets arguments itself write
            // the config under the same key.
            it.arguments = createBundle(appImageFullscreenPageConfig)
        }

        /**
         * This is public so callers can build the arguments without creating the fragment. The
         * bundle is only valid here because CONFIG_KEY must match the key that the config property
         * reads.
         */
        fun createBundle(appImageFullscreenPageConfig: AppImageFullscreenPageConfig) = Bundle()
                .apply { putParcelable(CONFIG_KEY, appImageFullscreenPageConfig) }
    }

    // @endregion

    // @region Override Methods

    override fun onPageStart() {
        presenter.onPageStart()
        // A null screenView skips the screen call entirely.
        config.page.screenView?.let {
            setScreen(it)
        }
    }

    override fun onNextPage() = presenter.onClickNext()

    override fun createPresenter(): AppImageContract.Presenter = AppImagePresenter(this)

    override val viewResourceId = jp.mammut.R.layout.fragment_app_image_fullscreen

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
    private val config: AppImageFullscreenPageConfig by lazy {
        // First access throws if the arguments or the config are absent. This means setupViews
        // fails as soon as the view is created.
        arguments?.run {
            getParcelable(CONFIG_KEY)
                    ?: throw IllegalStateException("config must be set")
        } ?: throw IllegalStateException("bundle must be set")
    }
    // @endregion

}
