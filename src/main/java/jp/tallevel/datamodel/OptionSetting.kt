/*
 * Optional feature settings. Only Amazon Pay is modelled, and it is null when absent.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class OptionSetting(
    @Json(name = "amazon_pay") val amazonPay: AmazonPay?
) : DataModel, Parcelable {

    /**
     * enabled is required. The estimate URL stays a plain string and may be null.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class AmazonPay(
        val enabled: Boolean,
        @Json(name = "estimate_url") val estimateUrl: String?
    ) : DataModel, Parcelable
}
