/*
 * Adapts the item search view for cassette pages: the barcode icon starts hidden with an empty
 * hint and reappears only when setBarcodeType is called. When a scan is requested, the current
 * barcode type picks the scanner intent, labelled with the optional reader's title and
 * description, and the scanner is started for a result from the hosting activity.
 */
package jp.tallevel.cassette.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.scan.ScanActivity
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.cassette.SearchBar
import jp.tallevel.item.ui.category.ItemSearchView

class CassetteSearchView : ItemSearchView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    /**
     * Supplies the scanner's title and description; when it is null, both are passed as null.
     */
    var reader: SearchBar.Reader? = null

    override fun init(attrs: AttributeSet){
        super.init(attrs)

        // ItemSearchViewではバーコードアイコンがデフォルトで表示される
        // カセッティング用にQueryString設定にカメラは不要のため ImageView を非表示に
        with(binding) {
            searchView.queryHint = ""
            barcode.visibility = View.GONE
        }
    }

    override fun invokeBarcodeScanActivity() {
        // Without an activity nothing can be started, so the request is logged and dropped.
        val activity = MGReViewUtils.getActivity(this) ?: run {
            MGReLogger.w("cannot get activity.")
            return
        }

        val title = reader?.title
        val description = reader?.description
        // Parsed from a string resource; a missing resource or non-numeric text yields null
        // instead of failing the scan.
        val viewFinderHeightFactor = runCatching {
            activity.resources.getString(R.string.cassette_barcode_scan_view_finder_height_factor).toFloat()
        }.getOrNull()

        // Only the barcode-only scanner receives the height factor; any other type value leaves
        // the intent null and no scanner opens.
        val intent = when(userSpecificBarcodeType) {
            UserSpecificBarcodeType.Both -> ScanActivity.createIntentWithTitle(
                title = title,
                description = description
            )
            UserSpecificBarcodeType.Barcode -> ScanActivity.createBarcodeIntent(
                heightFactor = viewFinderHeightFactor,
                title = title,
                description = description
            )
            UserSpecificBarcodeType.Qr -> ScanActivity.createQrIntent(
                title = title,
                description = description
            )
            else -> null
        }
        intent?.let { activity.startActivityForResult(it, 610) }
    }

    fun setHint(hint: String) {
        binding.searchView.queryHint = hint
    }

    fun setBarcodeType(type: UserSpecificBarcodeType) {
        // Undoes the hiding done in init before applying the type.
        binding.barcode.visibility = View.VISIBLE
        setupBySpecificType(type)
    }

    override var queryString: String
        get() = binding.searchView.query.toString()
        set(queryString) {
            // Passing false sets the text without submitting the query.
            binding.searchView.setQuery(queryString, false)
        }
}
