/*
 * A debug dialog that lets a developer override layout IDs for the app's bottom-tab modules and
 * open the cassette layout map as a graph in a browser. onCreateDialog snapshots the stored
 * setting and builds a Compose view, and fillDialog sizes the window. Each valid edit in a
 * NumberInputRow is written straight to preferences through updateLayoutId. close compares the
 * stored setting with the snapshot and restarts the app task if they differ. Otherwise it just
 * dismisses.
 */
package jp.tallevel.cassette.debug

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.app.ui.compose.MGReCassetteTheme
import jp.tallevel.cassette.BaseCassetteModule
import jp.tallevel.cassette.core.LayoutTree
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.cassette.ui.component.captionlabel.CaptionLabelComposable
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.ui.basic.MGReTextButton
import jp.tallevel.datamodel.cassette.CaptionLabel
import jp.tallevel.datamodel.cassette.RichText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DevelopCassetteDialog : DialogFragment() {
    /**
     * Snapshot taken in onCreateDialog and compared by equals in close; lateinit, so close must
     * not run before onCreateDialog.
     */
    private lateinit var oldSetting: DebugCassetteSetting
    /**
     * Every read and write of debugCassetteSetting goes through this shared instance, so edits
     * persist as they are typed.
     */
    private val prefs = SharedPreferencesManager.getInstance()

    /**
     * Re-applies the window size on each start, once the dialog's window is showing.
     */
    override fun onStart() {
        super.onStart()
        fillDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        oldSetting = prefs.debugCassetteSetting.copy()
        return Dialog(requireContext()).apply {
            setContentView(createComposeView())
            fillDialog()
        }
    }

    /**
     * Sizes the window to the full display width and to the display height minus a top and a
     * bottom margin, then shifts it down by one margin.
     */
    private fun fillDialog() {
        val displayMetrics = DisplayMetrics().apply {
            dialog?.window?.windowManager?.defaultDisplay?.getMetrics(this)
        }

        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        // 上下30dpずつ
        val margin = (resources.displayMetrics.density * 30).toInt()

        // Example: a 1080×2400 px display at density 3.0 gives a margin of 90 px, a 1080×2220
        // window and y = 90.
        dialog?.window?.setLayout(width, height - (margin * 2))

        val windowLayoutParam = dialog?.window?.attributes
        windowLayoutParam?.y = margin
        dialog?.window?.attributes = windowLayoutParam as WindowManager.LayoutParams
    }

    /**
     * Hosts Screen inside the app theme on a full-size Surface.
     */
    private fun createComposeView() = ComposeView(requireContext()).apply {
        setContent {
            MGReCassetteTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    content = {
                        Screen()
                    }
                )
            }
        }
    }

    /**
     * CLEAR_TASK with NEW_TASK finishes the current task's activities and starts the starting
     * activity fresh, so changed layout IDs take effect. The dialog goes away with its activity
     * instead of being dismissed here.
     */
    private fun close() {
        if (oldSetting != prefs.debugCassetteSetting) {
            val activity = this@DevelopCassetteDialog.activity

            if (activity != null) {
                val intent = MGReBaseApplication.getInstance().activityLocator.startingActivityIntent
                intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            } else {
                dialog?.dismiss()
            }
        } else {
            dialog?.dismiss()
        }
    }

    /**
     * Stacks the scrolling settings under a top-end close icon and a bottom close button; both
     * call close.
     */
    @Composable
    fun Screen() {
        Box(modifier = Modifier.fillMaxSize()) {
            SettingsScreen()

            IconButton(
                onClick = { close() },
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = "閉じる",
                    modifier = Modifier.size(32.dp),
                )
            }

            MGReTextButton(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                text = "閉じる",
                onClick = { close() },
            )
        }
    }

    /**
     * The 40dp top padding keeps the first rows clear of the close icon drawn at the top end of
     * the Box.
     */
    @Composable
    fun SettingsScreen() {
        Column(
            modifier = Modifier
                .padding(top = 40.dp)
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 16.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            LayoutIdSetting()
            Spacer(modifier = Modifier.size(32.dp))
            CaptionLabelComposable(caption = CaptionLabel(null, richText("その他")))
            LayoutMapConfirmation()
        }
    }

    /**
     * On click, builds a LayoutTree from the layout maps and the bottom-tab IDs, renders it as a
     * DOT graph and opens a viewer page with the graph in its query string.
     */
    @Composable
    fun LayoutMapConfirmation() {
        val coroutineScope = rememberCoroutineScope()
        MGReTextButton(
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .fillMaxWidth(),
            text = "LayoutMap有向グラフ確認",
            isPrimary = true,
            onClick = {
                coroutineScope.launch {
                    val bottomTabLayoutIds =
                        BaseCassetteModule.bottomTabLayoutIds

                    val currentLayoutMaps =
                        CassetteLayoutRepository.getLatestMap()?.maps.orEmpty()

                    // With no bottom-tab IDs, the map is fetched by a blocking call moved to the
                    // IO dispatcher. Otherwise the cached latest map is used, or an empty list
                    // when there is none.
                    val actualLayoutMaps = if (bottomTabLayoutIds.isEmpty()) {
                        withContext(Dispatchers.IO) {
                            CassetteLayoutRepository.blockingGetLatestMap(0).maps
                        }
                    } else {
                        currentLayoutMaps
                    }

                    val tree = LayoutTree(
                        raw = actualLayoutMaps,
                        onBottomTabLayouts = bottomTabLayoutIds,
                    )

                    // showOrphan = true asks for orphan nodes to be included in the DOT output.
                    val dotGraph = tree.outputDotGraph(showOrphan = true)

                    // appendQueryParameter encodes the DOT text, so its quotes, braces and
                    // newlines survive in the URL.
                    val url = Uri.parse("https://debug-tools.example/cassette/graph2.html")
                        .buildUpon()
                        .appendQueryParameter("graph", dotGraph)
                        .build()

                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = url
                    // Runs on the scope from rememberCoroutineScope, which is on the main thread,
                    // so the activity can be started here.
                    startActivity(intent)
                }
            },
        )
    }

    /**
     * Maps the five debug module classes to positions 0–4 and keeps the positions whose class is
     * among the app's bottom navigation modules. For example, with only Module1 and Module3
     * registered, the result is [0, 2]. It is recomputed on each read.
     */
    private val bottomIndices: List<Int>
        get() = mapOf(
            0 to DebugCassetteModule1::class.java,
            1 to DebugCassetteModule2::class.java,
            2 to DebugCassetteModule3::class.java,
            3 to DebugCassetteModule4::class.java,
            4 to DebugCassetteModule5::class.java,
        ).mapNotNull { (index, cls) ->
            MGReBaseApplication.getInstance().bottomNavigationModules.firstOrNull { it::class.java == cls }
                ?.run {
                    index
                }
        }

    /**
     * Returns 0 for any exception, such as an index past the end of the settings list.
     */
    private fun getLayoutIdByIndex(index: Int): Long {
        return try {
            prefs.debugCassetteSetting.settings[index].layoutId
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * Rebuilds the list, replacing only the entry at index, and writes the whole setting back. An
     * index outside the list matches nothing and leaves it unchanged.
     */
    private fun updateLayoutId(index: Int, value: Long) {
        prefs.debugCassetteSetting = prefs.debugCassetteSetting.copy(
            settings = prefs.debugCassetteSetting.settings.mapIndexed { i, setting ->
                if (i == index) {
                    setting.copy(layoutId = value)
                } else {
                    setting
                }
            },
        )
    }

    @Composable
    fun LayoutIdSetting(modifier: Modifier = Modifier) {
        // Remembered so the module lookup runs once while this composable stays in the
        // composition.
        val indices = remember { bottomIndices }

        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            CaptionLabelComposable(caption = CaptionLabel(null, richText("レイアウトID設定")))

            // TODO: indexはDebugCassetteSetting#Settingsに合わしているため任意の情報で対応する
            (0..4).forEach {
                // Rows appear only for positions whose debug module is registered; the rest are
                // skipped.
                if (indices.contains(it)) {
                    NumberInputRow(
                        it,
                        getLayoutIdByIndex(it),
                        { index, value ->
                            try {
                                updateLayoutId(index, value)
                            } catch (e: Throwable) {
                                // Any failure while saving shows a short toast with the exception
                                // message instead of crashing the dialog.
                                Toast.makeText(requireContext(), "エラーが発生しました: ${e.message}", Toast.LENGTH_SHORT).show()
                            }
                        },
                    )
                }
            }
        }
    }

    @Composable
    fun NumberInputRow(
        index: Int,
        defaultValue: Long,
        onChange: (Int, Long) -> Unit,
    ) {
        // Seeded from defaultValue only once. Later changes to the stored ID do not reset the
        // typed text, because remember has no key.
        var text by remember { mutableStateOf(defaultValue.toString()) }
        val keyboardController = LocalSoftwareKeyboardController.current

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Shows the zero-based index as a one-based label, so index 0 reads as 1.
            Text(
                text = "下タブレイアウト ${index + 1}",
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .align(Alignment.CenterVertically)
            )
            TextField(
                value = text,
                onValueChange = {
                    text = it

                    val locationId = text.toLongOrNull()

                    if (locationId != null && locationId > 0) {
                        // Only positive values that parse as Long are saved. Input such as "",
                        // "0", "-5" or "12a" updates the field but not the setting. Typing "120"
                        // saves 1, then 12, then 120.
                        onChange(index, locationId)
                    }
                },
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    },
                ),
                modifier = Modifier
                    .weight(1f),
                maxLines = 1,
            )
        }
    }

    /**
     * Wraps plain text in a RichText whose four other fields are null.
     */
    private fun richText(text: String) = RichText(text, null, null, null, null)

    companion object {
        // The fully qualified class name serves as the fragment tag that show uses to detect an
        // existing instance.
        private val TAG = DevelopCassetteDialog::class.java.name

        // Returns early only when a fragment with this tag exists and still holds a dialog.
        // Otherwise it shows a new instance, even if a fragment without a dialog is under the tag.
        fun show(fragmentManager: FragmentManager) {
            val fragment = fragmentManager.findFragmentByTag(TAG)
            if ((fragment as? DevelopCassetteDialog)?.dialog != null) {
                return
            }

            DevelopCassetteDialog().show(fragmentManager, TAG)
        }
    }
}
