/*
 * Defines the cassette page contract: the presenter fetches layouts and takes API results, while
 * the view shows the search bar, progress and pushed pages.
 */
package jp.tallevel.cassette.ui.page

import android.net.Uri
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.cassette.SearchBar

object CassettePageContract {
    /**
     * The view also takes API errors as an ApiErrorReceiver; API results go to the presenter.
     */
    interface View: ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun showSearchBar(searchBar: SearchBar?)
        fun changePushedPageToModal(layoutId: Long)
        fun openPushedWebView(uri: Uri)
        fun showProgress()
        fun hideProgress()
    }

    interface Presenter: PresenterInterface<View, Presenter>, ApiSingleReceiver {
        val pageViewModel: CassettePageViewModel

        fun fetchLayout(layoutId: Long)
        /**
         * Overload that adds a tab index and a push flag to the layout-only fetch.
         */
        fun fetchLayout(layoutId: Long, tabIdx: Int, isPush: Boolean)
        fun getLayoutName(layoutId: Long): String?
        fun onDestroy()
    }
}
