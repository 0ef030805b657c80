/*
 * Forms the shared base of linked membership card views, whose subclasses supply the card image,
 * barcode image and text views plus how card data is shown. setAccount shows a live account: it
 * fills the card, applies rank text colors, caches the card in SharedPreferences, downloads the
 * card image in a coroutine and caches it as Base64, and either generates the barcode or loads it
 * and caches the bitmap. restoreMember rebuilds the card from those cached values and reports
 * whether anything could be shown. Attaching to the window wires the card tap to cardClickListener
 * and runs the subclass hooks.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.image.MGReImageLoaderInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account
import jp.tallevel.membership.domain.model.MembershipTextColorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 連携会員証ViewClass
 *
 * @param context           コンテキスト
 * @param attrs             属性情報
 * @param defStyleAttr      属性情報
 *
 */
abstract class MembershipCardBaseView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * １次元バーコード
     */
    protected var barcodeUtil: BarcodeUtil = BarcodeUtil.get()

    /**
     * カードイメージView
     */
    abstract fun getCardImage(): ImageView

    /**
     * バーコード
     */
    abstract fun getBarcodeImage(): ImageView

    /**
     * Text views recolored by setTextColorType for the member's rank.
     */
    abstract fun getTextViews(): Array<AppCompatTextView>

    /**
     * バーコードの幅を必要に応じて調整する
     */
    open fun adjustBarcodeWidthIfNeeded() { }

    /**
     * バーコードの高さを必要に応じて調整する
     */
    open fun adjustBarcodeHeightIfNeeded() { }

    /**
     * Subclass hook run on attach before the tap listener is set and the barcode width is
     * adjusted.
     */
    open fun onAttachView() { }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The click lambda reads cardClickListener at tap time, so a listener assigned after
        // attach still receives taps.
        onAttachView()

        // カードクリックイベントを通知
        getCardImage().setOnClickListener { v ->
            cardClickListener?.onClick(v)
        }

        adjustBarcodeWidthIfNeeded()
    }

    /**
     * 連携会員証イベントリスナー
     */
    var cardClickListener: View.OnClickListener? = null

    /**
     * 会員証情報の設定
     *
     * @param account     アカウント
     */
    fun setAccount(account: Account) {
        visibility = View.VISIBLE
        setMembersCard(account.membersCard)
        setTextColorType(account.membersCard.rank.textColorType)

        // SharedPreference保有
        SharedPreferencesManager.getInstance().setMembersCard(account.membersCard)
        // Network work moves to IO inside fetchImageByteArray, while the image load and caching
        // resume on the main thread; a failed request or non-success status leaves the card image
        // and its cache unchanged.
        CoroutineScope(Dispatchers.Main).launch {
            val imageBytes = try {
                fetchImageByteArray(account.membersCard.rank.cardImage)
            } catch (e: Exception) {
                MGReLogger.w(e)
                null
            }
            imageBytes?.let {
                try {
                    MGReImageLoader.load(getCardImage().context, it).into(getCardImage())
                    // Stored as Base64 text so restoreMember can decode it back into bytes.
                    val base64 = Base64.encodeToString(it, Base64.DEFAULT)
                    // sharedPreferenceにも保持
                    SharedPreferencesManager.getInstance().setMemberCardImageBase64(base64)
                } catch (e: Exception) {
                    MGReLogger.w(e)
                }
            }
        }

        // With app generation on, the barcode is drawn from the account code; otherwise the server
        // image is loaded and the transform callback caches the bitmap for restoreMember.
        if (barcodeUtil.isAppGenEnabled) {
            val barcodeBitmap = barcodeUtil.createMembershipCardBarcodeBitmap(account.account.code)
            getBarcodeImage().setImageBitmap(barcodeBitmap)
        } else {
            MGReImageLoader.loadAsBitmap(context, account.membersCard.member.barcodeImage)
                .intoAsBitmap(getBarcodeImage(), object : MGReImageLoaderInterface.TransformCallback {
                    override fun transform(bitmap: Bitmap): Bitmap {
                        // 取得したバーコード画像を保持
                        SharedPreferencesManager.getInstance().barcodeImage = bitmap
                        return bitmap
                    }
                })
        }
        adjustBarcodeHeightIfNeeded()
    }

    /**
     * 会員情報の復元 (Shared Preferenceから連携会員証を復元する)
     */
    fun restoreMember(): Boolean {
        // All cached values are read independently, so any subset may be present.
        val membersCard: Account.MembersCard? = SharedPreferencesManager.getInstance().membersCard
        val cardImage: Bitmap? = SharedPreferencesManager.getInstance().membersCardImage

        val code = SharedPreferencesManager.getInstance().membersCard?.member?.code
        // With app generation on, the barcode is redrawn from the cached member code rather than
        // read from a cached bitmap.
        val barcodeImage: Bitmap? = if (barcodeUtil.isAppGenEnabled) {
            barcodeUtil.createMembershipCardBarcodeBitmap(code)
        } else {
            SharedPreferencesManager.getInstance().barcodeImage
        }

        val base64 = SharedPreferencesManager.getInstance().memberCardImageBase64
        val imageByteArray = try {
            // Undecodable Base64 throws; the catch logs it and falls back to the cached bitmap.
            base64?.run { Base64.decode(this, Base64.DEFAULT) }
        } catch (e: Throwable) {
            MGReLogger.w(e)
            null
        }

        // Any one cached image is enough to show the card; for example, only a barcode present
        // makes the view visible and returns true, while all three missing returns false and
        // leaves the view untouched.
        if (imageByteArray != null || cardImage != null || barcodeImage != null) {
            visibility = View.VISIBLE

            membersCard?.run {
                setMembersCard(this)
                setTextColorType(this.rank.textColorType)
            }

            // Decoded bytes take priority over the cached bitmap; if both are missing the card
            // image is set to null.
            if (imageByteArray != null) {
                MGReImageLoader.load(getCardImage().context, imageByteArray)
                    .into(getCardImage())
            } else {
                getCardImage().setImageBitmap(cardImage)
            }
            barcodeImage?.run { getBarcodeImage().setImageBitmap(this) }

            val viewTreeObserver = getBarcodeImage().viewTreeObserver
            // Height adjustment waits for the first layout pass, when the barcode has real
            // dimensions, then removes itself so it runs once.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing a listener from an observer that is no longer alive throws, so the
                    // check guards the removal.
                    if (viewTreeObserver.isAlive) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        adjustBarcodeHeightIfNeeded()
                    }
                }
            })
            return true
        }
        return false
    }

    /**
     * 会員証の設定
     */
    abstract fun setMembersCard(membersCard: Account.MembersCard)

    /**
     * 会員ランク別の文字色の設定
     */
    private fun setTextColorType(textColorType: MembershipTextColorType) {
        getTextViews().forEach {
            it.setTextColor(textColorType.color)
            // Text shadows are cleared by a zero radius only when the rank has none; otherwise any
            // existing shadow stays.
            if (!textColorType.hasShadow) {
                it.setShadowLayer(0.0f, 0.0f, 0.0f, textColorType.color)
            }
        }
    }

    /**
     * 画像のダウンロード
     */
    private suspend fun fetchImageByteArray(uri: Uri): ByteArray? {
        // A new client is built on each download.
        val client = OkHttpClient() // HttpClient の初期化
        val request = Request.Builder()
            .url(uri.toString())
            .build()
        return withContext(Dispatchers.IO) {
            // use closes the response; a success with no body also yields null.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    response.body?.bytes()
                } else {
                    null
                }
            }
        }
    }
}
