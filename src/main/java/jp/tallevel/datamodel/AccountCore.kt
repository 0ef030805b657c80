/*
 * Parcelable, Moshi-serializable account data with a required members card and account and an
 * optional point.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AccountCore(
    val membersCard: Account.MembersCard,
    val point: Account.Point?,
    val account: AuthAccount
) : DataModel, Parcelable
