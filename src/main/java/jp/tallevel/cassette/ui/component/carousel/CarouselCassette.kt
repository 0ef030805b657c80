/*
 * Shows a horizontally scrolling row of image cards with optional timed auto-advance and
 * snap-to-item after flings. CarouselCassette finds the smallest image aspect ratio and a tab
 * container to receive touch-intercept requests, then CustomHorizontalPager lays items out in a
 * scrollable Row. The first item's measured width fills itemWidths, which offsetPx and
 * nearestIndex turn into scroll offsets; flings and the autoScroll loop both move through
 * scrollToIndex. The job holder, due time and foreground flag are shared between composition
 * effects and a lifecycle observer, and a job is launched only while the holder is empty, so each
 * start must be paired with stopAutoScroll. CarouselCompose, Indicator and CarouselItem provide a
 * paged variant, page dots and the card layout.
 */
package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.ui.CassetteTabContainerInterface
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.ImageShape
import jp.tallevel.datamodel.cassette.Scroll
import jp.tallevel.datamodel.cassette.ext.aspect
import android.net.Uri
import android.os.SystemClock
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import jp.tallevel.app.ui.compose.appBackgroundColor
import jp.tallevel.app.ui.compose.appTextColor
import jp.tallevel.core.ui.basic.MGReDefaultRoundedCornerShape
import jp.tallevel.core.ui.basic.MGReUriImage
import kotlin.math.abs
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * カルーセルCassette
 *
 */
class CarouselCassette(
    override val input: Scroll.State,
    override val relation: CassetteRelation,
) : CassetteClass, CassetteContentInterface.CassetteContent {
    /**
     * コンポーネント生成処理
     *
     * @return コンポーネント
     */
    override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit {
        // A missing shape falls back to SQUARE when the pager is built below.
        val shape = input.imageShape
        // 全アイテム中で最小のアスペクト比（アイテムが無い場合は Float.MAX_VALUE）
        var minRatio = Float.MAX_VALUE
        val displayCount = input.displayCount
        // Computed once per compose() call, outside the composable, so every card shares this
        // ratio. Since aspectRatio takes width over height, the smallest ratio gives the tallest
        // box; for example, ratios 1.5 and 0.75 give 0.75.
        input.items.forEach {
            if (it.image.aspect < minRatio) {
                minRatio = it.image.aspect
            }
        }
        return { onClick ->
            val context = LocalContext.current
            // The fragment lookup runs once per composition. It returns null when there is no
            // fragment manager or no fragment implementing CassetteTabContainerInterface, in which
            // case intercept requests are dropped.
            val pager = remember {
                val fragmentManager = MGReViewUtils.getFragmentManager(context)
                fragmentManager?.fragments?.find { fragment -> fragment is CassetteTabContainerInterface } as? CassetteTabContainerInterface
            }

            CustomHorizontalPager(
                uiState = this.input,
                imageShape = shape ?: ImageShape.SQUARE,
                minAspect = minRatio,
                numColumn = displayCount,
                onRequestDisallowIntercept = { pager?.onRequestDisallowIntercept(it) },
                onClickLink = onClick,
            )
        }
    }
}

