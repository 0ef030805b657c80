/*
 * Groups cassettes read from JSON under an id, a name and an optional image, and provides sentinel
 * ids for invalid and empty groups. The cassettes property runs the raw list through
 * CassetteLinkConverter and drops null models, and it repeats this work on every access.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.cassette.core.data.CassetteLinkConverter
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * cassetteを束ねる定義
 * @param _cassettes Link追加情報を付与する前のcassette。通常はcassettesを利用する。
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class CassetteGroup(
    val id: Long,
    val name: String,
    val image: Image?,
    @Json(name = "cassettes") val _cassettes: List<CassetteData>
) : DataModel, Parcelable {
    companion object {
        /**
         * Ten above Long.MIN_VALUE, so it can never equal INVALID_ID. An empty group therefore
         * reports isInvalid as false.
         */
        private const val EMPTY_ID = Long.MIN_VALUE + 10L
        private const val INVALID_ID = Long.MIN_VALUE

        /** 無効なGroupIdのCassetteGroup.
         * cf. [isInvalid]
         * **/
        fun createInvalidGroup(): CassetteGroup =
            CassetteGroup(id = INVALID_ID,
                          name = "",
                          image = null,
                          _cassettes = listOf())

        /**
         * Has no name, no image and no cassettes, and uses EMPTY_ID, so it is told apart from
         * createInvalidGroup only by its id.
         */
        fun createEmptyGroup(): CassetteGroup =
            CassetteGroup(id = EMPTY_ID,
                          name = "",
                          image = null,
                          _cassettes = listOf())
    }

    /**
     * Linkの追加情報を付与したcassetteのmodel一覧
     */
    val cassettes: List<CassetteDataModel>
        get() =
            CassetteLinkConverter
                .appendLinkAdditionalInfo(_cassettes)
                .map { it.model }
                .filterNotNull()

    /**
     * 無効なCassetteGroupか確認する.
     */
    val isInvalid get() = id == INVALID_ID
}
