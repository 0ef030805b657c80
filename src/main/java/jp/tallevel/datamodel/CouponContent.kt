/*
 * Declares the read-only shape that coupon objects expose, plus four nested value classes for time
 * limits, multi-use settings, coupon-code labels and barcodes. Each nested class is Parcelable and
 * carries @JsonClass, so Moshi reads it through a dedicated adapter such as
 * CouponContent_MultipleJsonAdapter. Fields with @Json use snake_case keys in JSON, while the
 * Kotlin names stay camelCase.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

import jp.tallevel.core.data.DataModel
import jp.tallevel.membership.domain.model.BarcodeType

import kotlinx.parcelize.Parcelize

public interface CouponContent {
  public val id: Long

  public val userCouponId: Long

  public val title: String

  public val image: Uri

  public val thumbnail: Uri

  public val favorited: Boolean

  public val labelText: String?

  public val multiple: Multiple?

  public val timeLimit: TimeLimit?

  public val couponType: CouponType

  public val description: String

  public val notes: String?

  public val barcodeData: BarcodeData?

  public val presentation: String?

  public val brand: Brand?

  public val couponCode: String?

  public val displayCouponUseButton: Boolean

  public val usableStatus: UsableStatus

  public val usableStatusText: String?

  public val usableStartAt: Date?

  public val usableEndAt: Date?

  public val availableStoresText: String?

  public val usableFlag: Boolean

  public val barcode: Barcode?

  public val buttonText: String?

  public val memberBarcodeData: BarcodeData?

  public val memberBarcode: Barcode?

  public val couponCodeText: CouponCodeText?

  public val usageRuleText: String?

  public val usageRule: UsageRule?

  public val lastUsedAt: Date?

  @Parcelize
  @JsonClass(generateAdapter = true)
  public data class TimeLimit constructor(
    public val time: Long,
    public val text: String,
    @Json(name = "time_over_text")
    public val timeOverText: String,
  ) : DataModel, Parcelable

  /**
   * Both fields are non-null, so its adapter rejects JSON that omits either key or sets it to
   * null.
   */
  @Parcelize
  @JsonClass(generateAdapter = true)
  public data class Multiple constructor(
    public val use: Boolean,
    @Json(name = "button_text")
    public val buttonText: String,
  ) : DataModel, Parcelable

  @Parcelize
  @JsonClass(generateAdapter = true)
  public data class CouponCodeText constructor(
    public val label: String,
    public val button: String,
  ) : DataModel, Parcelable

  /**
   * Unlike the other three nested classes, Barcode is not a DataModel; it is only Parcelable.
   */
  @Parcelize
  @JsonClass(generateAdapter = true)
  public data class Barcode constructor(
    public val code: String,
    public val image: Uri,
    public val type: BarcodeType,
  ) : Parcelable
}
