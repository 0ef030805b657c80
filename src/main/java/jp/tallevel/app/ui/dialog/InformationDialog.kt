/*
 * Binds an Information item to the shared content popup. The create factory stores the item in the
 * fragment arguments under DATA_KEY. The overridden properties then read the title, link label,
 * view type and URL from data, which comes from the ContentPopupDialog base class. detailIntent
 * opens the same item in InformationDetailActivity.
 */
package jp.tallevel.app.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import jp.tallevel.information.ui.detail.kotlin.InformationDetailActivity
import jp.tallevel.core.R
import jp.tallevel.core.databinding.InformationDialogBinding
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.ViewType

/**
 * The server's information popup (ContentPopupDialog); its native detail is the information detail.
 */
class InformationDialog : ContentPopupDialog<InformationDialogBinding, Information>() {

    companion object {
        fun create(information: Information): InformationDialog = InformationDialog().apply {
            // The item is stored as a Parcelable in the fragment arguments, so it is restored when
            // the system recreates the dialog.
            arguments = Bundle().apply { putParcelable(DATA_KEY, information) }
        }
    }

    override val viewResourceId: Int = R.layout.information_dialog

    override val title: String? get() = data.title
    override val linkLabel: String? get() = data.linkLabel
    override val viewType: ViewType get() = data.viewType
    override val url: Uri? get() = data.url

    override fun detailIntent(): Intent = InformationDetailActivity.createIntent(data)
}
