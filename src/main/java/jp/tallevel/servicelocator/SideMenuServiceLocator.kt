/*
 * Defines how each side menu item opens its screen. An app implements this interface: it must
 * supply the abstract Intent factories (login, point merge, account edit, sign-up, restore) and
 * may override the other members, which have default bodies. Each default get…Intent passes the
 * given title to that screen's createIntent. The three onClickToMove handlers start their activity
 * from the given Context, using attr.label. The other click and scan callbacks have empty default
 * bodies. The three WebView factories share one flow: read the attribute's url, log and return
 * null if it is absent, otherwise build a web view Intent titled by getLabelString().
 */
package jp.tallevel.servicelocator

import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.scan.ScanActivity
import jp.tallevel.coupon.kotlin.ui.CouponTopActivity
import jp.tallevel.coupon.kotlin.ui.history.CouponHistoryActivity
import jp.tallevel.information.ui.list.kotlin.InformationListActivity
import jp.tallevel.membership.ui.codepin.CodePinActivity
import jp.tallevel.membership.ui.profile.ProfileActivity
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.stampcard.ui.StampCardActivity
import jp.tallevel.store.ui.favorite.kotlin.FavoriteStoresActivity
import jp.tallevel.store.ui.map.kotlin.StoreMapActivity
import jp.tallevel.version.VersionActivity
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * 利用いただくアプリで実装する定義と処理（サイドメニュー機能）
 * サイドメニューからの各画面の起動パターンを定義する
 */
interface SideMenuServiceLocator {

	/**
	 * バーコードスキャン時のメニュー属性
	 */
	var barcodeAttribute: SideMenuAttribute?

	/**
	 * QRスキャン時のメニュー属性
	 */
	var qrAttribute: SideMenuAttribute?

	/**
	 * バーコードスキャン画面起動
	 */
	fun getBarcodeScanIntent(title: String, optionalLabel: String?, widthRatio: Float? = 0.75f, heightFactor: Float? = 1.0f): Intent =
		ScanActivity.createBarcodeIntent(description = optionalLabel ?: "", title = title, widthRatio = widthRatio, heightFactor = heightFactor)

	/**
	 * QRスキャン画面起動
	 */
	fun getQrScanIntent(title: String, optionalLabel: String?): Intent =
		ScanActivity.createQrIntent(description = optionalLabel ?: "", title = title)

	/**
	 * ログアウト処理
	 */
	fun onClickLogout(context: Context, attr: SideMenuAttribute) {}

	/**
	 * 外部システムの独自処理
	 */
	fun onClickExternalSystem(context: Context, attribute: SideMenuAttribute) {}

	/**
	 * アプリ内ブラウザで開く
	 */
	fun onClickInAppBrowser(context: Context, attribute: SideMenuAttribute) {}

	/**
	 * アプリ内ディープリンク
	 */
	fun onClickDeepLink(context: Context, attribute: SideMenuAttribute) {}

	/**
	 * 移行案内を表示するかどうか
	 */
	fun shouldShowMigrationNotice(context: Context, attr: SideMenuAttribute?): Boolean = false

	/**
	 * ログイン画面起動
	 */
	fun getLoginIntent(title: String): Intent?

	/**
	 * ポイント統合画面起動
	 */
	fun getPointMergeIntent(title: String): Intent?

	/**
	 * QR内のURL・アプリ内ディープリンクを受け付けるかどうか
	 */
	fun isAcceptQr(uri: Uri?): Boolean = true

	/**
	 * バーコード検知時の処理
	 */
	fun onBarcodeDetected(context: Context, detectedStr: String) {}

	/**
	 * QR検知時の処理
	 */
	fun onQrDetected(context: Context, detectedStr: String) {}

	/**
	 * バーコードスキャン時の処理
	 */
	fun onScanBarcode(attr: SideMenuAttribute) {}

	/**
	 * QRスキャン時の処理
	 */
	fun onScanQr(attr: SideMenuAttribute) {}

	/**
	 * お気に入り店舗一覧画面起動
	 */
	fun getFavoriteStoreListIntent(title: String): Intent = FavoriteStoresActivity.createIntent(title)