@Composable
fun CustomHorizontalPager(
    uiState: Scroll.State,
    imageShape: ImageShape,
    minAspect: Float,
    numColumn: Int,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    itemSpacingDp: Dp = 8.dp,
    onRequestDisallowIntercept: (Boolean) -> Unit = {},
    onClickLink: (CassetteLink) -> Unit,
) {
    // Long.MAX_VALUE means "never due"; the scroll loop only fires after updateScrollTimer stores
    // a real elapsed-realtime deadline.
    val timeMillisToScroll = remember { mutableStateOf(Long.MAX_VALUE) }
    val isForeground = remember { mutableStateOf(true) }
    // Saved across configuration changes, so the auto-advance position survives recreation, while
    // the measured widths are re-measured.
    val currentIndex = rememberSaveable { mutableStateOf(0) }
    // One width in pixels per item, filled from the first item's measured size; offsetPx and
    // nearestIndex return edge values while it is empty.
    val itemWidths = remember { mutableStateListOf<Int>() }

    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // A remembered holder, so effects and observers share the same instance across recompositions.
    val autoScrollJob = remember { Ref.ObjectRef<Job>() }

    val items = uiState.items
    val isAutoScroll = uiState.autoScroll
    val density = LocalDensity.current

    BoxWithConstraints(
        modifier = Modifier.pointerInput(Unit) {
            // Tells the parent whether it may intercept touches while a pointer is down
            awaitPointerEventScope {
                while (true) {
                    val event = awaitPointerEvent()
                    // Sends true while any pointer is pressed and false once all are released, so
                    // the parent only gets back touch interception after the gesture ends.
                    onRequestDisallowIntercept(event.changes.any { it.pressed })
                }
            }
        }
    ) {
        val widthPx = constraints.maxWidth
        val displayCount = uiState.displayCount
        // The count of spacing gaps subtracted from the width: 6 for one or two columns, otherwise
        // displayCount + 3.
        val extraDisplayCount = when (displayCount) {
            1, 2 -> 4 + 2
            else -> displayCount + 3
        }
        // Example: 1080px wide, 8dp = 20px, displayCount 3 gives (1080 − 20·6) / 3 = 320px, or
        // 128dp; with displayCount 1 it gives 960px.
        val itemWidth = with(density) {
            (
                    (widthPx - itemSpacingDp.toPx() * extraDisplayCount) /
                            displayCount
                    ).toDp()
        }
        // Remembers which state was last shown so that a new uiState resets the scroll to the
        // start, but an unchanged one (for example, after recreation) does not.
        val prevUiState = rememberSaveable {
            mutableStateOf(uiState)
        }

        LaunchedEffect(uiState) {
            if (prevUiState.value != uiState) {
                scrollState.scrollTo(0)
                prevUiState.value = uiState
            }
        }

        // The effects below are only composed when auto-scroll is enabled, so turning it off
        // removes the observer and stops the job through onDispose.
        if (isAutoScroll) {
            // The job is launched in the remembered coroutine scope, not in this effect's scope,
            // so it keeps running after the effect finishes until stopAutoScroll cancels it.
            LaunchedEffect(uiState) {
                startAutoScroll(
                    job = autoScrollJob,
                    scope = coroutineScope,
                    uiState = uiState,
                    items = items,
                    isAutoScroll = isAutoScroll,
                    timeMillisToScroll = timeMillisToScroll,
                    isForeground = isForeground,
                    currentIndex = currentIndex,
                    scrollState = scrollState,
                    itemWidths = itemWidths,
                    density = density,
                    itemSpacingDp = itemSpacingDp,
                    numColumn = numColumn,
                )
            }

            // Keyed on the lifecycle owner and uiState, so the observer is re-registered when
            // either changes, and the loop is stopped on dispose so it cannot outlive the composition.
            DisposableEffect(lifecycleOwner, uiState) {
                val observer = object : DefaultLifecycleObserver {
                    // Resuming restarts the loop; startAutoScroll does nothing if a job from the
                    // LaunchedEffect is still held, so there is never a second loop.
                    override fun onResume(owner: LifecycleOwner) {
                        super.onResume(owner)
                        isForeground.value = true
                        startAutoScroll(
                            job = autoScrollJob,
                            scope = coroutineScope,
                            uiState = uiState,
                            items = items,
                            isAutoScroll = isAutoScroll,
                            timeMillisToScroll = timeMillisToScroll,
                            isForeground = isForeground,
                            currentIndex = currentIndex,
                            scrollState = scrollState,
                            itemWidths = itemWidths,
                            density = density,
                            itemSpacingDp = itemSpacingDp,
                            numColumn = numColumn,
                        )
                    }

                    // Clearing the flag and cancelling the job stops auto-advance while in the
                    // background; onResume launches a fresh loop.
                    override fun onPause(owner: LifecycleOwner) {
                        super.onPause(owner)
                        isForeground.value = false
                        stopAutoScroll(job = autoScrollJob)
                    }

                    // Pushes the deadline to Long.MAX_VALUE so that no pending advance remains
                    // due.
                    override fun onDestroy(owner: LifecycleOwner) {
                        super.onDestroy(owner)
                        updateScrollTimer(isAutoScroll, uiState, timeMillisToScroll, false)
                    }
                }
                lifecycleOwner.lifecycle.addObserver(observer)

                onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    stopAutoScroll(job = autoScrollJob)
                }
            }
        }

        // Snaps to the nearest item after a fling and restarts the auto-scroll timer
        val flingBehavior = object : FlingBehavior {
            // Ignores the fling velocity and snaps instead. It resolves the nearest item, resets
            // the timer so auto-advance waits a full interval after the user's gesture, and then
            // launches the animated scroll.
            override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
                currentIndex.value = nearestIndex(
                    itemWidths = itemWidths,
                    density = density,
                    itemSpacingDp = itemSpacingDp,
                    numColumn = numColumn,
                    currentPosition = scrollState.value
                )
                updateScrollTimer(
                    isAutoScroll = isAutoScroll,
                    uiState = uiState,
                    timeMillisToScroll = timeMillisToScroll,
                    enabled = true
                )
                scrollToIndex(
                    coroutineScope = coroutineScope,
                    scrollState = scrollState,
                    widths = itemWidths,
                    density = density,
                    itemSpacingDp = itemSpacingDp,
                    numColumn = numColumn,
                    index = currentIndex.value
                )
                // Returning 0 reports all velocity as consumed, so no further fling motion
                // follows; the snap animation runs separately in the launched coroutine.
                return 0f
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 4.dp)
                .horizontalScroll(state = scrollState, flingBehavior = flingBehavior),
            horizontalArrangement = Arrangement.spacedBy(itemSpacingDp),
        ) {
            // Leading and trailing spacers add one spacing gap at each end on top of the
            // arrangement's gaps.
            Spacer(modifier = Modifier.width(itemSpacingDp))
            items.forEachIndexed { index, item ->
                CarouselItem(
                    image = item.image.url,
                    imageShape = imageShape,
                    aspect = minAspect,
                    imageAspect = item.image.aspect,
                    title = item.title,
                    caption = item.caption,
                    modifier = Modifier
                        .clickable(item.link != null) {
                            // A null link disables the click, and a link wrapper with a null value
                            // does nothing when tapped.
                            item.link?.value?.let { onClickLink(it) }
                        }
                        .width(itemWidth)
                        .then(
                            if (index == 0 && itemWidths.size < items.size) {
                                // All items share the width measured on the first one
                                Modifier.onSizeChanged { size ->
                                    itemWidths.clear()
                                    // Fills the list with the first item's width once per item, so
                                    // widths are uniform; once the list reaches items.size, the
                                    // measurement modifier is no longer attached on recomposition.
                                    items.forEach { _ -> itemWidths.add(size.width) }
                                }
                            } else {
                                Modifier
                            }
                        ),
                    numColumn = numColumn
                )
            }
            Spacer(modifier = Modifier.width(itemSpacingDp))
        }
    }
}

