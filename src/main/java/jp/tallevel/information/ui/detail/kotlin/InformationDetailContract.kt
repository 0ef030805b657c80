/*
 * Contract between the detail screen and its presenter. The view holds the Information, renders it
 * and navigates, and also receives API errors. The presenter decides on start whether to bind or
 * load, routes detail URLs and builds analytics screen views.
 */
package jp.tallevel.information.ui.detail.kotlin

import android.net.Uri

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Information

object InformationDetailContract {
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun getInformation(): Information?
        fun setInformation(information: Information?)
        fun setupViews()
        fun moveToWebView(url: Uri)
        fun openUrlScheme(url: Uri)
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        /**
         * A null id while the view holds no Information leaves the screen unloaded.
         */
        fun onStart(informationId: Long?)
        fun onClickDetail(url: Uri)
        fun getScreenView(information: Information): ScreenView
    }
}
