/*
 * Page data for image pages: a drawable resource id plus the Page fields. It also has an optional
 * subtitle, which WalkThroughSetting never sets.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import jp.co.brimetec.engagementanalytics.ScreenView
import kotlinx.parcelize.Parcelize

@Parcelize
data class PageImageItem(
    @DrawableRes val image: Int,
    override val buttonItem: ButtonItem,
    override val screenView: ScreenView?,
    override val title: String? = null,
    val subtitle: String? = null
) : Page, Parcelable