/**
 * Sets or clears the next auto-advance deadline, using elapsed realtime so that wall-clock changes
 * do not affect it. It does nothing when auto-scroll is off.
 */
internal fun updateScrollTimer(
    isAutoScroll: Boolean,
    uiState: Scroll.State,
    timeMillisToScroll: MutableState<Long>,
    enabled: Boolean,
) {
    if (!isAutoScroll) {
        return
    }

    if (!enabled) {
        timeMillisToScroll.value = Long.MAX_VALUE
        return
    }

    // A null or non-positive interval leaves the previous deadline untouched. For example, with an
    // interval of 5 seconds at elapsed time 100000, the deadline becomes 105000.
    uiState.switchingInterval?.let { intervalSecond ->
        if (intervalSecond > 0) {
            timeMillisToScroll.value = SystemClock.elapsedRealtime() + intervalSecond * 1000L
        }
    }
}

/**
 * Reports whether the deadline has passed and, if so, schedules the next deadline in the same
 * step, so each due moment triggers exactly one advance.
 */
private fun isTimeToScrollAndUpdateTimer(
    isAutoScroll: Boolean,
    timeMillisToScroll: MutableState<Long>,
    uiState: Scroll.State
): Boolean {
    if (!isAutoScroll) {
        return false
    }

    if (SystemClock.elapsedRealtime() >= timeMillisToScroll.value) {
        updateScrollTimer(
            isAutoScroll = isAutoScroll,
            uiState = uiState,
            timeMillisToScroll = timeMillisToScroll,
            enabled = true
        )
        return true
    }

    return false
}

