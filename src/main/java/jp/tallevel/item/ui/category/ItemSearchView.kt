/*
 * A search bar that pairs an AppCompat SearchView with a barcode button inside a ConstraintLayout.
 * Submitted text goes straight to the registered OnTextListener. Tapping the button starts a scan
 * activity from the host Activity with request code 610, and the host must forward its
 * onActivityResult here so that the scanned string reaches onBarcodeSubmitted. XML attributes are
 * read once at construction to style the field, icon and viewfinder. A configured string resource
 * then picks the scan type, which decides the button icon and which ScanActivity intent factory is
 * used.
 */
package jp.tallevel.item.ui.category

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import jp.tallevel.core.R
import jp.tallevel.core.databinding.ItemSearchViewBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.scan.ScanActivity
import jp.tallevel.core.toolkit.scan.ScanBarcodeType
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.util.setOnDebounceClickListener

/**
 * 商品検索バー
 *
 * 商品の検索を行うためのView。
 */
open class ItemSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * コールバック
     */
    interface OnTextListener {
        /**
         * 文字を入力後に発生するイベント
         * @return イベントを消費する場合はtrue
         */
        fun onTextSubmitted(queryString: String?): Boolean
        /**
         * The default returns false so implementers need only handle text; the return value is
         * ignored by onActivityResult in this class.
         */
        fun onBarcodeSubmitted(barcodeString: String?): Boolean = false
    }

    /**
     * The TYPE_ strings are compared with the configured resource in setupBySpecificType(); the
     * DEFAULT_ values apply when the matching XML attribute is absent.
     */
    companion object {
        private const val TYPE_BARCODE = "barcode"
        private const val TYPE_QR = "qr"
        private const val TYPE_BOTH = "both"
        private const val TYPE_MANUAL = "manual"
        private const val TYPE_NONE = "none"
        private const val DEFAULT_VIEW_FINDER_WIDTH_RATIO = 0.75f
        private const val DEFAULT_VIEW_FINDER_HEIGHT_FACTOR = 1.0f
        private const val DEFAULT_DETECT_ON_TAP = false
    }

    /**
     * Barcode and Qr each get a dedicated intent factory. Manual, Both and None all use
     * createIntent with scanTypes, and None also hides the button.
     */
    enum class UserSpecificBarcodeType {
        Manual,
        Barcode,
        Qr,
        Both,
        None,
    }

    /**
     * 読み込むバーコードの種類。
     * ScanActivity の createIntent にそのまま渡される。
     */
    private var scanTypes: List<ScanBarcodeType>? = null

    /**
     * リスナー
     */
    private var textListener: OnTextListener? = null

    /**
     * 検索欄の文字列
     */
    open var queryString: String
        get() = binding.searchView.query?.toString() ?: ""
        set(value) = binding.searchView.setQuery(value, false)

    /**
     * The list is only used when the type is neither Barcode nor Qr; null is passed on unchanged
     * to createIntent.
     */
    fun setScanTypes(scanTypes: List<ScanBarcodeType>?) {
        this.scanTypes = scanTypes
    }

    fun setTextListener(textListener: OnTextListener?) {
        this.textListener = textListener
    }

    /**
     * バーコードスキャン画面の幅の割合。
     */
    private var viewFinderWidthRatio: Float = DEFAULT_VIEW_FINDER_WIDTH_RATIO

    /**
     * バーコードスキャン画面の幅に対する比率
     */
    private var viewFinderHeightFactor: Float = DEFAULT_VIEW_FINDER_HEIGHT_FACTOR

    /**
     * バーコードスキャン画面のタップイベント検知フラグ
     */
    private var detectOnTap: Boolean = DEFAULT_DETECT_ON_TAP

    /**
     * Public and mutable, so the object used to look up the configured barcode type can be
     * swapped; it is read only by setupBySpecificType().
     */
    var resourceUtils = ResourceUtils

    /**
     * 設定情報によるバーコードタイプ
     */
    protected var userSpecificBarcodeType: UserSpecificBarcodeType = UserSpecificBarcodeType.Manual

    /**
     * バインディング
     */
    protected var binding: ItemSearchViewBinding

    /**
     * Kotlin runs property initializers and init blocks in declaration order. The viewfinder
     * fields, userSpecificBarcodeType and binding must stay declared above this block, or their
     * initializers would run after init(attrs) and overwrite the attribute values.
     */
    init {
        binding = ItemSearchViewBinding.inflate(LayoutInflater.from(context), this, true)

        // テキスト入力のリスナーを発行
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // With no listener this returns false, so SearchView falls back to its default submit
            // handling.
            override fun onQueryTextSubmit(query: String?) = textListener?.onTextSubmitted(query) ?: false
            // Per-keystroke changes are not reported; only submission reaches the listener.
            override fun onQueryTextChange(newText: String?) = false
        })

        // バーコードスキャンの起動
        binding.barcode.setOnDebounceClickListener {
            // Uses the debounced click helper, so rapid repeated taps do not launch the scanner
            // twice.
            invokeBarcodeScanActivity()
        }

        // When the view is built in code without attributes, none of the styling runs and
        // setupBySpecificType() is skipped. The type then stays Manual and the layout's own icon
        // and visibility are kept.
        if (attrs != null) {
            init(attrs)
        }
    }

    /**
     * バーコード読み取りの実行結果を処理する。
     * この処理を行うと [OnTextListener.onBarcodeSubmitted] が呼ばれる。
     *
     * このメソッドを呼び出すには、利用するActivityで onActivityResult を
     * オーバーライドしてこのメソッド呼び出しを行う必要がある。
     *
     * ```
     * override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
     *     super.onActivityResult(requestCode, resultCode, data)
     *     itemSearchView.onActivityResult(requestCode, resultCode, data)
     * }
     * ```
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Cancelled scans and other request codes are ignored, so a host may forward every result
        // here.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                610 -> {
                    // スキャンされた文字列を取得し、OnTextListener でハンドルする
                    val barcodeString =
                        ScanActivity.getResultStringFromIntent(data) ?: return
                    // If getResultStringFromIntent yields null, the return above means the
                    // listener is not called.
                    textListener?.onBarcodeSubmitted(barcodeString)
                }
            }
        }
    }

    /**
     * 属性の更新
     */
    protected open fun init(attrs: AttributeSet) {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.ItemSearchView)
        val bgDrawable = a.getDrawable(R.styleable.ItemSearchView_bg_drawable)
        val queryHint = a.getString(R.styleable.ItemSearchView_query_hint)
        // -1f marks the size as unset; the check further down applies only positive values.
        val textSize = a.getDimension(R.styleable.ItemSearchView_text_size, -1f)
        val textColor = a.getColor(
            R.styleable.ItemSearchView_text_color,
            ContextCompat.getColor(context, R.color.app_header_title)
        )
        // The button and divider are shown unless the attribute explicitly says false.
        val showBarcode = a.getBoolean(R.styleable.ItemSearchView_show_barcode, true)
        val barcodeIcon =
            a.getDrawable(R.styleable.ItemSearchView_barcode_icon_drawable)

        detectOnTap = a.getBoolean(R.styleable.ItemSearchView_barcode_detect_on_touch, DEFAULT_DETECT_ON_TAP)
        viewFinderWidthRatio = a.getFloat(
            R.styleable.ItemSearchView_barcode_view_finder_width_ratio,
            DEFAULT_VIEW_FINDER_WIDTH_RATIO
        )
        viewFinderHeightFactor = a.getFloat(
            R.styleable.ItemSearchView_barcode_view_finder_height_factor,
            DEFAULT_VIEW_FINDER_HEIGHT_FACTOR
        )
        // Every attribute is read into locals before recycling, because a recycled TypedArray must
        // not be read again.
        a.recycle()

        // 背景Drawable
        binding.container.background = bgDrawable

        // ヒント
        binding.searchView.queryHint = queryHint

        // アイコンの差し替え
        if (barcodeIcon != null) {
            binding.barcode.setImageDrawable(barcodeIcon)
        }

        // ヒントとアイコンをテキスト色の半透明にする
        val alpha = 0.5f
        // Alpha replaces the top byte of the text colour. For example, 0.5 × 255 = 127.5 becomes
        // 127 (0x7F), so a text colour of 0xFF336699 yields 0x7F336699.
        val halfAlpha = (alpha * 255).toInt()
        val searchHintTextColor = halfAlpha shl 24 or (textColor and 0x00FFFFFF)

        // テキストサイズ
        if (0f < textSize) {
            // The inner text view is looked up by the AppCompat id. Text colour and hint colour
            // are applied only when a positive text size was given.
            val input =
                binding.searchView.findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)
            if (input != null) {
                input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                input.setTextColor(textColor)
                input.setHintTextColor(searchHintTextColor)
            }
        }
        val closeButton =
            binding.searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
        // The close button is tinted with the half-alpha colour whether or not a text size was
        // set.
        if (closeButton != null) {
            closeButton.setColorFilter(searchHintTextColor, PorterDuff.Mode.SRC_IN)
        }
        val searchIcon =
            binding.searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
        searchIcon?.alpha = alpha

        // The magnifier, divider and barcode button share the same 0.5 alpha so they match the
        // hint.
        binding.divider.alpha = alpha
        binding.barcode.alpha = alpha

        // Barcode表示設定
        binding.divider.visibility = if (showBarcode) View.VISIBLE else View.GONE
        // This runs before setupBySpecificType(), so the None type later hides only the button and
        // leaves the divider as set here.
        binding.barcode.visibility = if (showBarcode) View.VISIBLE else View.GONE

        // ユーザー設定のバーコードタイプで設定更新
        setupBySpecificType()
    }

    /**
     * 設定からユーザー個別のバーコード使用タイプを判断し、
     * それに合わせてアイコンを置き換える。
     *
     * 表示設定が必要な場合は [setupBySpecificType] に引数を指定して置き換える。
     */
    private fun setupBySpecificType() {
        // TYPE_MANUAL is passed as the second argument. TYPE_NONE matches no branch, so "none" and
        // any other unknown value resolve to Manual.
        when (resourceUtils.getString(R.string.item_barcode_type, TYPE_MANUAL)) {
            TYPE_BARCODE -> {
                userSpecificBarcodeType = UserSpecificBarcodeType.Barcode
            }
            TYPE_QR -> {
                userSpecificBarcodeType = UserSpecificBarcodeType.Qr
            }
            TYPE_BOTH -> {
                userSpecificBarcodeType = UserSpecificBarcodeType.Both
            }
            else -> {
                userSpecificBarcodeType = UserSpecificBarcodeType.Manual
            }
        }
        // For Manual, the icon from the attribute or layout is left untouched and no warning is
        // logged.
        if (userSpecificBarcodeType == UserSpecificBarcodeType.Manual) {
            return
        }
        setupBySpecificType(userSpecificBarcodeType)
    }

    /**
     * 指定されたバーコードタイプに合わせてアイコンを変更する
     */
    protected fun setupBySpecificType(type: UserSpecificBarcodeType) {
        // The field is stored first, so the chosen type also drives which intent
        // invokeBarcodeScanActivity() builds.
        userSpecificBarcodeType = type

        when (type) {
            UserSpecificBarcodeType.Barcode -> {
                // barcodeのみ
                ContextCompat.getDrawable(context, R.drawable.ic_search_view_barcode)
                    ?.let {
                        binding.barcode.setImageDrawable(it)
                    }
            }
            UserSpecificBarcodeType.Qr -> {
                // qrのみ
                ContextCompat.getDrawable(context, R.drawable.ic_search_view_qr)
                    ?.let {
                        binding.barcode.setImageDrawable(it)
                    }
            }
            UserSpecificBarcodeType.Both -> {
                // 両方利用可能
                ContextCompat.getDrawable(context, R.drawable.ic_search_view_scan)
                    ?.let {
                        binding.barcode.setImageDrawable(it)
                    }
            }
            UserSpecificBarcodeType.None -> {
                // バーコード不要
                binding.barcode.visibility = View.GONE
            }
            else -> {
                // Manual reaches this branch only when a subclass calls this overload directly;
                // the private overload returns before calling it.
                MGReLogger.w(IllegalArgumentException("unknown type detected. $userSpecificBarcodeType"))
            }
        }
    }

    /**
     * バーコードスキャンを呼び出す
     */
    open fun invokeBarcodeScanActivity() {
        // If no hosting Activity is found, only a warning is logged and no scan starts.
        val activity: Activity = MGReViewUtils.getActivity(this)
            ?: run {
                MGReLogger.w("cannot get activity.")
                return
            }
        // Barcode and Qr use fixed factory arguments and ignore scanTypes, detectOnTap and the
        // viewfinder ratios.
        val intent = when (userSpecificBarcodeType) {
            UserSpecificBarcodeType.Barcode -> {
                ScanActivity.createBarcodeIntent(null, null, 0, false, null, null, null)
            }
            UserSpecificBarcodeType.Qr -> {
                ScanActivity.createQrIntent(null, null, 0, false, null)
            }
            // その他の場合、scanTypes で指定されたタイプを利用する
            else -> {
                // The context, the number 10001 and the stored scan settings are passed through as
                // given.
                ScanActivity.createIntent(
                    context,
                    10001,
                    scanTypes,
                    detectOnTap,
                    viewFinderWidthRatio,
                    viewFinderHeightFactor
                )
            }
        }
        // 610 must stay equal to the request code checked in onActivityResult, or scan results
        // will never be delivered.
        activity.startActivityForResult(
            intent, 610
        )
    }
}
