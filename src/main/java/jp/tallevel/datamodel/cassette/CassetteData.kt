/*
 * Holds one cassette's settings as decoded from JSON and lets it be passed through an Android
 * Parcel. The type field chooses which of the ten nullable settings objects applies, and the model
 * property returns that object. writeToParcel and the CREATOR must handle the fields in the same
 * order: the id, then the type name, then for each settings object a presence int and its own
 * parcel data.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class CassetteData(
    val id: Long,
    val type: CassetteType,
    // セクションラベル
    @Json(name = "section_label_settings")
    val sectionLabel: SectionLabel?,
    // スクロール
    @Json(name = "scroll_settings")
    val scroll: Scroll?,
    // 縦リスト
    @Json(name = "vertical_list_settings")
    val verticalList: VerticalList?,
    // 横リスト
    @Json(name = "horizontal_list_settings")
    val horizontalList: HorizontalList?,
    // タグリスト
    @Json(name = "tag_list_settings")
    val tagList: TagList?,
    // サイズ自由ボタン
    @Json(name = "free_size_button_settings")
    val freeSizeButton: FreeSizeButton?,
    // キャプションラベル
    @Json(name = "caption_label_settings")
    val caption: CaptionLabel?,
    // WEBコンテンツ
    @Json(name = "webview_settings")
    val webView: WebView?,
    // 検索バー
    @Json(name = "search_bar_settings")
    val searchBar: SearchBar?,
    // カスタムコンテンツ
    @Json(name = "custom_settings")
    val custom: Custom?
) : DataModel, Parcelable {

    /**
     *  キャセットのデータを取り出すメソッド
     * */
    val model: CassetteDataModel? get() {
        // Gives back only the settings object that matches type, so other settings objects that
        // happen to be set are ignored. For example, if type is SCROLL and scroll is null, this
        // returns null even when verticalList is set. UNKNOWN always gives null.
        return when (type) {
            CassetteType.SECTION_LABEL -> sectionLabel
            CassetteType.SCROLL -> scroll
            CassetteType.VERTICAL_LIST -> verticalList
            CassetteType.HORIZONTAL_LIST -> horizontalList
            CassetteType.TAG_LIST -> tagList
            CassetteType.FREE_SIZE_BUTTON -> freeSizeButton
            CassetteType.CAPTION_LABEL -> caption
            CassetteType.WEBVIEW -> webView
            CassetteType.SEARCH_BAR -> searchBar
            CassetteType.CUSTOM -> custom
            CassetteType.UNKNOWN -> null
        }
    }

    enum class CassetteType(val analyticsValue: String?) {
        @Json(name = section_label) SECTION_LABEL(section_label),
        @Json(name = scroll) SCROLL(scroll),
        @Json(name = vertical_list) VERTICAL_LIST(vertical_list),
        @Json(name = horizontal_list) HORIZONTAL_LIST(horizontal_list),
        @Json(name = tag_list) TAG_LIST(tag_list),
        @Json(name = free_size_button) FREE_SIZE_BUTTON(free_size_button),
        @Json(name = caption_label) CAPTION_LABEL(caption_label),
        @Json(name = webview) WEBVIEW(webview),
        @Json(name = search_bar) SEARCH_BAR(search_bar),
        @Json(name = custom) CUSTOM(custom),
        UNKNOWN(null)
    }

    companion object {
        const val section_label = "section_label"
        const val scroll = "scroll"
        const val vertical_list = "vertical_list"
        const val horizontal_list = "horizontal_list"
        const val tag_list = "tag_list"
        const val free_size_button = "free_size_button"
        const val caption_label = "caption_label"
        const val webview = "webview"
        const val search_bar = "search_bar"
        const val custom = "custom"

        /**
         * Reads the fields in the order writeToParcel wrote them. An int of 0 stands for null, and
         * any other value means the nested object's data follows. valueOf throws on a type name it
         * does not know, and the !! throws if the string is null.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<CassetteData> {
            override fun createFromParcel(source: Parcel) = CassetteData(
                source.readLong(),
                CassetteType.valueOf(source.readString()!!),
                if (source.readInt() == 0) null else parcelableCreator<SectionLabel>().createFromParcel(source),
                if (source.readInt() == 0) null else parcelableCreator<Scroll>().createFromParcel(source),
                if (source.readInt() == 0) null else parcelableCreator<VerticalList>().createFromParcel(source),
                if (source.readInt() == 0) null else HorizontalList.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else parcelableCreator<TagList>().createFromParcel(source),
                if (source.readInt() == 0) null else FreeSizeButton.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else CaptionLabel.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else parcelableCreator<WebView>().createFromParcel(source),
                if (source.readInt() == 0) null else parcelableCreator<SearchBar>().createFromParcel(source),
                if (source.readInt() == 0) null else Custom.CREATOR.createFromParcel(source))
            // Parcelable.Creator needs this so the platform can build typed arrays of
            // CassetteData.
            override fun newArray(size: Int): Array<CassetteData?> = arrayOfNulls(size)
        }
    }
    /**
     * Returns 0 because these fields write no file descriptors into the parcel.
     */
    override fun describeContents(): Int { return 0 }

    /**
     * Any field that is added or moved must be written here and read in the CREATOR at the same
     * position, or every value after it is read from the wrong offset.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // Writes the constant's name, which the CREATOR turns back into the enum with valueOf.
        dest.writeString(type.name)
        // Writes a 1 before the nested data so the reader knows to expect it. Because sectionLabel
        // is a val, the null check smart-casts it, so no !! is needed.
        if (sectionLabel == null) { dest.writeInt(0) } else {
            dest.writeInt(1)
            sectionLabel.writeToParcel(dest, flags)
        }
        if (scroll == null) { dest.writeInt(0) } else {
            dest.writeInt(1)
            scroll.writeToParcel(dest, flags)
        }
        if (verticalList == null) { dest.writeInt(0) } else {
            dest.writeInt(1)
            verticalList.writeToParcel(dest, flags)
        }
        if (horizontalList == null) { dest.writeInt(0) } else {
            dest.writeInt(1)
            horizontalList.writeToParcel(dest, flags)
        }
        if (tagList == null) { dest.writeInt(0) } else {
            dest.writeInt(1)
            tagList.writeToParcel(dest, flags)
        }
        if (freeSizeButton == null) { dest.writeInt(0) } else {
            dest.writeInt(1)
            freeSizeButton.writeToParcel(dest, flags)
        }
        if (caption == null) { dest.writeInt(0) } else {
            dest.writeInt(1)
            caption.writeToParcel(dest, flags)
        }
        if (webView == null) { dest.writeInt(0) } else {
            dest.writeInt(1)
            webView.writeToParcel(dest, flags)
        }
        if(searchBar == null) { dest.writeInt(0) } else {
            dest.writeInt(1)
            searchBar.writeToParcel(dest, flags)
        }
        if (custom == null) { dest.writeInt(0) } else {
            dest.writeInt(1)
            custom.writeToParcel(dest, flags)
        }
    }
}