/**
 * Pixel offset of the item at index: the widths of all items before it plus one spacing per index,
 * adjusted by column count. An index below zero is clamped to 0, and an index past the end is
 * clamped to the last measured item.
 */
internal fun offsetPx(
    itemWidths: SnapshotStateList<Int>,
    density: Density,
    itemSpacingDp: Dp,
    numColumn: Int,
    index: Int
): Float {
    val safeIndex = when {
        index < 0 -> 0
        index >= itemWidths.size && itemWidths.size > 0 -> itemWidths.size - 1
        else -> index
    }
    val spacingPx = with(density) { itemSpacingDp.toPx() }

    // Example with widths [300, 300, 300], spacing 20px and index 2: 600 + 40 = 640.
    val offset = itemWidths.take(safeIndex).sum() + spacingPx * index

    // For that same example, one column gives 620 and two columns give 630, so the snap position
    // is shifted left by a full gap or half a gap; three or more columns keep 640.
    return when (numColumn) {
        1 -> {
            if (safeIndex > 0) offset - spacingPx else offset
        }
        2 -> {
            if (safeIndex > 0) offset - spacingPx / 2 else offset
        }
        else -> {
            offset
        }
    }
}

/**
 * Fire-and-forget: the animation runs in the given scope, and a later call starts another
 * animateScrollTo, which interrupts the running one on the same ScrollState.
 */
internal fun scrollToIndex(
    coroutineScope: CoroutineScope,
    scrollState: ScrollState,
    widths: SnapshotStateList<Int>,
    density: Density,
    itemSpacingDp: Dp,
    numColumn: Int,
    index: Int
) {
    coroutineScope.launch {
        scrollState.animateScrollTo(
            offsetPx(
                itemWidths = widths,
                density = density,
                itemSpacingDp = itemSpacingDp,
                numColumn = numColumn,
                index = index
            ).toInt()
        )
    }
}

/**
 * Picks the item whose offset is closest to the current scroll position, checking only the first
 * item whose offset lies beyond the position and the one before it.
 */
internal fun nearestIndex(
    itemWidths: SnapshotStateList<Int>,
    density: Density,
    itemSpacingDp: Dp,
    numColumn: Int,
    currentPosition: Int
): Int {
    val count = itemWidths.size

    for (index in 0 until count) {
        val offset = offsetPx(itemWidths, density, itemSpacingDp, numColumn, index)
        if (offset > currentPosition) {
            val distanceToPrevious = abs(offset - itemWidths[index] - currentPosition)
            val distanceToCurrent = abs(offset - currentPosition)
            // Example with widths [300, 300, 300], spacing 20px and three columns: position 100
            // hits index 1 (offset 320); the previous distance is |320 − 300 − 100| = 80 and the
            // current distance is 220, so it returns 0. Ties go to the previous item.
            return if (distanceToPrevious <= distanceToCurrent) index - 1 else index
        }
    }

    // When no offset lies beyond the position, the last item is returned; with no measured widths,
    // this is −1.
    return itemWidths.size - 1
}

