/*
 * Builds a debug dialog for viewing and editing the app-side barcode generation settings held by
 * SharedPreferencesManager. When it opens, onCreateDialog fills the switches, dropdowns and margin
 * fields from saved preferences, falling back to string and integer resources when nothing is
 * saved. The save button reads every field, checks them in a fixed order and rejects the whole
 * save at the first invalid value. Only after all checks pass does it write the preferences, push
 * the trim and cache flags into BarcodeGenerator and dismiss. The companion's show lets callers
 * open the dialog without stacking a second copy.
 */
package jp.tallevel.core.debug

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.DevelopBarcodeSettingBinding
import jp.tallevel.core.toolkit.barcode.BarcodeGenerator
import jp.tallevel.core.toolkit.barcode.MGReBarcodeMargin
import jp.tallevel.core.toolkit.barcode.MGReBarcodeType
import jp.tallevel.core.toolkit.barcode.MGReQrErrorCollectionLevel
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.util.setOnDebounceClickListener

/**
 * DialogFragment whose whole UI is built in onCreateDialog; it keeps no state of its own besides
 * the view binding.
 */
class DevelopBarcodeSettingDialog : DialogFragment() {
    companion object {
        /**
         * Fragment tag shared by the lookup and the show call in show(), so the duplicate check
         * can find an instance this method added earlier.
         */
        private val TAG = DevelopBarcodeSettingDialog::class.java.name

        /**
         * Opens the dialog unless a fragment with TAG is already this type and still has a live
         * dialog; a leftover fragment whose dialog is null does not block a new instance.
         */
        fun show(fragmentManager: FragmentManager) {
            // 既に表示中のダイアログがあれば何もしない
            if ((fragmentManager.findFragmentByTag(TAG) as? DevelopBarcodeSettingDialog)?.dialog != null) {
                return
            }

            DevelopBarcodeSettingDialog().show(fragmentManager, TAG)
        }
    }

