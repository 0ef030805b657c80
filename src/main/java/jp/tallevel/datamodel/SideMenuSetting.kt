/*
 * Side menu layout from the server: ordered sections, each with an optional headline and its
 * items.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.sidemenu.domain.model.SideMenuItemId
import jp.tallevel.sidemenu.domain.model.SideMenuWebSystemType
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SideMenuSetting(
    val sections: List<Section>
) : DataModel, Parcelable {

    /**
     * headline may be null; items keep the server's order.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Section(
        val headline: String?,
        val items: List<Item>
    ) : DataModel, Parcelable {

        /**
         * Only label, item_type and code are required. The other keys have defaults, so a missing
         * login_alert gives false and the rest give null.
         */
        @Parcelize
        @JsonClass(generateAdapter = true)
        data class Item(
            val label: String,
            @Json(name = "item_type") val itemType: SideMenuItemId,
            @Json(name = "view_type") val viewType: SideMenuWebSystemType? = null,
            val url: Uri? = null,
            val image: Uri? = null,
            val code: String,
            @Json(name = "optional_label") val optionalLabel: String? = null,
            @Json(name = "login_alert") val loginAlert: Boolean = false
        ) : DataModel, Parcelable
    }
}
