/*
 * Gives the cassette tests access to Compose content from outside. nodes walks the view tree for
 * Compose hosts, then flattens each host's unmerged semantics tree. cassetteTexts and tap read
 * texts and click actions from those nodes. swapText edits the server's nested map and list state
 * in place, so tests can change served layouts and put them back.
 */
package jp.tallevel.cassette

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import jp.tallevel.start.AppDriver

/** Steps the cassette job tests share: the texts the cassettes (Compose) show, a tap on a cassette item. */
internal object CassetteSteps {
    fun nodes(activity: Activity) = nodes(activity.window.decorView)

    fun nodes(root: View): List<SemanticsNode> {
        // Collects every Compose host under the view, descending through ViewGroups; any other
        // view adds nothing.
        fun roots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Flattens a semantics tree depth first, each node before its children.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // The unmerged tree is used, so each text stays on its own node instead of being folded
        // into a clickable parent.
        return roots(root).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** The texts the cassettes (Compose) of [activity] show. */
    fun cassetteTexts(activity: Activity) =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    /** Taps the Compose item showing [text] under [root] (its clickable ancestor), then lets the app run. */
    fun tap(root: View, text: String) {
        // first throws if no node shows exactly this text.
        var node: SemanticsNode? = nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Climbs to the nearest ancestor with a click action, since the text node itself usually
        // has none; if none is found, node becomes null and the !! below throws.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!()
        AppDriver.settle()
    }

    /** Replaces the string value [from] by [to] wherever it stands in the server's [node]. */
    @Suppress("UNCHECKED_CAST")
    fun swapText(node: Any?, from: String, to: String) {
        // Recurses through maps and lists and replaces only map values equal to from; a string
        // held directly in a list is left as it is, so ["a"] stays ["a"].
        when (node) {
            is MutableMap<*, *> -> (node as MutableMap<String, Any?>).entries.forEach { if (it.value == from) it.setValue(to) else swapText(it.value, from, to) }
            is List<*> -> node.forEach { swapText(it, from, to) }
        }
    }
}
