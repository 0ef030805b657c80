/*
 * Builds barcode and QR bitmaps in the app for the membership card, for coupons and for the
 * membership code shown on a coupon, and resizes barcode ImageViews when two width dimension
 * resources disagree. Every size, margin, type, error-correction level and on/off switch is read
 * through resourceUtils, so resources set the behaviour, not arguments. Each create method returns
 * null early when its input is null or app generation is off. It then picks a type, derives width,
 * height and an inside margin, adds QR options and calls BarcodeGenerator.createBitmap. Any
 * Throwable on that path is logged and turned into null.
 */
package jp.tallevel.core.toolkit

import android.graphics.Bitmap
import android.widget.ImageView
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.barcode.BarcodeGenerator
import jp.tallevel.core.toolkit.barcode.MGReBarcodeMargin
import jp.tallevel.core.toolkit.barcode.MGReBarcodeType
import jp.tallevel.core.toolkit.barcode.MGReQrErrorCollectionLevel
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.CouponContent

/**
 * The dependencies are constructor parameters with defaults, so a caller can pass substitutes
 * while get() always builds the instance with the defaults.
 */
class BarcodeUtil(
    private val resourceUtils:ResourceUtils = ResourceUtils,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()) {

    companion object{
        private var instance: BarcodeUtil? = null
        /**
         * Used when the configured error-correction string cannot be converted (see
         * getQrErrorCollectionLevel).
         */
        private val DEFAULT_QR_ERROR_CORRECTION_LEVEL = MGReQrErrorCollectionLevel.L

        /**
         * Lazily creates one shared instance. The second null check inside synchronized stops two
         * threads that both saw null from each building an instance.
         */
        fun get(): BarcodeUtil {
            if (instance == null) synchronized(this){
                if (instance == null) BarcodeUtil().also { instance = it }
            }
            return instance!!
        }
    }

    /**
     * JvmName renames each property getter so its JVM signature does not clash with the same-named
     * function it delegates to, such as getMembershipBarcodeHeight() here and isAppGenEnabled()
     * below.
     */
    @get:JvmName("membershipBarcodeHeightValue")
    val membershipBarcodeHeight: Int get() = getMembershipBarcodeHeight()

    @get:JvmName("appGenEnabled")
    val isAppGenEnabled: Boolean get() = isAppGenEnabled()

    @get:JvmName("qrMemberBarcode")
    val isQrMemberBarcode: Boolean get() = isQrMemberBarcode()

    /**
     * Chooses the app-generated or server-generated height dimension from the same switch the
     * create methods check, so the image height matches whichever source produces the image.
     */
    fun getMembershipBarcodeHeight():Int{
        return  resourceUtils.getDimensionPixelSize(
            if(isAppGenEnabled())
                R.dimen.membership_barcode_image_height_app_gen
            else
                R.dimen.membership_barcode_image_height_server_gen)
    }


    /**
     * Both width arguments arrive as pixels converted by getDimension, so a ratio near 1 means the
     * two resources agree on this device. Otherwise the view takes the second width, and its
     * height is the barcode_image_height dimension scaled by the ratio. For example, widthMm 100
     * and widthDp 150 give ratio 1.5, so the width becomes 150 and a base height of 60 becomes 90.
     */
    fun adjustWidth(imageView: ImageView, widthMm: Float, widthDp:Float){
        val ratio = widthDp / widthMm
        // The bounds are exclusive, so a ratio of exactly 0.7 or 1.3 still resizes the view.
        if (0.7 < ratio && ratio < 1.3) {
            // ratio が想定内の場合はなにもせず終了
            return
        }

        MGReLogger.w("[ExactDensityIncorrect] ratio=$ratio, width mm=${widthMm}, width dp=${widthDp}")

        // ratio が想定外の場合は width を dp 値で上書きし、height を ratio で換算して上書きする
        val barcodeHeightDp: Float = imageView.context.resources
            .getDimension(R.dimen.barcode_image_height)

        // Holds the new height, not a width: the base height multiplied by widthDp / widthMm.
        val width =
            barcodeHeightDp * widthDp / widthMm


        imageView.layoutParams.width = widthDp.toInt()
        imageView.layoutParams.height  = width.toInt()

     }

    /**
     * Any failure, such as a missing resource or a view without layoutParams, is only logged, and
     * the view keeps its size.
     */
    fun adjustMembershipBarcodeWidthIfNeeded(imageView: ImageView) {
        try {
            adjustWidth(imageView,imageView.context.resources.getDimension(R.dimen.barcode_image_width),imageView.context.resources.getDimension(R.dimen.barcode_image_width_dp))
        } catch (we: Throwable) {
            MGReLogger.w(we)
        }
    }

    /**
     * Same as the membership variant, but with the dedicated-barcode width resources.
     */
    fun adjustDedicatedBarcodeWidthIfNeeded(imageView: ImageView) {
        try {
            adjustWidth(imageView,imageView.context.resources.getDimension(R.dimen.dedicated_barcode_image_width),imageView.context.resources.getDimension(R.dimen.dedicated_barcode_image_width_dp))
        } catch (we: Throwable) {
            MGReLogger.w(we)
        }
    }

    /**
     * Returns null when contents is null, when app generation is disabled or when generation
     * throws. Callers must treat null as "no image".
     */
    fun createMembershipCardBarcodeBitmap(
        contents: String?,
        barcodeType: MGReBarcodeType? = null
    ): Bitmap? {
        if (contents == null) return null
        if (!isAppGenEnabled()) return null

        return try {
            // An explicit type wins. Otherwise the membership_barcode_type string resource
            // decides.
            val type = barcodeType ?: getMembershipBarcodeType()

            // QR output is square, so its height reuses the QR size. Linear codes take separate
            // width and height integers.
            val width =
                if (type == MGReBarcodeType.QR) resourceUtils.getInteger(R.integer.membership_app_gen_qr_size)
                else resourceUtils.getInteger(R.integer.membership_app_gen_barcode_width)
            val height =
                if (type == MGReBarcodeType.QR) width
                else resourceUtils.getInteger(R.integer.membership_app_gen_barcode_height)

            // getInsideMargin applies the single QR margin on all four sides for QR, and the four
            // side margins for every other type.
            val insideMargin = getInsideMargin(getMembershipCardBarcodeMargin(), type)
            // Only QR gets generator options (an error-correction level plus setQrMargin). Linear
            // types pass null.
            val option =
                if(type == MGReBarcodeType.QR)
                    BarcodeGenerator.OptionBuilder()
                        .setQRCodeErrorCorrectionLevel(getQrErrorCollectionLevel())
                        .setQrMargin()
                        .build()
                else
                    null

            BarcodeGenerator.createBitmap(contents, type, width, height, insideMargin, option)

        } catch (we: Throwable) {
            MGReLogger.w(we)
            null
        }
    }

    /**
     * The type comes from the coupon barcode itself rather than from a resource or an argument.
     */
    fun createCouponBarcodeBitmap(barcode: CouponContent.Barcode?): Bitmap? {
        if (barcode == null) return null
        if (!isAppGenEnabled()) return null

        return try {
            // If MGReBarcodeType.of gives null for this barcode, the method returns null before
            // any sizing.
            val type = MGReBarcodeType.of(barcode) ?: return null

            // The QR size is read from the membership resource, while linear sizes and all margins
            // are read from the coupon resources.
            val width =
                if (type == MGReBarcodeType.QR) resourceUtils.getInteger(R.integer.membership_app_gen_qr_size)
                else resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_width)
            val height =
                if (type == MGReBarcodeType.QR) width
                else resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_height)

            val insideMargin = getInsideMargin(getCouponBarcodeMargin(), type )

            val option =
                if(type == MGReBarcodeType.QR)
                    BarcodeGenerator.OptionBuilder()
                        .setQRCodeErrorCorrectionLevel(getQrErrorCollectionLevel())
                        .setQrMargin()
                        .build()
                else
                    null

            // Only the coupon-side methods pass the trim flag. The membership card call leaves
            // that parameter to createBitmap.
            val trimExtraSideMargins = isTrimExtraSideMargins()

            BarcodeGenerator.createBitmap(
                barcode.code,
                type,
                width,
                height,
                insideMargin,
                option,
                trimExtraSideMargins
            )

        } catch (we: Throwable) {
            MGReLogger.w(we)
            null
        }
    }

    /**
     * The type is chosen as for the membership card, but size, margins and trimming come from the
     * coupon resources, so the same contents can render at a different size here.
     */
    fun createMembershipBarcodeOnCouponBitmap(
        contents: String?,
        barcodeType: MGReBarcodeType? = null
    ): Bitmap? {
        if (contents == null) return null
        if (!isAppGenEnabled()) return null

        return try {
            val type = barcodeType ?: getMembershipBarcodeType()

            val width =
                if (type == MGReBarcodeType.QR) resourceUtils.getInteger(R.integer.coupon_app_gen_qr_size)
                else resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_width)
            val height =
                if (type == MGReBarcodeType.QR) width
                else resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_height)

            val insideMargin = getInsideMargin(getCouponBarcodeMargin(), type)

            val option =
                if(type == MGReBarcodeType.QR)
                    BarcodeGenerator.OptionBuilder()
                        .setQRCodeErrorCorrectionLevel(getQrErrorCollectionLevel())
                        .setQrMargin()
                        .build()
                else
                    null

            val trimExtraSideMargins = isTrimExtraSideMargins()

            BarcodeGenerator.createBitmap(contents, type, width, height, insideMargin, option, trimExtraSideMargins)

        } catch (we: Throwable) {
            MGReLogger.w(we)
            null
        }
    }

    // アプリ内でバーコードを生成するかどうかをリソースの値で切り替える
    fun isAppGenEnabled():Boolean{
        // Every create method checks this first, so false makes them all return null.
        return  resourceUtils.getBoolean(R.bool.enable_app_barcode_generation)
    }

    fun isQrMemberBarcode():Boolean{
        // Re-reads the type resource on every call, like every other getter here; nothing is
        // cached.
        return  getMembershipBarcodeType() == MGReBarcodeType.QR
    }

    /**
     * Supplies four side margins and a separate QR margin; getInsideMargin picks between them by
     * type.
     */
    private fun getMembershipCardBarcodeMargin(): MGReBarcodeMargin{
        return MGReBarcodeMargin(
            resourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_top),
            resourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_right),
            resourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_bottom),
            resourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_left),
            resourceUtils.getInteger(R.integer.membership_app_gen_qr_margin)
        )

    }

    private fun getCouponBarcodeMargin(): MGReBarcodeMargin{
        return MGReBarcodeMargin(
            resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_top),
            resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_right),
            resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_bottom),
            resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_left),
            resourceUtils.getInteger(R.integer.coupon_app_gen_qr_margin)
        )
    }

    private fun isTrimExtraSideMargins(): Boolean{
        return  resourceUtils.getBoolean(R.bool.enable_app_barcode_generation_trim_side_margin)
    }

    /**
     * Unlike the error-correction level, a failure in MGReBarcodeType.of is not caught here.
     * Inside the create methods their catch turns it into null.
     */
    private fun getMembershipBarcodeType(): MGReBarcodeType{
        var value = resourceUtils.getString(R.string.membership_barcode_type)
        return  MGReBarcodeType.of(value)
    }

    private fun getQrErrorCollectionLevel(): MGReQrErrorCollectionLevel{
        var value = resourceUtils.getString(R.string.app_gen_qr_error_correction_level)
        // Any failure converting the string, for example an unrecognised level name, falls back to
        // level L instead of failing the bitmap.
        return  try {
            MGReQrErrorCollectionLevel.of(value)
        }catch (e: Throwable){
            DEFAULT_QR_ERROR_CORRECTION_LEVEL
        }
    }

    private fun getInsideMargin(margin:MGReBarcodeMargin, type: MGReBarcodeType?): BarcodeGenerator.InsideMargin{
        // The type is nullable. Only QR gets the uniform margin; null and every other type use the
        // side values.
        return if(type == MGReBarcodeType.QR)
            BarcodeGenerator.InsideMargin(
                margin.qr,
                margin.qr,
                margin.qr,
                margin.qr,
            )
        else
            BarcodeGenerator.InsideMargin(
                margin.top,
                margin.right,
                margin.bottom,
                margin.left,
            )
    }

}
