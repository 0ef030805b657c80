/*
 * Hosts the barcode and QR scanner screen: the companion builders pack the scan settings into
 * intent extras, and createFragment reads them back through the private getters and hands them to
 * ScanFragment. setupViews titles the toolbar and swaps the back arrow for a close icon. A
 * finished scan comes back through finishWithUrl, which returns RESULT_OK with the text under one
 * key, and callers read it with getResultStringFromIntent. Builders and getters must share the
 * same key constants and defaults for this round trip to hold.
 */
package jp.tallevel.core.toolkit.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityScanBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting

class ScanActivity : FragmentContainerActivity<ActivityScanBinding>(), StartupCancelSetting {

    override val viewResourceId: Int = R.layout.activity_scan
    override val containerViewResourceId: Int = R.id.scan_container

    companion object {

        const val SCAN_REQUEST_CODE = 610
        const val CAMERA_PERMISSIONS_REQUEST_CODE = 611

        private const val KEY_RESULT_SCAN_URL = "key_result_scan_url"

        private const val KEY_CALLER_CODE = "key_caller_code"
        private const val KEY_TYPE_LIST = "key_type_list"
        private const val KEY_DETECT_ON_TAP = "key_detect_on_tap"
        private const val KEY_WIDTH_RATIO = "key_width_ratio"
        private const val KEY_HEIGHT_FACTOR = "key_height_factor"
        private const val KEY_DESCRIPTION = "key_description"
        private const val KEY_TITLE = "key_title"

        /**
         * Stands for an unspecified caller: it is both the builders' default and the fallback when
         * the extra is absent.
         */
        private const val DEFAULT_CALLER_CODE = 99999

        /**
         * バーコード/QRコードスキャン画面を生成し、返す
         *
         * @param context コンテキスト
         * @param callerCode startActivityForResult でのリクエストコード
         * @param scanTypes スキャンするコードの種類。指定しない場合は全コード(ScanBarcodeType.ALL_FORMATS)を使用。
         * @param detectOnTap 画面タップで検出に移行するかどうか
         * @param widthRatio カメラがついているデバイスの画面幅に対する検出範囲の割合。(0.0 ~ 1.0) 100%幅ならば 1.0, 50% ならば 0.5。
         *        デバイス画面が縦長の場合は widthRatio < heightFactor のように指定。
         *        指定しない場合は、内部で一定の比率で設定される。
         * @param heightFactor カメラがついているデバイスの画面高さに対する検出範囲の割合。(0.0 ~ 1.0) 100%幅ならば 1.0, 50% ならば 0.5。
         *        指定しない場合は、内部で一定の比率で設定される。
         *
         * スキャン画面では「戻る」ボタンの代わりに「閉じる」ボタンを設置する。
         */

        fun createIntent(
            context: Context = MGReBaseApplication.appContext,
            callerCode: Int = DEFAULT_CALLER_CODE,
            scanTypes: List<ScanBarcodeType>? = null,
            detectOnTap: Boolean = false,
            widthRatio: Float? = null,
            heightFactor: Float? = null
        ): Intent {
            // Extras are written only for values the caller gave, so absent ones fall back to the
            // getters' defaults; for example a null widthRatio writes nothing and getWidthRatio
            // returns null.
            return Intent(context, ScanActivity::class.java).apply {
                putExtra(KEY_CALLER_CODE, callerCode)
                // The type list is stored only for a non-null scanTypes; the array built here
                // serves just as that null check, and the list itself is what goes into the extra.
                scanTypes?.toTypedArray()
                    ?.also { putParcelableArrayListExtra(KEY_TYPE_LIST, ArrayList(scanTypes)) }
                putExtra(KEY_DETECT_ON_TAP, detectOnTap)
                widthRatio?.also { putExtra(KEY_WIDTH_RATIO, it) }
                heightFactor?.also { putExtra(KEY_HEIGHT_FACTOR, it) }
            }
        }

        /**
         * バーコードスキャン画面を生成し、返す
         *
         * @param context コンテキスト
         * @param description スキャン画面の説明文
         * @param callerCode startActivityForResult でのリクエストコード
         * @param detectOnTap 画面タップで検出に移行するかどうか
         * @param widthRatio カメラがついているデバイスの画面幅に対する検出範囲の割合。(0.0 ~ 1.0) 100%幅ならば 1.0, 50% ならば 0.5。
         *        デバイス画面が縦長の場合は widthRatio < heightFactor のように指定。
         *        指定しない場合は、内部で一定の比率で設定される。
         * @param heightFactor カメラがついているデバイスの画面高さに対する検出範囲の割合。(0.0 ~ 1.0) 100%幅ならば 1.0, 50% ならば 0.5。
         *        指定しない場合は、内部で一定の比率で設定される。
         *
         * スキャン画面では「戻る」ボタンの代わりに「閉じる」ボタンを設置する。
         */
        fun createBarcodeIntent(
            context: Context? = MGReBaseApplication.appContext,
            description: String? = null,
            callerCode: Int = DEFAULT_CALLER_CODE,
            detectOnTap: Boolean = false,
            widthRatio: Float? = 0.75f,
            heightFactor: Float? = 1f,
            title: String?
        ): Intent {
            // A null context falls back to the application context, and the type list is always
            // the linear barcode set.
            return Intent(context ?: MGReBaseApplication.appContext, ScanActivity::class.java).apply {
                putExtra(KEY_CALLER_CODE, callerCode)
                putParcelableArrayListExtra(KEY_TYPE_LIST, ArrayList(ScanBarcodeType.LIST_BARCODE))
                putExtra(KEY_DETECT_ON_TAP, detectOnTap)
                // The nullable ratios are written even when null; a null extra reads back as the
                // -1 default, so getWidthRatio and getHeightFactor yield null for it.
                putExtra(KEY_WIDTH_RATIO, widthRatio)
                putExtra(KEY_HEIGHT_FACTOR, heightFactor)
                putExtra(KEY_DESCRIPTION, description)
                putExtra(KEY_TITLE, title)
            }
        }

        /**
         * QRコードスキャン画面を生成し、返す
         *
         * @param context コンテキスト
         * @param description スキャン画面の説明文
         * @param callerCode startActivityForResult でのリクエストコード
         * @param detectOnTap 画面タップで検出に移行するかどうか
         *
         * スキャン画面では「戻る」ボタンの代わりに「閉じる」ボタンを設置する。
         */
        fun createQrIntent(
            context: Context? = MGReBaseApplication.appContext,
            description: String? = null,
            callerCode: Int = DEFAULT_CALLER_CODE,
            detectOnTap: Boolean = false,
            title: String?
        ): Intent {
            return Intent(context ?: MGReBaseApplication.appContext, ScanActivity::class.java).apply {
                putExtra(KEY_CALLER_CODE, callerCode)
                putParcelableArrayListExtra(KEY_TYPE_LIST, ArrayList(ScanBarcodeType.LIST_QR))
                putExtra(KEY_DETECT_ON_TAP, detectOnTap)
                // The QR screen fixes the detection area at 0.75 of the width and the full height,
                // with no parameters to change it.
                putExtra(KEY_WIDTH_RATIO, 0.75f)
                putExtra(KEY_HEIGHT_FACTOR, 1f)
                putExtra(KEY_DESCRIPTION, description)
                putExtra(KEY_TITLE, title)
            }
        }

        fun createIntentWithTitle(
            title: String? = null,
            description: String? = null
        ): Intent {
            // Builds on createIntent's defaults, so no type list and no ratios are stored, then
            // adds the optional title and description.
            return ScanActivity.createIntent().apply {
                putExtra(KEY_DESCRIPTION, description)
                putExtra(KEY_TITLE, title)
            }
        }

        fun getResultStringFromIntent(result: Intent?): String? {
            // Reads the text that finishWithUrl stored; gives null for a null intent or a missing
            // extra.
            return result?.getStringExtra(KEY_RESULT_SCAN_URL)
        }

        /**
         * Falls back to DEFAULT_CALLER_CODE both when the intent is null and when the extra is
         * missing.
         */
        private fun getCallerCode(intent: Intent?) = intent?.getIntExtra(KEY_CALLER_CODE, DEFAULT_CALLER_CODE)
            ?: DEFAULT_CALLER_CODE

        private fun getScanTypes(intent: Intent?) = intent?.getParcelableArrayListExtra<ScanBarcodeType>(KEY_TYPE_LIST)

        private fun isDetectOnTap(intent: Intent?) = intent?.getBooleanExtra(KEY_DETECT_ON_TAP, false) ?: false

        /**
         * -1 marks an absent extra; takeIf turns any negative into null, so 0.75 passes, -1
         * becomes null, and values above 1 are not rejected.
         */
        private fun getWidthRatio(intent: Intent?) = intent?.getFloatExtra(KEY_WIDTH_RATIO, -1f)?.takeIf { it >= 0f }

        private fun getHeightFactor(intent: Intent?) = intent?.getFloatExtra(KEY_HEIGHT_FACTOR, -1f)?.takeIf { it >= 0f }

        private fun getDescription(intent: Intent?) = intent?.getStringExtra(KEY_DESCRIPTION)

        private fun getHeaderTitle(intent: Intent?) = intent?.getStringExtra(KEY_TITLE)
    }

    override fun setupViews() {
        // The title extra wins over the string resource; the close icon calls onBackPressed, so
        // closing takes the same path as the system back key, not finishWithUrl.
        binding.toolbar.title = getHeaderTitle(intent)
            ?: ResourceUtils.getString(R.string.barcode_scan_title)

        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Builds the hosted fragment from the launch extras; the header title is not passed on because
     * setupViews already uses it.
     */
    override fun createFragment(): Fragment {
        val callerCode = getCallerCode(intent)
        val scanTypes = getScanTypes(intent)
        val detectOnTap = isDetectOnTap(intent)
        val widthRatio = getWidthRatio(intent)
        val heightFactor = getHeightFactor(intent)
        val description = getDescription(intent)

        return ScanFragment.newInstance(
            callerCode = callerCode,
            list = scanTypes,
            detectOnTap = detectOnTap,
            widthRatio = widthRatio,
            heightFactor = heightFactor,
            description = description
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun finishWithUrl(url: String?) {
        // The result is RESULT_OK even when url is null, so callers must check
        // getResultStringFromIntent for null.
        setResult(Activity.RESULT_OK, Intent().apply { putExtra(KEY_RESULT_SCAN_URL, url) })
        finish()
    }

}
