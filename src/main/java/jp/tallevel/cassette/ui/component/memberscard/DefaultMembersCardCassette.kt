/*
 * Renders a members-card cassette in Compose from a StateFlow of CardData. It chooses a barcode or
 * QR layout from the card's layout type, or shows a blank placeholder card, with an optional
 * spinner, when no layout type is known. Tapping the cassette toggles the activity window's
 * brightness override, and the container state flow resets brightness to the system default
 * whenever the cassette is reported as not visible. A nested ViewModel downloads the member's
 * barcode image with OkHttp on the IO dispatcher and stores the decoded bitmap through
 * SharedPreferencesManager. Each composition also writes the current card into prefs.
 */
package jp.tallevel.cassette.ui.component.memberscard

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
 * The data and containerStateFlow flows drive all rendering and brightness behaviour; prefs
 * defaults to the SharedPreferencesManager singleton, so several cassettes write to the same store
 * unless another one is passed in.
 */
class DefaultMembersCardCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation,
    private val data: StateFlow<CardData>,
    private val containerStateFlow: StateFlow<CassetteContainerState>,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
) : CassetteClass, CassetteContentInterface.CassetteContent {
    /**
     * The state is read once per composition through collectAsState, so each new CardData emission
     * recomposes this body. The activity is null when the context is not an Activity, and then
     * every brightness call below does nothing.
     */
    override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = {
        val state = data.collectAsState().value

        val context = LocalContext.current
        val activity = context as? Activity

        val viewModel = viewModel<CustomViewModel>()

        LaunchedEffect(containerStateFlow) {
            // collectLatest handles each container state. Only the not-visible case acts, so
            // becoming visible again never brightens the screen by itself.
            containerStateFlow.collectLatest { result ->
                if (!result.isVisibleToUser) {
                    // Passing false sets BRIGHTNESS_OVERRIDE_NONE, which hands screen brightness
                    // back to the system when the cassette leaves view.
                    setScreenBrightness(activity, false)
                }
            }
        }

        LaunchedEffect(state.membersCard?.member?.barcodeImage) {
            // Keyed on the barcode image URI, this reruns whenever that URI changes, using the
            // state captured at that moment.
            viewModel.fetchAndSaveBarcode(
                data = state,
                prefs = prefs
            )
        }

        val membersCard = state.membersCard

        prefs.setMembersCard(membersCard = membersCard)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    // indication is null, so the tap toggles brightness without a ripple.
                    toggleBrightness(activity)
                }
        ) {
            // A null layout type covers both a missing membersCard and a card with no layout type;
            // any other LayoutType value renders nothing.
            when (membersCard?.layoutType) {
                LayoutType.BARCODE -> {
                    BarcodeCassetteComposable(
                        membersCard = state.membersCard,
                        barcodeBitmap = state.barcodeBitmap,
                        balance = state.balance,
                    )
                }

                LayoutType.QR -> {
                    QrCassetteComposable(
                        card = state.membersCard,
                        barcodeBitmap = state.barcodeBitmap,
                        balance = state.balance,
                    )
                }

                // Placeholder shown until a card with a layout type arrives.
                null -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(appBackgroundColor())
                            .clickable { },
                        contentAlignment = Alignment.Center
                    ) {
                        // A white 110 dp card with empty content keeps the cassette's height
                        // stable while no card is loaded.
                        ElevatedCard(
                            modifier = Modifier
                                .background(appBarcodeBackgroundColor())
                                .height(110.dp)
                                .fillMaxWidth()
                                .padding(8.dp),
                            shape = RoundedCornerShape(6.dp),
                            colors = CardDefaults.cardColors().copy(
                                containerColor = Color.White,
                            ),
                            content = {
                            }
                        )

                        // The spinner is centred over the placeholder by the parent Box's
                        // contentAlignment.
                        if (state.showProgress) {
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

    // Switches between full brightness and the system default brightness.
    private fun toggleBrightness(activity: Activity?) {
        activity?.window?.let { window ->
            val attributes = window.attributes
            attributes?.apply {
                // If the override is NONE (-1f), it becomes FULL (1f). Any other value, including
                // a partial level set elsewhere, goes back to NONE.
                val curBrightness = screenBrightness
                screenBrightness =
                    if (curBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                        WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
                    } else {
                        WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                    }
                // Assigning the attributes back to the window is what makes the window apply the
                // new brightness; mutating the returned object alone does not.
                window.attributes = this
            }
        }
    }

    /**
     * Unlike toggleBrightness, this sets the override to FULL or NONE directly, whatever the
     * current value is.
     */
    private fun setScreenBrightness(activity: Activity?, toBright: Boolean) {
        activity?.window?.let { window ->
            val attr = window.attributes
            attr?.apply {
                screenBrightness =
                    if (toBright) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                window.attributes = this
            }
        }
    }

    /**
     * Held by the composition's ViewModelStoreOwner, so barcodeUri outlives recompositions of the
     * cassette.
     */
    class CustomViewModel : ViewModel() {
        /**
         * Backed by Compose state, so composables that read toBright recompose when toggle flips
         * it.
         */
        private val _toBright = mutableStateOf(false)
        /**
         * URI of the last barcode image that was successfully downloaded and saved.
         */
        private var barcodeUri: Uri? = null
        val toBright get() = _toBright.value

        fun toggle() {
            _toBright.value = !_toBright.value
        }

        suspend fun fetchAndSaveBarcode(data: CardData, prefs: SharedPreferencesManager) {
            // Guards run in order: no URI, the same URI as the last saved one, or a bitmap already
            // present in CardData each skip the download.
            val uri: Uri = data.membersCard?.member?.barcodeImage ?: return
            if (barcodeUri == uri) return
            if (data.barcodeBitmap != null) return
            coroutineScope {
                val bitMap = fetchImageBitmap(
                    uri = uri
                )
                // A failed download leaves barcodeUri unchanged, so a later call with the same URI
                // tries again.
                if (bitMap != null) {
                    barcodeUri = uri
                    prefs.setBarcodeImage(bitmap = bitMap)
                }
            }
        }


        /**
         * The call runs on Dispatchers.IO because execute() blocks. Any exception is caught,
         * logged and turned into null.
         */
        private suspend fun fetchImageBitmap(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
            kotlin.runCatching {
                val request = Request.Builder()
                    .url(uri.toString())
                    .build()
                val client = OkHttpClient()
                // A null body gives null, and decodeByteArray returns null for bytes it cannot
                // decode, so the caller only ever sees a decoded Bitmap or null.
                client.newCall(request).execute().body?.bytes()?.let {
                    BitmapFactory.decodeByteArray(
                        it, 0, it.size
                    )
                }
            }.onFailure {
                // Failures are logged as warnings and not rethrown, so the LaunchedEffect that
                // started the download never fails because of them.
                MGReLogger.w(it)
            }.getOrNull()
        }
    }
}
