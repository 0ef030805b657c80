/*
 * Pairs a View and a Presenter for a page built from a Layout. The presenter fetches a layout by
 * id, and the view receives it through onFetchLayout and can also show and hide progress.
 */
package jp.tallevel.cassette.ui.container

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.cassette.Layout

object CassettePageContainerContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {

        fun onFetchLayout(layoutData: Layout)

        fun showProgress()

        fun hideProgress()
    }

    interface Presenter: ApiSingleReceiver, PresenterInterface<View, Presenter> {

        fun fetchLayout(layoutId: Long)

        /**
         * The result is nullable, so callers must handle an id with no layout.
         */
        fun getLayout(layoutId: Long): Layout?

        fun shouldResetSnackBarMessage(): Boolean

        fun onDestroy()
        fun onFavoriteChanged()
    }
}
