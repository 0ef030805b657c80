/*
 * Entry activity for launches from deep links, notifications and Firebase Dynamic Links (FDL).
 * onCreate prepares store detection and sync data, registers the FDL handler, and then either
 * shows a progress view for FDL intents, routes the intent at once if the splash was already
 * shown, or shows the splash once and routes after SPLASH_TIMEOUT. handleIntent sends signed-out
 * users to the login deep link target or the walkthrough, and signed-in users to the main screen
 * with notification extras once synchronization is ready. The FDL listener rewrites a resolved
 * link into the app URL scheme and routes it through handleIntent as a new intent.
 */
package jp.tallevel.app.service

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import java.util.Locale
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.ActivitySimpleProgressBinding
import jp.tallevel.app.databinding.ActivitySplashBinding
import jp.tallevel.app.module.CustomLoginDeeplinkModule
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.InStoreDetectionManager
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.manager.synchronize.SynchronizeHelper
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.webview.ec.MGReAmazonPayWebViewListener

/**
 * ディープリンク・通知・FDLからの起動を振り分けるActivity
 */
class DeepLinkEntryPointActivity : AppCompatActivity(), StartupCancelSetting {

    companion object {
        /** スプラッシュの表示時間 */
        const val SPLASH_TIMEOUT = 2000L

        /**
         * このActivityを起動する Intent
         */
        fun createIntent(): Intent {
            return Intent(MGReBaseApplication.getAppContext(), DeepLinkEntryPointActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 店舗検知の初期化
        InStoreDetectionManager().initialize()

        // 期限切れなら同期データを更新
        SynchronizeHelper.get().updateIfExpired()

        // 起動したインテントに対して FDLのハンドラを登録する
        val entryIntent = intent
        // Registered for every launch intent, not only FDL ones; the listeners are bound to this
        // activity, so they stop being called once it stops.
        registerFirebaseDynamicLinksHandler(entryIntent)

        // FDLインテントの場合スプラッシュを出さない
        if (isFirebaseDynamicLinksIntent(entryIntent)) {
            setContentView(ActivitySimpleProgressBinding.inflate(layoutInflater).root)
            // For an FDL intent, the success listener later calls handleIntent with a rebuilt
            // intent. If no link resolves, the original intent is handled instead.
            return
        }

        // 一度だけ表示するスプラッシュを表示する
        val myApp = MyApplication.getInstance()
        // The flag lives on the application object, so the splash appears once per process and
        // later launches route immediately.
        if (myApp.isSplashDone) {
            handleIntent(intent)
        } else {
            // 起動処理を一回キャンセルする
            MyApplication.getInstance().cancelStartup()

            // Set before the splash appears so a later instance created during the delay skips it.
            myApp.isSplashDone = true

            val binding = DataBindingUtil.setContentView<ActivitySplashBinding>(
                this,
                R.layout.activity_splash
            )
            setContentView(binding.root)

            // スプラッシュ表示後、SPLASH_TIMEOUT経過でIntentを処理する
            val splashHandler = Handler(Looper.getMainLooper())
            binding.rootLayout.visibility = View.VISIBLE

            val splashRunnable = object : Runnable {
                override fun run() {
                    // Reads the activity's current intent when it runs; onNewIntent does not call
                    // setIntent, so this is still the launching intent.
                    handleIntent(intent)
                }
            }
            // Routing starts 2000 ms after the splash is shown.
            splashHandler.postDelayed(splashRunnable, SPLASH_TIMEOUT)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents delivered to an existing instance are routed right away, with no splash or FDL
        // handling.
        handleIntent(intent)
    }

    /**
     * Intentを分岐させて、Activityへ遷移させる
     */
    private fun handleIntent(intent: Intent) {
        // The "uri" extra comes first because the FDL handler puts the rewritten link there;
        // notification intents use KeyNotificationUrlscheme.
        var uriLink = intent.getStringExtra("uri")
        if (uriLink == null) uriLink = intent.getStringExtra("KeyNotificationUrlscheme")

        // A string id such as "12" gives 12; a missing or non-numeric string such as "abc" falls
        // back to the KeyNotificationId int extra, and to -1 when that is absent too.
        val notificationId = intent.getStringExtra("notification_id")?.toIntOrNull()
            ?: intent.getIntExtra("KeyNotificationId", -1)

        // ログイン判定
        if (!AccountManager.isAuthorized()) {
            // 未ログイン時
            val parsePath = intent.dataString?.substringBefore("?")

            if (hasLoginDeeplinkModule() &&
                CustomLoginDeeplinkModule.get().targetUrlScheme == parsePath
            ) {
                // The custom transition is applied only when other activities sit below this one
                // in the task.
                if (!isTaskRoot) {
                    overridePendingTransition(R.anim.enter_from_right, R.anim.enter_from_right)
                }
                // ログイン用ディープリンクの遷移先へ
                startActivity(CustomLoginDeeplinkModule.get().getTargetIntent(intent.dataString))
            } else {
                // 通常のワークスルーへ
                startActivity(MGReBaseApplication.getInstance().activityLocator.walkThroughIntent)
                // Only the walkthrough branch finishes this activity; the login deep link branch
                // leaves it in the task.
                finish()
            }
            // Signed-out launches never reach the main screen intent or the sync wait below.
            return
        }

        // メイン画面へ遷移するIntent
        val mainActivityIntent =
            MGReBaseApplication.getInstance().activityLocator.mainActivityIntent
        // CLEAR_TOP brings an existing main screen forward and removes activities above it;
        // NEW_TASK allows starting it from this entry point.
        mainActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

        // 通知情報を引き継ぐ
        mainActivityIntent.putExtra(
            "KeyNotificationTimestamp",
            System.currentTimeMillis()
        )

        if (uriLink != null) {
            mainActivityIntent.putExtra("KeyNotificationUrlscheme", uriLink)
        }
        // Always added, so the main screen receives -1 when the launch carried no notification id.
        mainActivityIntent.putExtra("KeyNotificationId", notificationId)
        // The original link is passed on so the main screen can read the same data URI.
        mainActivityIntent.data = intent.data

        // 次回の起動処理をキャンセルする
        MGReBaseApplication.getInstance().cancelNextStartup()

        // アプリ外からの呼び出しならセキュアフラグを落とす
        if (!UrlSchemeUtil.isCalledByMGReInside(this)) {
            // Intents started from outside the app lose the secure flag before the main screen
            // sees them.
            UrlSchemeUtil.dropMGReSecureFlag(mainActivityIntent)
        }

        // 同期完了を待って遷移
        SynchronizeHelper.get().startWhenReady(lifecycleScope) {
            // Navigation and finish wait for synchronization; the wait is run in this activity's
            // lifecycleScope.
            startActivity(mainActivityIntent)
            finish()
        }
    }

    private fun hasLoginDeeplinkModule(): Boolean {
        // True only when the login deep link module is registered as a URI listener.
        return UriPageMoveManager.containsUriModelListener(CustomLoginDeeplinkModule::class.java)
    }

    private fun registerFirebaseDynamicLinksHandler(deepLinkIntent: Intent) {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(deepLinkIntent)
            .addOnSuccessListener(
                this
            ) { pendingDynamicLinkData ->
                if (pendingDynamicLinkData?.link == null) {
                    // When no link resolves, only FDL intents are routed here, because onCreate
                    // returned early for them and left the progress view showing; other intents
                    // were already routed by onCreate.
                    if (isFirebaseDynamicLinksIntent(deepLinkIntent)) handleIntent(deepLinkIntent)
                    return@addOnSuccessListener
                }
                pendingDynamicLinkData?.let {

                    it.link?.let { dynamicLink ->

                        MyApplication.getCustomizedGAManager().sendFdlEvent(dynamicLink)

                        // Amazon Pay links are consumed by that listener, and this activity closes
                        // without any routing.
                        if (MGReAmazonPayWebViewListener.handleAmazonPayDeepLink(dynamicLink)) {
                            finish()
                            return@addOnSuccessListener
                        }

                        // リンクをアプリのURLスキームに置き換える
                        val urlScheme = UrlSchemeUtil.getScheme()
                        val uriString = dynamicLink.buildUpon()
                            .scheme(urlScheme)
                            .authority("")
                            .build()
                            .toString()
                        val uri =
                            Uri.parse(uriString.replaceFirst("$urlScheme:///", "$urlScheme://"))

                        // A fresh intent carries the link both as data and as the "uri" extra that
                        // handleIntent reads first.
                        val intent = Intent()
                        intent.putExtra("uri", uri.toString())
                        intent.data = uri
                        handleIntent(intent)
                    }
                }
            }
            .addOnFailureListener(
                this
            ) {
                // On failure an FDL intent is routed unchanged so the progress view does not stay
                // on screen.
                if (isFirebaseDynamicLinksIntent(deepLinkIntent)) handleIntent(deepLinkIntent)
            }
    }

    /**
     * FirebaseDynamicLinksのUriIntentか
     * @return true->FDLのIntent false->FDLのIntentでない
     */
    private fun isFirebaseDynamicLinksIntent(intent: Intent): Boolean {
        val data = intent.data ?: return false
        val scheme = data.scheme?.lowercase(Locale.getDefault())
        val domain = data.authority
        // The scheme is compared case-insensitively, but the authority must exactly match the
        // configured domain string.
        return scheme == "https" && domain == ResourceUtils.getString(R.string.firebase_dynamics_links_domain)
    }
}