    /**
     * Assigned only in onCreateDialog; the click listeners read it later, so it must not be
     * touched before the dialog is created.
     */
    private lateinit var binding: DevelopBarcodeSettingBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a host activity there is no context for the adapters, toasts or Dialog, so the
        // default empty dialog is returned instead. This non-null local is what every listener
        // below captures.
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)
        val layoutInflater = requireActivity().layoutInflater
        binding = DevelopBarcodeSettingBinding.inflate(layoutInflater)
        val root = binding.root

        // バーコード生成
        val appGenBarcodeEnabled = SharedPreferencesManager.getInstance().appGenBarcodeEnabled
        // The switch and the settings block start in step with the saved flag; toggling the switch
        // only shows or hides the block, and nothing is stored until save is pressed.
        binding.appBarcodeGenerationSettingSwitch.isChecked = appGenBarcodeEnabled
        binding.settingLayout.visibility = if (appGenBarcodeEnabled) View.VISIBLE else View.GONE
        binding.appBarcodeGenerationSettingSwitch.setOnCheckedChangeListener { _, isChecked ->
            binding.settingLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        // 両端余白カット
        binding.appBarcodeGenerationSettingSwitchTrim.isChecked =
            SharedPreferencesManager.getInstance().appGenBarcodeTrimEnabled
        // キャッシュ
        binding.appBarcodeGenerationSettingSwitchCache.isChecked =
            SharedPreferencesManager.getInstance().appGenBarcodeCacheEnabled

        // バーコード規格
        val types = MGReBarcodeType.values()
            .map { it.name }
        // Each dropdown entry is an enum constant name, so the saved text can later be parsed back
        // with MGReBarcodeType.of.
        val adapterBarcodeType = ArrayAdapter(activity, android.R.layout.simple_list_item_1, types)
        binding.outlinedExposedDropdown.setAdapter(adapterBarcodeType)
        // 初期値設定
        val barcodeType = SharedPreferencesManager.getInstance().appGenBarcodeType
            ?: MGReBarcodeType.of(ResourceUtils.getString(R.string.membership_barcode_type))
        // Passing false to setText fills the field without filtering the dropdown list, so every
        // type stays selectable. When no type is saved, the resource string decides the default.
        binding.outlinedExposedDropdown.setText(barcodeType.name, false)

        // バーコード余白
        // apk保存値がないときは app gen barcode mergin の値を利用する
        val marginTop = SharedPreferencesManager.getInstance().appGenBarcodeMarginMember
            ?: getDefaultMembershipBarcodeMargin()
        // The five fields are filled from top, right, bottom, left and qr of one margin object,
        // whether it came from preferences or from getDefaultMembershipBarcodeMargin.
        binding.barcodeMarginTop.setText(marginTop.top.toString())
        binding.barcodeMarginRight.setText(marginTop.right.toString())
        binding.barcodeMarginBottom.setText(marginTop.bottom.toString())
        binding.barcodeMarginLeft.setText(marginTop.left.toString())
        binding.qrMargin.setText(marginTop.qr.toString())

        // クーポンバーコード余白
        // apk保存値がないときは app gen barcode mergin の値を利用する
        val couponMargin = SharedPreferencesManager.getInstance().appGenBarcodeMarginCoupon
            ?: getCouponBarcodeMargin()
        // Same filling for the coupon margins, using getCouponBarcodeMargin when nothing is saved.
        binding.couponBarcodeMarginTop.setText(couponMargin.top.toString())
        binding.couponBarcodeMarginRight.setText(couponMargin.right.toString())
        binding.couponBarcodeMarginBottom.setText(couponMargin.bottom.toString())
        binding.couponBarcodeMarginLeft.setText(couponMargin.left.toString())
        binding.couponQrMargin.setText(couponMargin.qr.toString())

        // QRエラー訂正コードレベル
        val qrErrorCollectionLevels = MGReQrErrorCollectionLevel.values().map { it.name }
        val adapterQrErrorCollectionLevels =
            ArrayAdapter(activity, android.R.layout.simple_list_item_1, qrErrorCollectionLevels)
        binding.qrErrorCollectionLevelDropdown.setAdapter(adapterQrErrorCollectionLevels)
        // 初期値設定
        val appGenQrErrorCollectionLevel =
            SharedPreferencesManager.getInstance().appGenQrErrorCollectionLevel
        // With no saved level the field keeps whatever text the layout gives it; at save time that
        // text still goes through MGReQrErrorCollectionLevel.of.
        if (appGenQrErrorCollectionLevel != null) {
            binding.qrErrorCollectionLevelDropdown.setText(
                appGenQrErrorCollectionLevel.name,
                false,
            )
        }

        // 保存
        binding.save.setOnDebounceClickListener {
            // All values are read from the views at the moment of the click, not from the values
            // loaded when the dialog opened.
            val newBarcodeEnabled = binding.appBarcodeGenerationSettingSwitch.isChecked
            val newTrimEnabled = binding.appBarcodeGenerationSettingSwitchTrim.isChecked
            val newCacheEnabled = binding.appBarcodeGenerationSettingSwitchCache.isChecked
            // Any exception thrown by MGReBarcodeType.of becomes null, so free text that names no
            // type yields null instead of crashing the listener.
            val newBarcodeType =
                runCatching { MGReBarcodeType.of(binding.outlinedExposedDropdown.text.toString()) }.getOrNull()
            // Declared without values and assigned once below; every path that would leave them
            // unset returns early, which satisfies Kotlin's definite assignment.
            val newMembershipMargin: MGReBarcodeMargin
            val newCouponMargin: MGReBarcodeMargin
            val newQrErrorCollectionLevel: MGReQrErrorCollectionLevel?

            // 自動生成を有効にした場合は、タイプが無ければ有効にしない
            if (newBarcodeEnabled && newBarcodeType == null) {
                Toast.makeText(
                    activity,
                    "バーコード規格を指定してください/Invalid barcode type",
                    Toast.LENGTH_SHORT,
                ).show()
                // Returning here exits only this click handler; the dialog stays open and nothing
                // has been written yet.
                return@setOnDebounceClickListener
            }

            // 入力されたmarginをチェック
            // -1でなく、0以上ある事を確認する
            val margin0Top = binding.barcodeMarginTop.text.toString().toIntOrNull()
            // apply returns its non-null receiver, so the run branch after ?: fires only when the
            // parse gave null. Negative numbers are caught inside apply.
            margin0Top?.apply {
                if (this < 0) {
                    Toast.makeText(
                        activity,
                        "マージンは0以上の値を指定してください/Invalid barcode margin",
                        Toast.LENGTH_SHORT,
                    ).show()
                    return@setOnDebounceClickListener
                }
            } ?: run {
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid barcode margin",
                    Toast.LENGTH_SHORT,
                ).show()
                return@setOnDebounceClickListener
            }

            // Right margin uses the same null-or-negative check; the fields are checked in order,
            // so only the first bad field is reported.
            val margin0Right = binding.barcodeMarginRight.text.toString().toIntOrNull()
            margin0Right?.apply {
                if (this < 0) {
                    Toast.makeText(
                        activity,
                        "マージンは0以上の値を指定してください/Invalid barcode margin",
                        Toast.LENGTH_SHORT,
                    ).show()
                    return@setOnDebounceClickListener
                }
            } ?: run {
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid barcode margin",
                    Toast.LENGTH_SHORT,
                ).show()
                return@setOnDebounceClickListener
            }

            // Bottom margin, checked the same way.
            val margin0Bottom = binding.barcodeMarginBottom.text.toString().toIntOrNull()
            margin0Bottom?.apply {
                if (this < 0) {
                    Toast.makeText(
                        activity,
                        "マージンは0以上の値を指定してください/Invalid barcode margin",
                        Toast.LENGTH_SHORT,
                    ).show()
                    return@setOnDebounceClickListener
                }
            } ?: run {
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid barcode margin",
                    Toast.LENGTH_SHORT,
                ).show()
                return@setOnDebounceClickListener
            }

            // Left margin, checked the same way.
            val margin0Left = binding.barcodeMarginLeft.text.toString().toIntOrNull()
            margin0Left?.apply {
                if (this < 0) {
                    Toast.makeText(
                        activity,
                        "マージンは0以上の値を指定してください/Invalid barcode margin",
                        Toast.LENGTH_SHORT,
                    ).show()
                    return@setOnDebounceClickListener
                }
            } ?: run {
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid barcode margin",
                    Toast.LENGTH_SHORT,
                ).show()
                return@setOnDebounceClickListener
            }

            // QR margin uses the same rule but a QR-specific message.
            val margin0Qr = binding.qrMargin.text.toString().toIntOrNull()
            margin0Qr?.apply {
                if (this < 0) {
                    Toast.makeText(
                        activity,
                        "QRコードマージンは0以上の値を指定してください/Invalid QR margin",
                        Toast.LENGTH_SHORT,
                    ).show()
                    return@setOnDebounceClickListener
                }
            } ?: run {
                Toast.makeText(
                    activity,
                    "QRコードマージンは0以上の値を指定してください/Invalid QR margin",
                    Toast.LENGTH_SHORT,
                ).show()
                return@setOnDebounceClickListener
            }

            // Arguments follow the order top, right, bottom, left, qr, matching the helper
            // functions below; swapping them would silently store values on the wrong sides. By
            // this point each value is non-null and at least 0.
            newMembershipMargin = MGReBarcodeMargin(
                margin0Top,
                margin0Right,
                margin0Bottom,
                margin0Left,
                margin0Qr,
            )

            // Coupon margins repeat the member checks field by field; each message names the side
            // that failed.
            val couponTop = binding.couponBarcodeMarginTop.text.toString().toIntOrNull()
            couponTop?.apply {
                if (this < 0) {
                    Toast.makeText(
                        activity,
                        "マージンは0以上の値を指定してください/Invalid coupon barcode margin top",
                        Toast.LENGTH_SHORT,
                    ).show()
                    return@setOnDebounceClickListener
                }
            } ?: run {
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid coupon barcode margin top",
                    Toast.LENGTH_SHORT,
                ).show()
                return@setOnDebounceClickListener
            }

            // Coupon right margin.
            val couponRight = binding.couponBarcodeMarginRight.text.toString().toIntOrNull()
            couponRight?.apply {
                if (this < 0) {
                    Toast.makeText(
                        activity,
                        "マージンは0以上の値を指定してください/Invalid coupon barcode margin right",
                        Toast.LENGTH_SHORT,
                    ).show()
                    return@setOnDebounceClickListener
                }
            } ?: run {
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid coupon barcode margin right",
                    Toast.LENGTH_SHORT,
                ).show()
                return@setOnDebounceClickListener
            }

            // Coupon bottom margin.
            val couponBottom = binding.couponBarcodeMarginBottom.text.toString().toIntOrNull()
            couponBottom?.apply {
                if (this < 0) {
                    Toast.makeText(
                        activity,
                        "マージンは0以上の値を指定してください/Invalid coupon barcode margin bottom",
                        Toast.LENGTH_SHORT,
                    ).show()
                    return@setOnDebounceClickListener
                }
            } ?: run {
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid coupon barcode margin bottom",
                    Toast.LENGTH_SHORT,
                ).show()
                return@setOnDebounceClickListener
            }

            // Coupon left margin.
            val couponLeft = binding.couponBarcodeMarginLeft.text.toString().toIntOrNull()
            couponLeft?.apply {
                if (this < 0) {
                    Toast.makeText(
                        activity,
                        "マージンは0以上の値を指定してください/Invalid coupon barcode margin left",
                        Toast.LENGTH_SHORT,
                    ).show()
                    return@setOnDebounceClickListener
                }
            } ?: run {
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid coupon barcode margin left",
                    Toast.LENGTH_SHORT,
                ).show()
                return@setOnDebounceClickListener
            }

            // Coupon QR margin, with its own QR message.
            val couponQr = binding.couponQrMargin.text.toString().toIntOrNull()
            couponQr?.apply {
                if (this < 0) {
                    Toast.makeText(
                        activity,
                        "QRコードマージンは0以上の値を指定してください/Invalid coupon QR margin",
                        Toast.LENGTH_SHORT,
                    ).show()
                    return@setOnDebounceClickListener
                }
            } ?: run {
                Toast.makeText(
                    activity,
                    "QRコードマージンは0以上の値を指定してください/Invalid coupon QR margin",
                    Toast.LENGTH_SHORT,
                ).show()
                return@setOnDebounceClickListener
            }

            // Built only after all ten margin fields have passed.
            newCouponMargin = MGReBarcodeMargin(
                couponTop,
                couponRight,
                couponBottom,
                couponLeft,
                couponQr,
            )

            // QRエラー訂正コードレベル
            newQrErrorCollectionLevel = runCatching {
                // Any exception thrown by of for the dropdown text is replaced by level L, so this
                // step never blocks the save.
                MGReQrErrorCollectionLevel.of(binding.qrErrorCollectionLevelDropdown.text.toString())
            }.getOrDefault(MGReQrErrorCollectionLevel.L) // 未定義の場合はデフォルトのLにする

            // Writes start only after every check has passed, so a rejected save leaves all
            // preferences as they were.
            SharedPreferencesManager.getInstance().appGenBarcodeEnabled = newBarcodeEnabled
            SharedPreferencesManager.getInstance().appGenBarcodeTrimEnabled = newTrimEnabled
            // Trim and cache are also pushed straight into BarcodeGenerator so they take effect
            // without a restart; the other values are only stored here.
            BarcodeGenerator.setTrimSideMargins(newTrimEnabled)
            SharedPreferencesManager.getInstance().appGenBarcodeCacheEnabled = newCacheEnabled
            BarcodeGenerator.setUseCache(newCacheEnabled)
            // May store null when generation is disabled and the type text did not parse.
            SharedPreferencesManager.getInstance().appGenBarcodeType = newBarcodeType
            SharedPreferencesManager.getInstance().appGenBarcodeMarginMember = newMembershipMargin
            SharedPreferencesManager.getInstance().appGenBarcodeMarginCoupon = newCouponMargin
            SharedPreferencesManager.getInstance()
                .setAppGenQrErrorCollectionLevel(newQrErrorCollectionLevel)

            // Closes the dialog only after a successful save; every failure path above returns
            // first and leaves it open.
            dismiss()
        }

        // Tapping the background hides the soft keyboard left open by the number fields, using the
        // root view's window token.
        binding.root.setOnClickListener {
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(root.windowToken, 0)
        }

        // A plain Dialog with the title feature removed, so the inflated layout is the only
        // content.
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)

        return dialog
    }

    /**
     * Builds the member margin defaults from integer resources, in the same top, right, bottom,
     * left, qr order used when the fields are filled and saved.
     */
    private fun getDefaultMembershipBarcodeMargin(): MGReBarcodeMargin {
        val margin0Top = ResourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_top)
        val margin0Right =
            ResourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_right)
        val margin0Bottom =
            ResourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_bottom)
        val margin0Left = ResourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_left)
        val margin0Qr = ResourceUtils.getInteger(R.integer.membership_app_gen_qr_margin)
        return MGReBarcodeMargin(margin0Top, margin0Right, margin0Bottom, margin0Left, margin0Qr)
    }

    /**
     * Coupon counterpart of the member defaults, read from the coupon integer resources in the
     * same argument order.
     */
    private fun getCouponBarcodeMargin(): MGReBarcodeMargin {
        val margin0Top = ResourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_top)
        val margin0Right = ResourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_right)
        val margin0Bottom = ResourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_bottom)
        val margin0Left = ResourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_left)
        val margin0Qr = ResourceUtils.getInteger(R.integer.coupon_app_gen_qr_margin)
        return MGReBarcodeMargin(margin0Top, margin0Right, margin0Bottom, margin0Left, margin0Qr)
    }
}