private suspend fun autoScroll(
    uiState: Scroll.State,
    items: List<Scroll.ListItemForScroll>,
    isAutoScroll: Boolean,
    timeMillisToScroll: MutableState<Long>,
    isForeground: MutableState<Boolean>,
    currentIndex: MutableState<Int>,
    scope: CoroutineScope,
    scrollState: ScrollState,
    itemWidths: SnapshotStateList<Int>,
    density: Density,
    itemSpacingDp: Dp,
    numColumn: Int
) {
    // Wraps back to 0 once the visible window reaches the end. For example, with 5 items and
    // displayCount 3, the sequence is 0 → 1 → 2 → 0, because 2 + 3 ≥ 5.
    val nextResetIndex = {
        if (currentIndex.value + uiState.displayCount >= items.size) {
            0
        } else {
            currentIndex.value + 1
        }
    }
    // Arms the first deadline when the loop starts, so the first advance comes one full interval
    // after start or resume.
    updateScrollTimer(
        isAutoScroll = isAutoScroll,
        uiState = uiState,
        timeMillisToScroll = timeMillisToScroll,
        enabled = true
    )
    while (true) {
        // Polls every 500 ms, so an advance may land up to half a second after its deadline;
        // cancellation takes effect at this suspension point.
        delay(500)
        if (isForeground.value) {
            if (isTimeToScrollAndUpdateTimer(
                    isAutoScroll = isAutoScroll,
                    timeMillisToScroll = timeMillisToScroll,
                    uiState = uiState
                )
            ) {
                currentIndex.value = nextResetIndex()
                scrollToIndex(
                    coroutineScope = scope,
                    scrollState = scrollState,
                    widths = itemWidths,
                    density = density,
                    itemSpacingDp = itemSpacingDp,
                    numColumn = numColumn,
                    index = currentIndex.value
                )
            }
        }
    }
}

/**
 * Launches the loop only when no job is held, so repeated calls from the effect and from onResume
 * do not stack loops. The holder must be cleared through stopAutoScroll before a new loop can
 * start.
 */
internal fun startAutoScroll(
    job: Ref.ObjectRef<Job>,
    scope: CoroutineScope,
    uiState: Scroll.State,
    items: List<Scroll.ListItemForScroll>,
    isAutoScroll: Boolean,
    timeMillisToScroll: MutableState<Long>,
    isForeground: MutableState<Boolean>,
    currentIndex: MutableState<Int>,
    scrollState: ScrollState,
    itemWidths: SnapshotStateList<Int>,
    density: Density,
    itemSpacingDp: Dp,
    numColumn: Int
) {
    if (job.element == null) {
        job.element = scope.launch {
            autoScroll(
                uiState = uiState,
                items = items,
                isAutoScroll = isAutoScroll,
                timeMillisToScroll = timeMillisToScroll,
                isForeground = isForeground,
                currentIndex = currentIndex,
                scope = scope,
                scrollState = scrollState,
                itemWidths = itemWidths,
                density = density,
                itemSpacingDp = itemSpacingDp,
                numColumn = numColumn
            )
        }
    }
}

/**
 * Nulling the holder after cancelling is what allows the next startAutoScroll to launch again.
 */
internal fun stopAutoScroll(
    job: Ref.ObjectRef<Job>,
) {
    job.element?.cancel()
    job.element = null
}

