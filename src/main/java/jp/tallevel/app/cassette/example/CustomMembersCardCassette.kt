/*
 * Renders a members card from a StateFlow of CardData and chooses a barcode, QR or placeholder
 * layout from the card's layout type. A tap anywhere on the card flips the Activity window's
 * brightness between full and the system setting. The brightness goes back to the system setting
 * whenever the container state reports the cassette as not visible to the user. A nested ViewModel
 * downloads the member's barcode image with OkHttp and saves the decoded bitmap to
 * SharedPreferencesManager. It skips the download when a bitmap is already present or when the
 * same URI was already saved.
 */
package jp.tallevel.app.cassette.example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.tallevel.app.ui.compose.appBackgroundColor
import jp.tallevel.app.ui.compose.appBarcodeBackgroundColor
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.cassette.ui.component.memberscard.CardData
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.membership.domain.model.LayoutType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The card content comes from data, and visibility comes from containerStateFlow. prefs receives
 * the members card and the downloaded barcode bitmap.
 */
class CustomMembersCardCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation,
    private val data: StateFlow<CardData>,
    private val containerStateFlow: StateFlow<CassetteContainerState>,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.instance
) : CassetteClass, CassetteContentInterface.CassetteContent {
    override fun compose(): @Composable (onLinkClick: (CassetteLink) -> Unit) -> Unit {
        return { onLinkClick ->
            val data by data.collectAsState()
            // When the composition context is not an Activity, this is null. Both brightness
            // helpers then return without doing anything.
            val context = LocalContext.current as? Activity
            val viewModel: CustomViewModel = viewModel()

            // コルーチンスコープで呼び出し
            LaunchedEffect(containerStateFlow, context) {
                containerStateFlow.collectLatest {
                    if (!it.isVisibleToUser) {
                        setScreenBrightness(context, false)
                    }
                }
            }

            // The Unit key runs the effect once per composition entry. It passes the CardData
            // value that was current at that moment.
            LaunchedEffect(Unit) {
                viewModel.fetchAndSaveBarcode(data, prefs)
            }

            val layoutType = data.membersCard?.layoutType
            // This runs on every recomposition and stores the current members card, even when it
            // is null.
            prefs.setMembersCard(data.membersCard)

            // indication = null shows no ripple on tap. The remembered interaction source keeps
            // one instance across recompositions.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember {
                            MutableInteractionSource()
                        },
                        indication = null
                    ) { toggleBrightness(context) },
                contentAlignment = Alignment.TopStart
            ) {
                // Any layout type other than BARCODE, QR or null falls to the empty else branch
                // and draws nothing inside the box.
                when (layoutType) {
                    LayoutType.BARCODE -> CustomBarcodeCassetteComposable(
                        membersCard = data.membersCard,
                        barcodeBitmap = data.barcodeBitmap,
                        balance = data.balance
                    )

                    LayoutType.QR -> CustomQrCassetteComposable(
                        card = data.membersCard,
                        barcodeBitmap = data.barcodeBitmap,
                        balance = data.balance
                    )

                    // With no members card loaded yet, an empty white card is drawn at the fixed
                    // 110 dp height. A small spinner appears over it while showProgress is true.
                    null -> {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(appBackgroundColor())
                                .clickable(
                                    enabled = false,
                                    onClick = { }
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            val elevatedCardColors = CardDefaults.cardColors()
                                .copy(containerColor = Color.White)
                            ElevatedCard(
                                modifier = Modifier
                                    .background(appBarcodeBackgroundColor())
                                    .height(110.dp).fillMaxWidth().padding(8.dp),
                                shape = RoundedCornerShape(6.dp),
                                colors = elevatedCardColors,
                            ) {
                            }
                            if (data.showProgress) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(24.dp),
                                    color = Color.LightGray,
                                    strokeWidth = 2.dp
                                )
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * A brightness of -1f means no override, so the system brightness applies. For example, -1f
     * becomes 1f, and 1f or any other value such as 0.5f becomes -1f.
     */
    private fun toggleBrightness(activity: Activity?) {
        val localActivity = activity ?: return
        val layoutParams = localActivity.window?.attributes ?: return
        layoutParams.screenBrightness =
            if (layoutParams.screenBrightness == -1f) 1f else -1f
        // The modified attributes are assigned back to the window so that the new brightness takes
        // effect.
        localActivity.window?.attributes = layoutParams
    }

    private fun setScreenBrightness(activity: Activity?, toBright: Boolean) {
        val localActivity = activity ?: return
        val layoutParams = localActivity.window?.attributes ?: return
        // true forces full brightness. false removes the override and restores the system setting.
        layoutParams.screenBrightness = if (toBright) 1f else -1f
        localActivity.window?.attributes = layoutParams
    }

    class CustomViewModel: ViewModel() {
        /**
         * This holds the URI of the last barcode that was downloaded and saved. Because it lives
         * in the ViewModel, it outlasts recompositions of the card.
         */
        private var barcodeUri: Uri? = null

        private val _toBright = mutableStateOf(false)
        val toBright: Boolean
            get() = _toBright.value

        fun toggle() {
            _toBright.value = !_toBright.value
        }

        /**
         * It returns early when the card has no barcode URI, when the URI matches the last saved
         * one, or when data already carries a bitmap. barcodeUri is set only after a successful
         * decode, so a failed download is tried again on a later call.
         */
        suspend fun fetchAndSaveBarcode(data: CardData, prefs: SharedPreferencesManager) {
            val cacheUri = data.membersCard?.member?.barcodeImage
            if (cacheUri == null || barcodeUri == cacheUri) return
            if (data.barcodeBitmap != null) return

            coroutineScope {
                val bmp = fetchImageBitmap(cacheUri)
                if (bmp != null) {
                    barcodeUri = cacheUri
                    prefs.setBarcodeImage(bmp)
                }
            }
        }

        /**
         * The request runs on the IO dispatcher. Any exception thrown while building, executing or
         * decoding is logged and turned into null.
         */
        private suspend fun fetchImageBitmap(uri: Uri): Bitmap? {
            return withContext(Dispatchers.IO) {
                runCatching {
                    val client = OkHttpClient()
                    val request = Request.Builder()
                        .url(uri.toString())
                        .build()
                    val response = client.newCall(request).execute()
                    val imageBytes = response.body?.bytes()
                    // A missing response body gives null. BitmapFactory also returns null for
                    // bytes it cannot decode.
                    imageBytes?.let { bytes -> BitmapFactory.decodeByteArray(bytes, 0, imageBytes.size) }
                }.onFailure {
                    MGReLogger.w(it)
                }.getOrNull()
            }
        }
    }
}
