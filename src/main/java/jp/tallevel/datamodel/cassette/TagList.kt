/*
 * Holds a tag-list cassette as parsed ListItem entries and derives a State of Tag values for
 * display. Each Tag keeps the raw Link privately and exposes only its CassetteLink value.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * カセット - タグ リスト
 */
@Parcelize
@JsonClass(generateAdapter = true)
public data class TagList(
    val items: List<ListItem>
) : CassetteDataModel, Parcelable {

    /**
     * Rebuilt on every access. Every item's title must be non-null, or the !! throws a
     * NullPointerException here rather than during parsing.
     */
    public val state: State
        get() = State(
            items.map { Tag(title = it.title!!.text, _link = it.link) }
        )

    /**
     * カセット - タグ リスト - 状態
     */
    @Parcelize
    public data class State(val items: List<Tag>) : CassetteDataModel, Parcelable

    /**
     * カセット - タグ リスト - 項目
     */
    @Parcelize
    public data class Tag(
        val title: String,
        @Suppress("PropertyName") private val _link: Link? = null
    ) : DataModel, Parcelable {
        /**
         * Null when the item had no link.
         */
        val link: CassetteLink?
            get() = _link?.value
    }
}