@Composable
fun CarouselCompose(
    uiState: Scroll.State, imageShape: ImageShape, minAspect: Float,
    numColumn: Int = 1
) {
    // A page-based alternative that groups displayCount items per page in a HorizontalPager; here
    // pageCount holds the item count.
    Column(modifier = Modifier.padding(vertical = 8.dp)) {

        val displayCount = uiState.displayCount
        val pageCount = uiState.items.size
        // Rounds up, so 5 items at 3 per page gives (5 + 2) / 3 = 2 pages.
        val pagerState = rememberPagerState(pageCount = {
            (pageCount + displayCount - 1) / displayCount
        })

        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(10.dp),
            pageSpacing = 0.dp,
            flingBehavior = PagerDefaults.flingBehavior(
                state = pagerState, snapPositionalThreshold = 0.25f
            ),
        ) { page ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start) {
                for (i in 0 until displayCount) {
                    val index = page * displayCount + i
                    // Slots past the last item become equal-weight spacers, so a partial last page
                    // keeps the same card width.
                    if (index < pageCount) {
                        val item = uiState.items[index]
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .padding(4.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            CarouselItem(
                                image = item.image.url,
                                imageShape = imageShape,
                                aspect = minAspect,
                                imageAspect = item.image.aspect,
                                title = item.title,
                                caption = item.caption,
                                numColumn = numColumn
                            )
                        }
                    } else {
                        Spacer(
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one dot per page, with the current page in dark gray and the others in the background
 * color.
 */
@Composable
fun Indicator(pagerState: PagerState, pageCount: Int) {
    val selectedColor = Color.DarkGray
    val circleSize = 16.dp
    Row(
        modifier = Modifier
            .height(50.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        repeat(pageCount) { iteration ->
            val circleColor = if (pagerState.currentPage == iteration) selectedColor else appBackgroundColor()

            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(6.dp)
                    .clip(CircleShape)
                    .background(circleColor)
                    .size(circleSize)
            )
        }
    }
}

@Composable
fun CarouselItem(
    modifier: Modifier = Modifier, image: Uri, imageShape: ImageShape, aspect: Float, imageAspect: Float,
    title: String?, caption: String?, numColumn: Int
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Round-corner cards are clipped and non-circle cards get a background fill; the box uses
        // the shared minimum aspect, or a square for circles, so all cards have the same frame
        // height.
        val boxMdf: Modifier = Modifier.fillMaxWidth()
            .then(
                if (imageShape == ImageShape.ROUND_CORNER) {
                    Modifier.clip(MGReDefaultRoundedCornerShape)
                } else {
                    Modifier
                }
            )
            .then(
                if (imageShape != ImageShape.CIRCLE) Modifier.background(appBackgroundColor()) else Modifier
            )
            .then(
                if (imageShape == ImageShape.CIRCLE) Modifier.aspectRatio(1f) else Modifier.aspectRatio(aspect)
            )
        Box(
            boxMdf,
            contentAlignment = Alignment.Center
        ) {
            // Circle images fill the square frame and are cropped; other shapes keep the image's
            // own aspect at full width, fitted and aligned to the top of the taller frame.
            val imgMdf: Modifier = when (imageShape) {
                ImageShape.CIRCLE -> Modifier.fillMaxSize().aspectRatio(1f).clip(CircleShape)
                else -> Modifier.fillMaxWidth().aspectRatio(imageAspect)
            }
            MGReUriImage(
                modifier = imgMdf,
                contentScale = if (imageShape == ImageShape.CIRCLE) ContentScale.Crop else ContentScale.Fit,
                alignment = if (imageShape == ImageShape.CIRCLE) Alignment.Center else Alignment.TopCenter,
                uri = image
            )
        }
        Spacer(modifier = Modifier.height(8.dp))

        title?.let {
            // Cards shown in two or fewer columns use the larger 14sp title with a 21sp line
            // height; narrower columns use 12sp with 18sp.
            val titleFontSize = if (numColumn <= 2) 14.sp else 12.sp
            val titleHeight = if (numColumn <= 2) 21.sp else 18.sp
            if (title.isNotBlank()) {
                Text(
                    text = title,
                    color = appTextColor(),
                    fontSize = titleFontSize,
                    fontWeight = FontWeight.Bold,
                    lineHeight = titleHeight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            // This 4dp gap is added for any non-null title, even a blank one that draws no text.
            Spacer(modifier = Modifier.height(4.dp))
        }

        caption?.let {
            // A null or blank caption adds nothing below the title.
            if (caption.isNotBlank()) {
                Text(
                    text = caption,
                    color = appTextColor(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
    }

}

@Preview
@Composable
fun Item_Preview1() {
    CarouselItem(
        image = Uri.EMPTY,
        imageShape = ImageShape.ROUND_CORNER,
        aspect = 1.5f,
        imageAspect = 1.5f,
        title = "Title Title Title Title Title Title Title Title",
        caption = "caption caption caption caption caption caption ",
        numColumn = 2
    )
}
