/*
 * Models layouts as a directed graph built from each LayoutMap's id and its childrenLayoutGroup
 * ids, and works out which root a deep link to a layout should open under. Construction builds two
 * views of raw: tree, a node graph walked by the depth-first search in calcPathLength, and
 * descendants, a set of ids below each layout. getDeeplinkLayout first asks which
 * onBottomTabLayouts root reaches the target, then chooses between a tab-rooted and a modal
 * result. The other finders climb parent links in raw or compare path lengths. outputDotGraph
 * renders the same graph as Graphviz DOT text, optionally gzipped and Base64-encoded.
 */
package jp.tallevel.cassette.core

import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.zip.GZIPOutputStream
import jp.tallevel.datamodel.cassette.LayoutMap

/**
 * The order of raw matters: where several entries match, lookups take the first in raw, while
 * associate keeps only the last entry for a duplicate id.
 */
class LayoutTree(
    private val raw: List<LayoutMap> = listOf(),
    private val onBottomTabLayouts: List<Long>,
) {

    private data class Node(val id: Long, val children: MutableList<Node> = mutableListOf())
    private val childToParents: Map<Long, Set<Long>> by lazy {
        raw
            .flatMap { layoutMap ->
                layoutMap.childrenLayoutGroup.map { group ->
                    group.id to layoutMap.id
                }
            }
            .groupBy { (childGroupId, _) -> childGroupId }
            .mapValues { (_, parentGroupIds) ->
                parentGroupIds.map { it.second }.toSet()
            }
    }
    /**
     * Built eagerly at construction from each layout's direct child ids.
     */
    private val tree: Map<Long, Node> = makeTree(
        parentChildrenList = raw.associate { layoutMap ->
            layoutMap.id to layoutMap.childrenLayoutGroup.map { group -> group.id }.toSet()
        }
    )
    // X-->Yとある場合にXが後続のノード群Z1, Z2...の始点（つまりXはZ1, Z2...の子孫ノード）として
    // Z1: [..., X, ...], Z2: [..., X, ...] のように各子孫ノードの配下に婚入配置している。
    // この場合にX, Yが必ず同じ階層かつその他の子孫ノード配下の子孫ノードも配下に埋め込まれる
    private val descendants: Map<Long, Set<Long>> = run {
        val parentChildrenList = raw.associate { layoutMap ->
            layoutMap.id to layoutMap.childrenLayoutGroup.map { group -> group.id }.toSet()
        }
        val relationships = parentChildrenList.toMutableMap()
        // Makes a single pass: for each parent, every entry whose current set already holds that
        // parent also receives that parent's direct children from parentChildrenList. With A→B and
        // B→C, handling B adds C to A's set, giving A: {B, C}.
        for ((parent, children) in parentChildrenList) {
            for ((grandParent, relationColumn) in relationships.entries) {
                if (relationColumn.contains(parent)) {
                    // Assigning to a key that already exists does not change the map's structure,
                    // so writing while iterating entries does not throw.
                    relationships[grandParent] = (relationColumn + children).distinct().toSet()
                }
            }
        }
        relationships
            .mapValues { (_, children) -> children.toSet() }
    }

    data class DeeplinkLayout(
        val targetLayoutId: Long,
        val rootId: Long,
        val isModal: Boolean,
        val tabIdx: Int? = null,
    ) {
        /**
         * Uses data-class equality, so any instance whose four fields match NOT_FOUND also reads
         * as invalid, not only the shared object.
         */
        val isValid: Boolean get() = this != NOT_FOUND

        companion object {
            private const val NOT_FOUND_LAYOUT_ID = -404L
            val NOT_FOUND = DeeplinkLayout(
                targetLayoutId = NOT_FOUND_LAYOUT_ID,
                rootId = NOT_FOUND_LAYOUT_ID,
                isModal = false,
                tabIdx = null,
            )
        }
    }

    fun containsLayout(layoutId: Long): Boolean =
        raw.any { it.id == layoutId }

    /**
     * Picks one of four results in order. If no bottom-tab root reaches the layout, the result is
     * a modal rooted at its climbed ancestor or itself. If the layout is itself a bottom-tab root,
     * it is non-modal. If it has more than one group, it is a modal rooted at itself. Otherwise it
     * is non-modal under the reaching root, with no tab index.
     */
    fun getDeeplinkLayout(layoutId: Long, groupId: Long? = null): DeeplinkLayout {
        if (!containsLayout(layoutId)) return DeeplinkLayout.NOT_FOUND

        val onBottomTabLayoutId: Long? = findRootIdInBottomTabsByLeftTabFirst(layoutId)
        val children = raw.firstOrNull { it.id == layoutId }?.childrenLayoutGroup
        val groupIds = raw.firstOrNull { it.id == layoutId }?.groups?.map { it.id }

        if (onBottomTabLayoutId == null) {
            // A null groups list counts as one group, so only layouts with fewer than two groups
            // climb to an ancestor. Otherwise, or when the climb yields nothing, the layout is its
            // own root.
            val smallIdRootId = if ((groupIds?.size ?: 1) < 2) findRootIdBySmallIdFirst(layoutId) else null
            val rootId = smallIdRootId ?: layoutId
            // indexOfFirst gives -1, not null, when groupId is null or not among the child groups.
            return DeeplinkLayout(
                targetLayoutId = layoutId,
                rootId = rootId,
                isModal = true,
                tabIdx = children?.indexOfFirst { groupId != null && it.id == groupId },
            )
        }
        if (layoutId == onBottomTabLayoutId) {
            return DeeplinkLayout(
                targetLayoutId = layoutId,
                rootId = onBottomTabLayoutId,
                isModal = false,
                tabIdx = children?.indexOfFirst { groupId != null && it.id == groupId },
            )
        }
        // In this case tabIdx indexes groups rather than childrenLayoutGroup.
        if (groupIds != null && groupIds.size > 1) {
            return DeeplinkLayout(
                targetLayoutId = layoutId,
                rootId = layoutId,
                isModal = true,
                tabIdx = groupIds.indexOfFirst { groupId != null && it == groupId },
            )
        }
        return DeeplinkLayout(
            targetLayoutId = layoutId,
            rootId = onBottomTabLayoutId,
            isModal = false,
            tabIdx = null,
        )
    }

    /**
     * Checks roots in onBottomTabLayouts order and returns the first that reaches layoutId; a root
     * reaches itself at length 0.
     */
    fun findRootIdInBottomTabsByLeftTabFirst(layoutId: Long): Long? =
        onBottomTabLayouts.find { rootId ->
            calcPathLength(tree, rootId, layoutId) >= 0
        }

    fun findRootIdInBottomTabsByDepthFirst(layoutId: Long): Long? {
        // Starting at Long.MAX_VALUE lets the first reachable root always replace it, and
        // unreachable roots give -1 and are skipped. Example: roots 5 and 9, both at depth 2, give
        // 9; a root 3 at depth 1 would beat both.
        var minDepth = Long.MAX_VALUE
        var shallowestRootId: Long? = null
        onBottomTabLayouts.forEach { rootId ->
            val depth = calcPathLength(tree, rootId, layoutId)
            if (depth >= 0) {
                // Keeps the smallest depth found. On a tie, the larger root id wins.
                if (shallowestRootId == null || depth < minDepth) {
                    shallowestRootId = rootId
                    minDepth = depth
                } else if (depth == minDepth) {
                    // 同じ深さの場合はIDの大きい方を採用する
                    if (shallowestRootId < rootId) shallowestRootId = rootId
                }
            }
        }
        return shallowestRootId
    }

    /**
     * Tests orphan parents in the iteration order of getOrphanParents, which follows raw's order,
     * and returns the first that reaches layoutId.
     */
    fun findRootIdInOrphanParents(layoutId: Long): Long? =
        getOrphanParents().find {  rootId ->
            calcPathLength(tree, rootId, layoutId) >= 0
        }

    /**
     * Climbs by repeatedly taking the first raw entry, in list order, that lists the current id as
     * a child, and returns the last id reached. visited stops the climb when a cycle leads back,
     * so with A→B and B→A, starting from A returns B. Returns layoutId itself when nothing lists
     * it, and null when it is not in raw.
     */
    fun findRootIdBySmallIdFirst(layoutId: Long): Long? {
        val startLayout = raw.firstOrNull { it.id == layoutId } ?: return null

        var currentId = startLayout.id
        val visited = mutableSetOf(layoutId)
        while (true) {
            val parentId = raw.firstOrNull { layoutMap ->
                layoutMap.childrenLayoutGroup.any { group -> group.id == currentId }
            }?.id
            if (parentId == null) return currentId
            if (visited.contains(parentId)) return currentId
            visited.add(parentId)
            currentId = parentId
        }
    }

    /**
     * Skips length 0, the layout itself; the -1 start and the strict comparison skip unreachable
     * candidates. On a tie the candidate met first in raw order stays. Example: A→B→C with
     * layoutId C gives A at length 2 over B at length 1.
     */
    fun findAncestorIdWithLongestPath(layoutId: Long, includeBottoms: Boolean = false): Long? {
        val excluded = if (includeBottoms) emptySet() else onBottomTabLayouts
        val ancestorCandidates = raw.map { it.id }
            .filter { !excluded.contains(it) }
            .toSet()
        if (ancestorCandidates.isEmpty()) {
            return null
        }
        var maxPathLength = -1L
        var ancestorWithLongestPath: Long? = null
        for (ancestorCandidateId in ancestorCandidates) {
            val pathLength = calcPathLength(tree, ancestorCandidateId, layoutId)
            if (pathLength == 0L) {
                continue
            }
            if (pathLength > maxPathLength) {
                ancestorWithLongestPath = ancestorCandidateId
                maxPathLength = pathLength
            }
        }
        return ancestorWithLongestPath
    }

    /**
     * Returns the first raw entry, in list order, that lists layoutId as a child, or null.
     */
    fun findParentId(layoutId: Long): Long? {
        return findParentBySimpleSearch(layoutId)
    }

    /**
     * Returns the layouts that lie outside every bottom-tab root's descendants and that no other
     * such layout lists below it. Example: with root R→A and a separate X→Y, both X and Y in raw,
     * the remaining keys are X and Y; Y sits under X, so the result is {X}.
     */
    fun getOrphanParents(): Set<Long> {
        val childIds = descendants.filter { onBottomTabLayouts.contains(it.key) }
                .flatMap { it.value }
                .plus(onBottomTabLayouts)
                .toSet()
        // Only keys of descendants count, so ids that appear only as children, with no raw entry,
        // never reach the result.
        val notTargetLayoutIds = descendants.filterKeys { !childIds.contains(it) }
        val targetLayoutIds = notTargetLayoutIds.filterKeys { !onBottomTabLayouts.contains(it) }
        val grandChildIds = targetLayoutIds.flatMap { it.value }.toSet()
        return targetLayoutIds.filterKeys { !grandChildIds.contains(it) }.keys
    }

    private fun findParentBySimpleSearch(childId: Long): Long? {
        for (layoutMap in raw) {
            for (group in layoutMap.childrenLayoutGroup) {
                if (group.id == childId) {
                    return layoutMap.id
                }
            }
        }

        return null
    }

    @Suppress("unused")
    fun outputDotGraph(showOrphan: Boolean = false, compressWithGzip: Boolean = false): String {
        val descendants = this.descendants
        val childIds = descendants.filter { onBottomTabLayouts.contains(it.key) }
                .flatMap { it.value }
                .plus(onBottomTabLayouts)
                .toSet()
        val notTargetLayoutIds = descendants.filterKeys { !childIds.contains(it) }
        val targetLayoutIds = notTargetLayoutIds.filterKeys { !onBottomTabLayouts.contains(it) }
        val grandChildIds = targetLayoutIds.flatMap { it.value }.toSet()
        val orphanIds = targetLayoutIds.filterKeys { !grandChildIds.contains(it) }.keys
        val lines: MutableList<String> = mutableListOf()
        // bottom and orphan are extra DOT nodes. Their edges point at each bottom-tab root and,
        // when showOrphan is set, at each orphan id.
        val bottomName = "bottom"
        val orphanName = "orphan"

        lines.add("digraph G {")
        lines.add("    ${bottomName} [ style = \"bold,rounded\", shape = box ];")
        if (showOrphan) {
            lines.add("    ${orphanName} [ style = \"bold,rounded,dashed\", shape = box ];")
        }

        for (layoutMap in this.raw) {
            val id = layoutMap.id
            if (onBottomTabLayouts.contains(id)) {
                val shape = if (layoutMap.groups.size > 1) "tab" else "oval"
                lines.add("    L$id [ style = bold, shape = $shape ];")
            } else if (!childIds.contains(id)) {
                val shape = if (layoutMap.groups.size > 1) "tab" else "oval"
                lines.add("    L$id [ style = dashed, shape = $shape ];")
            } else {
                val shape = if (layoutMap.groups.size > 1) "tab" else "oval"
                lines.add("    L$id [ shape = $shape ];")
            }
            if (onBottomTabLayouts.contains(id)) {
                // ルートリンク
                lines.add("    $bottomName -> L$id;")
            }
            if (showOrphan && orphanIds.contains(id)) {
                lines.add("    $orphanName -> L$id;")
            }
            // Child ids with no raw entry get no node line, so Graphviz creates them from the edge
            // alone with default styling.
            layoutMap.childrenLayoutGroup.forEach {
                lines.add("    L$id -> L${it.id};")
            }
        }
        lines.add("}")

        val text = lines.joinToString("\n")
        if (!compressWithGzip) {
            return text
        }

        return compressAndEncodeBase64(text)
    }

    /**
     * close() writes the gzip trailer and flushes buffered data, so it must run before toByteArray
     * or the output would be truncated.
     */
    private fun compressAndEncodeBase64(text: String): String {
        val outputStream = ByteArrayOutputStream()
        val gzipOutputStream = GZIPOutputStream(outputStream)
        gzipOutputStream.write(text.toByteArray(Charsets.UTF_8))
        gzipOutputStream.close()
        val gzipData = outputStream.toByteArray()
        return Base64.getEncoder().encodeToString(gzipData)
    }

    /**
     * getOrPut keeps one Node per id, so a child listed by several parents is the same object in
     * each children list, and ids that appear only as children become leaf nodes. The result can
     * therefore share nodes or contain cycles.
     */
    private fun makeTree(parentChildrenList: Map<Long, Set<Long>>): Map<Long, Node> {
        val nodeMap = mutableMapOf<Long, Node>()

        fun getNode(id: Long): Node {
            return nodeMap.getOrPut(id) { Node(id) }
        }

        for ((parentId, childrenIds) in parentChildrenList) {
            val parentNode = getNode(parentId)
            for (childId in childrenIds) {
                val childNode = getNode(childId)
                parentNode.children.add(childNode)
            }
        }

        return nodeMap
    }

    /**
     * Returns the edge count from startId to endId along the first path the depth-first search
     * finds, which need not be the shortest. It gives 0 when the two ids are equal, and -1 when
     * startId has no node or endId is unreachable.
     */
    private fun calcPathLength(nodeMap: Map<Long, Node>, startId: Long, endId: Long): Long {
        val startNode = nodeMap[startId]
        // visitedNodes is shared by all branches, so each node is entered at most once even in a
        // cycle. A node first reached on a long branch is not revisited on a shorter one.
        val visitedNodes = mutableSetOf<Long>()

        fun dfs(node: Node?, depth: Long): Long? {
            if (node == null || visitedNodes.contains(node.id)) {
                return null
            }

            visitedNodes.add(node.id)

            if (node.id == endId) {
                return depth
            }

            for (child in node.children) {
                val result = dfs(child, depth + 1)
                if (result != null) {
                    return result
                }
            }

            return null
        }

        return dfs(startNode, 0) ?: -1
    }
}
