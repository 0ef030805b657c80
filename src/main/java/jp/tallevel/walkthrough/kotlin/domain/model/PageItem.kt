/*
 * Holds one walkthrough page's button item, optional ScreenView and optional title, and can be
 * passed through a Parcel.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcelable
import jp.co.brimetec.engagementanalytics.ScreenView
import kotlinx.parcelize.Parcelize

@Parcelize
data class PageItem(
    override val buttonItem: ButtonItem,
    override val screenView: ScreenView?,
    override val title: String? = null,
) : Page, Parcelable