	/**
	 * お気に入りブランド画面起動
	 */
	fun getFavoriteBrandIntent(title: String): Intent = FavoriteBrandsActivity.createIntent(false, title)

	/**
	 * お知らせ一覧画面の起動
	 */
	fun getInformationIndexIntent(title: String): Intent = InformationListActivity.createIntent(title)

	/**
	 * スタンプカード画面起動
	 */
	fun getStampCardIntent(title: String? = null): Intent = StampCardActivity.createIntent(title = title)

	/**
	 * 会員情報表示画面起動
	 */
	fun getProfileIntent(title: String): Intent = ProfileActivity.createIntent(false, title)

	/**
	 * コードPIN認証画面起動
	 */
	fun getCodePinIntent(title: String): Intent = CodePinActivity.createIntent(title)

	/**
	 * これまでのご利用クーポン一覧起動
	 */
	fun onClickToMoveCouponHistoryIndex(context: Context, attr: SideMenuAttribute) {
		// Unlike the get…Intent methods, this handler starts the screen itself and returns
		// nothing, so overriding it replaces the whole launch step, not just the Intent.
		context.startActivity(CouponHistoryActivity.createIntent(attr.label))
	}

	/**
	 * クーポン一覧起動
	 */
	fun onClickToMoveCouponIndex(context: Context, attr: SideMenuAttribute) {
		// Same flow as the coupon history handler, with the label passed as the coupon top
		// screen's title.
		context.startActivity(CouponTopActivity.createIntent(attr.label))
	}

	/**
	 * 店舗一覧起動
	 */
	fun onClickToMoveStoreIndex(context: Context, attr: SideMenuAttribute) {
		// The label goes in through the named title argument; the rest of the flow matches the
		// coupon handlers.
		context.startActivity(StoreMapActivity.createIntent(title = attr.label))
	}

	/**
	 * 会員情報更新画面起動
	 */
	fun getAccountInfoEditIntent(title: String): Intent?

	/**
	 * ログインアラート表示
	 */
	fun showLoginAlert(context: Context, attr: SideMenuAttribute?, onClickPositive: () -> Boolean = { false }) {}

	/**
	 * 新規会員登録の画面起動
	 */
	fun getSignUpIntent(title: String) : Intent?

	/**
	 * アプリ引き継ぎ画面の起動
	 */
	fun getRestoreIntent(title: String) : Intent?

	/**
	 * SSO対応WebViewの開き方
	 */
	fun getSsoWebViewIntent(attribute: SideMenuAttribute): Intent? {
		// The url is copied to a local val so the null check below smart-casts it to non-null for
		// createIntent.
		val url = attribute.url
		if (url == null) {
			// This is only a debug log. The caller gets null and must handle a menu item that has
			// no url.
			MGReLogger.d("url must not be null")
			return null
		}
		// The second argument is null and canChangeTitle is left at its default, which is what
		// sets this apart from getWebViewIntent.
		return MGReWebViewActivity.createIntent(url, null, title = attribute.getLabelString())
	}

	/**
	 * テナントで自由に利用可能なWebViewの開き方
	 */
	fun getTenantWebViewIntent(attribute: SideMenuAttribute): Intent? {
		// This body matches getSsoWebViewIntent, but as a separate member it lets an
		// implementation change tenant pages without changing SSO pages.
		val url = attribute.url
		if (url == null) {
			MGReLogger.d("url must not be null")
			return null
		}
		return MGReWebViewActivity.createIntent(url, null, title = attribute.getLabelString())
	}

	/**
	 * バージョン情報起動
	 */
	fun getVersionIntent(title: String): Intent = VersionActivity.createIntent(title)

	/**
	 * 指定URLをWebViewで開く（URLがない場合はnull）
	 */
	fun getWebViewIntent(attribute: SideMenuAttribute): Intent? {
		// The same null check as the SSO and tenant variants: with no url, no Intent is built.
		val url = attribute.url
		if (url == null) {
			MGReLogger.d("url must not be null")
			return null
		}
		// canChangeTitle = true is the only difference from the other two WebView factories.
		return MGReWebViewActivity.createIntent(url, null, title = attribute.getLabelString(), canChangeTitle = true)
	}
}
