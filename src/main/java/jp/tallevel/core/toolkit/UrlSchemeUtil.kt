/*
 * Builds the app's URL scheme strings from string resources, recognises URLs that use the web-view
 * scheme, and judges whether an Activity was launched from inside the app. That judgement uses two
 * signals: an Intent extra that dropMGReSecureFlag sets to false and isMGReSecure consumes, and a
 * referrer host compared against the package name.
 */
package jp.tallevel.core.toolkit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils

object UrlSchemeUtil {

    private const val KEY_CALLED_BY_MGRE_INSIDE = "key_called_bt_mgre_inside"

    fun getScheme(): String = ResourceUtils.getString(R.string.app_scheme)

    fun getSchemeWithSlashes(): String = getScheme() + "://"

    fun getSchemeRestart(): String = getSchemeWithSlashes() + ResourceUtils.getString(R.string.app_scheme_restart_path)

    /**
     * JvmName keeps these property getters from clashing with the getScheme-style functions of the
     * same JVM name.
     */
    @get:JvmName("schemeProperty")
    val scheme: String get() = getScheme()

    @get:JvmName("schemeWithSlashesProperty")
    val schemeWithSlashes: String get() = getSchemeWithSlashes()

    @get:JvmName("schemeRestartProperty")
    val schemeRestart: String get() = getSchemeRestart()

    // 店舗タブを開くURLスキーム
    val schemeOpenStore: String get() = getSchemeWithSlashes() + ResourceUtils.getString(R.string.app_host_store)

    fun getWebViewScheme(): String = ResourceUtils.getString(R.string.webview_scheme)

    fun getWebViewSchemeWithSlaches(): String = getWebViewScheme() + "://"

    fun isMGReWebviewScheme(url: String): Boolean {
        return try {
            val uri = Uri.parse(url)
            uri.scheme == getWebViewScheme()
        }catch (e: Exception){
            MGReLogger.d(e)
            false
        }
    }

    /**
     * Only the parameter's presence counts, so silent=1 and silent=0 both return true.
     */
    fun isSilent(uri: Uri): Boolean =
        uri.queryParameterNames.contains("silent")

    // intent の属性読み込み。MGRe がセットした属性はこのメソッドを通して最大一度しか読まれない
    val Intent.isMGReSecure: Boolean
        get() {
            // An absent extra reads as true, so only intents marked by dropMGReSecureFlag report
            // false, and only on their first read.
            val isSecure = getBooleanExtra(KEY_CALLED_BY_MGRE_INSIDE, true)
            // 値を読んだら即座に状態を初期化する
            if (hasExtra(KEY_CALLED_BY_MGRE_INSIDE)) removeExtra(KEY_CALLED_BY_MGRE_INSIDE)
            return isSecure
        }

    // intent に MGRe 内部からの呼び出しではない印として false を書き込む
    fun dropMGReSecureFlag(
        intent: Intent
    ):Intent{
        intent.putExtra(KEY_CALLED_BY_MGRE_INSIDE, false)
        return intent
    }

    // referer 比較による内部遷移判定
    fun isCalledByMGReInside(activity: Activity): Boolean {
            val intent = activity.intent
            // 呼び出し元が任意に設定できる referrer の extra がある場合は内部遷移とみなさない
            if (intent != null && (intent.hasExtra(Intent.EXTRA_REFERRER) || intent.hasExtra(Intent.EXTRA_REFERRER_NAME))) return false
            val uri = activity.referrer ?: return false
            // Activity.referrer is an android-app URI whose host is the calling package, so a
            // match means this app launched the Activity. A null referrer counts as external.
            return activity.packageName == uri.host
        }
}
