/*
 * Shows a membership card cassette in Compose by hosting a card view and a point view inside one
 * vertical LinearLayout. Each view comes with a listener that starts once the view is laid out and
 * receives the current account whenever the account flow emits. Tapping the card either opens a
 * dedicated barcode screen or flips a shared view-model flag. That flag, together with the
 * container's visibility, drives the window's screen brightness. On disposal the listeners are
 * stopped, the native view is detached and brightness goes back to the system setting.
 */
package jp.tallevel.cassette.ui.component.memberscard

import android.app.Activity
import android.net.Uri
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.Link
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.datamodel.extensions.isMGReAppScheme
import jp.tallevel.membership.domain.model.LayoutType
import jp.tallevel.membership.ui.DedicatedBarcodeActivity
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCardContainerView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCassetteListenerInterface
import jp.tallevel.membership.ui.kotlin.customviews.MembershipPointView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Account and container state arrive as StateFlows so the composables can react to them; the
 * barcode and resource helpers default to their shared instances.
 */
class ClassicMembersCardCassette(override val input: CassetteDataModel = CassetteDataModel.EMPTY,
                                 override val relation: CassetteRelation,
                                 private val containerStateFlow: StateFlow<CassetteContainerState>,
                                 private val accountStateFlow: StateFlow<Account?>,
                                 private val barcodeUtil: BarcodeUtil = BarcodeUtil.get(),
                                 private val resourceUtils: ResourceUtils = ResourceUtils) :
    CassetteClass, CassetteContentInterface.CassetteContent {
    /**
     * Filled when the native view is first built and emptied on dispose, so it holds the listeners
     * only while the composable is in the tree.
     */
    private val listeners = ArrayList<MembershipViewInterface.ItemListener>()

    /**
     * The onClick callback receives links from the point view; card taps are handled here and are
     * not passed out.
     */
    override fun compose() = @Composable { onClick: (cassetteLink: CassetteLink) -> Unit ->
        val accountState = accountStateFlow.collectAsState()
        // With no key, this and ScreenBrightness get the same CustomViewModel from the same owner,
        // so a toggle here changes the state read there.
        val viewModel: CustomViewModel = viewModel()
        val context = LocalContext.current
        val activity: Activity? = context as? Activity
        // Built once and reused by AndroidView's factory, so the views and their listeners are not
        // recreated on recomposition.
        val nativeView = remember {
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                listeners.add(MembershipCardContainerView().factoryForCassette(context, null,
                    object : MembershipCassetteListenerInterface {
                        override fun onClickCard() {
                            // Nothing happens when no account or no members card is loaded.
                            accountStateFlow.value?.let { account ->
                                account.membersCard?.let { membersCardInfo ->
                                    val isBrightEnable = resourceUtils.getBoolean(R.bool.show_dedicated_barcode)
                                    // True means the card is shown as a barcode. With
                                    // app-generated codes, any non-QR member code counts;
                                    // otherwise the card's layout type must be BARCODE. For
                                    // example, app generation on with a QR code gives false, so
                                    // the tap toggles brightness instead.
                                    val layoutType = if (barcodeUtil.isAppGenEnabled()) {
                                        !barcodeUtil.isQrMemberBarcode()
                                    } else {
                                        membersCardInfo.layoutType == LayoutType.BARCODE
                                    }
                                    // A tap leaves this screen only when the resource flag allows
                                    // the dedicated screen and the card is a barcode; with no
                                    // Activity context it does nothing.
                                    if (isBrightEnable && layoutType) {
                                        activity?.apply {
                                            startActivity(DedicatedBarcodeActivity.createIntent(membersCardInfo))
                                            // Fades the new screen in and uses no exit animation
                                            // for this one.
                                            overridePendingTransition(R.anim.frag_fade_in, 0)
                                        }
                                    } else {
                                        viewModel.toggle()
                                    }
                                }
                            }
                        }

                        // Link taps from the card view are ignored.
                        override fun onClickUri(uri: Uri) = Unit
                    }))
                listeners.add(MembershipPointView().factoryForCassette(context, null,
                    object : MembershipCassetteListenerInterface {
                        override fun onClickCard() = Unit
                        override fun onClickUri(uri: Uri) {
                            // HTTP links open as web links and app-scheme links as URL-scheme
                            // links; any other URI is dropped.
                            when {
                                uri.isHttp -> {
                                    onClick(Link.Web(uri))
                                }
                                uri.isMGReAppScheme -> {
                                    onClick(Link.UrlScheme(uri))
                                }
                            }
                        }
                    }))
                listeners.forEach { listener ->
                    addView(listener.view)
                    // Posting defers start and the first account load until the view's message
                    // queue runs, reading the account value at that moment.
                    listener.view.post {
                        listener.start()
                        accountState.value?.let {
                            listener.loadAccount(it)
                        }
                    }
                }
            }
        }

        // Restarts on each new account value and pushes it to every listener; a null account loads
        // nothing.
        LaunchedEffect(accountState.value) {
            accountState.value?.let { account ->
                listeners.forEach { listener ->
                    listener.loadAccount(account)
                }
            }
        }
        // Keyed on Unit, so cleanup runs only when this composable leaves the composition.
        DisposableEffect(key1 = Unit) {
            onDispose {
                listeners.forEach { listener ->
                    listener.stop()
                }
                listeners.clear()
                // Removes the remembered view from whatever parent still holds it.
                nativeView.parent?.let {
                    (it as? ViewGroup)?.removeView(nativeView)
                }
            }
        }

        AndroidView(factory = { nativeView }, modifier = Modifier.fillMaxWidth())
        ScreenBrightness()
    }

    @Composable
    fun ScreenBrightness() {
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        val activity = context as? Activity
        val viewModel: CustomViewModel = viewModel()
        val brightObserver = viewModel.toBrightState

        // Re-runs whenever the flag flips: it applies the flag at once, then keeps full brightness
        // only while the container reports it is visible to the user.
        LaunchedEffect(Unit, brightObserver.value) {
            setScreenBrightness(activity, viewModel.toBright)
            scope.launch {
                // collectLatest handles each new container state; a hidden container restores
                // system brightness even while the flag is on.
                containerStateFlow.collectLatest { containerState ->
                    setScreenBrightness(activity, viewModel.toBright && containerState.isVisibleToUser)
                }
            }
        }

        // Leaving the composition always returns brightness to the system setting.
        DisposableEffect(key1 = Unit) {
            onDispose {
                setScreenBrightness(activity, false)
            }
        }
    }

    /**
     * 画面の明るさを変更する
     * @param brightness 上げるか、下げるか
     */
    private fun setScreenBrightness(activity: Activity?, brightness: Boolean) {
        // Returns early when there is no Activity or window, so a non-Activity context leaves
        // brightness unchanged.
        val layoutParams = activity?.window?.attributes ?: return
        if (brightness) {
            // 1.0f is full brightness for this window.
            layoutParams.screenBrightness = 1.0f
            // Assigning the attributes back is what makes the window apply the change.
            activity.window?.attributes = layoutParams
        } else {
            // A negative value removes the override and lets the system brightness apply.
            layoutParams.screenBrightness = -1.0f
            activity.window?.attributes = layoutParams
        }
    }

    /**
     * Holds only the brighten flag; as a ViewModel, it outlives recompositions within the same
     * owner.
     */
    class CustomViewModel() : ViewModel() {
        val toBrightState = mutableStateOf(false)
        val toBright get() = toBrightState.value
        fun toggle() {
            // Each qualifying card tap flips between brightened and normal.
            toBrightState.value = !toBrightState.value
        }
    }
}
