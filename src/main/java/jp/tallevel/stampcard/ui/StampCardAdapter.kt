/*
 * Builds one cell per stamp slot of a stamp card and paints each cell's area color, goal image and
 * stamp, animating stamps that were just added. setStampCard or setNewStamps rebuild the item list
 * through setup, which marks the items whose stamp id matches a new stamp. bind then colors the
 * area, sets the goal image and places the stamp with its stored shift and rotation. Three shared
 * AtomicBoolean flags run the marked stamps one at a time: the first of a batch zooms in from
 * toward the screen center, later ones fade in, and each finish calls notifyDataSetChanged so the
 * next marked cell starts on rebind.
 */
package jp.tallevel.stampcard.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicBoolean
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellItemJustEmptyBinding
import jp.tallevel.core.databinding.StampcardStampCellBinding
import jp.tallevel.core.toolkit.DisplayUtils
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.extensions.getDateStr
import jp.tallevel.datamodel.stampcard.Stamp
import jp.tallevel.datamodel.stampcard.StampCard
import jp.tallevel.stampcard.domain.StampAreaViewItem

class StampCardAdapter(
    context: Context, private var animationEventListener: AnimationEventListener? = null
) : DataModelListAdapter<StampAreaViewItem, StampcardStampCellBinding, CellItemJustEmptyBinding>(context) {

    /**
     * All methods have empty default bodies, so an implementer overrides only the events it needs.
     */
    interface AnimationEventListener {
        fun requestToScrollPosition(position: Int) {}
        fun onItemStartAnimation(position: Int) {}
        fun onItemFinishAnimation(position: Int) {}
        fun onStartAnimation() {}
        fun onFinishAnimation() {}
    }

    inner class DataViewHolder(binding: StampcardStampCellBinding) :
        DataModelListAdapter<StampAreaViewItem, StampcardStampCellBinding, CellItemJustEmptyBinding>.DataViewHolder(binding) {

        /**
         * The last slot is the final goal; with maxStampCount 10 that is position 9.
         */
        private fun isGoal(position: Int): Boolean {
            return position == list.size - 1
        }

        private fun setStampArea(item: StampAreaViewItem, position: Int) {
            val stampCard = this@StampCardAdapter.stampCard ?: return

            // Intermediate goals are matched by offset against the zero-based slot position.
            val intermediateGoal = stampCard.intermediateGoals.find { it.offset == position }

            // The final goal color wins over an intermediate goal color, which wins over the
            // regular area color.
            val areaColor = if (isGoal(position = position)) {
                stampCard.goalAreaColor
            } else if (intermediateGoal != null) {
                intermediateGoal.areaColor
            } else {
                stampCard.stampAreaColor
            }

            binding.stampArea.setColorDrawable(areaColor)
        }

        private fun setGoalImage(item: StampAreaViewItem, position: Int) {
            val stampCard = this@StampCardAdapter.stampCard ?: return

            val imageView = binding.goalImage
            val intermediateGoal = stampCard.intermediateGoals.find { it.offset == position }

            // Every branch either loads an image or clears it, so a recycled view never keeps the
            // previous cell's goal image.
            if (isGoal(position = position)) {
                if (stampCard.goalAreaImage == null) {
                    imageView.setImageDrawable(null)
                } else {
                    MGReImageLoader.load(context, stampCard.goalAreaImage).circle().intoAsync(imageView)
                }
            } else if (intermediateGoal != null) {
                if (intermediateGoal.areaImage == null) {
                    imageView.setImageDrawable(null)
                } else {
                    MGReImageLoader.load(context, intermediateGoal.areaImage).circle().intoAsync(imageView)
                }
            } else {
                imageView.setImageDrawable(null)
            }

            imageView.alpha = GOAL_ALPHA
        }

        private fun lightenGoalColor(item: StampAreaViewItem, position: Int) {
            val imageView = binding.goalImage
            imageView.alpha = GOAL_ALPHA
        }

        /**
         * This runs from onStartAction, after the current item's flag was cleared, so it finds the
         * next stamp still waiting; nothing is requested when none remain.
         */
        private fun emitRequestScrollPositionEventIfNeeded(item: StampAreaViewItem, position: Int) {
            val startPosition = list.indexOfFirst { it.animate }
            if (startPosition >= 0) {
                animationEventListener?.requestToScrollPosition(startPosition)
            }
        }

        private fun postStamp(item: StampAreaViewItem, position: Int) {
            val stampCard = this@StampCardAdapter.stampCard ?: return
            val stamp = item.stamped
            val stampImageView = binding.stampImage
            val stampedDateTextView = binding.stampedDate

            // An empty slot clears the stamp and hides the date; INVISIBLE keeps its layout space.
            if (stamp == null) {
                stampImageView.setImageDrawable(null)
                stampedDateTextView.visibility = View.INVISIBLE
                return
            }

            // Only one marked stamp animates at a time; a marked cell bound during another
            // animation returns here with its flag still set, so a later rebind picks it up.
            if (item.animate) {
                if (isAnimating.getAndSet(true)) {
                    return
                }
            }

            // The date is shown only when the card has displayStampedAt; an unparsable color is
            // logged and replaced by the app sub element color.
            displayStampedAt?.let {
                stampedDateTextView.setTextColor(
                    try {
                        Color.parseColor(it.color)
                    } catch (e: Throwable) {
                        MGReLogger.w(e)
                        ContextCompat.getColor(
                            stampedDateTextView.context,
                            R.color.app_sub_element_color
                        )
                    }
                )
                stampedDateTextView.text = stamp.stampedAt.getDateStr()
                stampedDateTextView.visibility = View.VISIBLE
            }

            MGReImageLoader.load(context, stampCard.stampImage)
                .circle()
                .intoAsync(stampImageView)

            // Each shift unit is half the value DisplayUtils.convertDpToPx returns for 1; if that
            // is 3, an xShift of 4 moves the stamp 6 px.
            val stampImageShiftCorrection = 0.5f * DisplayUtils.convertDpToPx(1)
            stampImageView.translationX = stamp.xShift * stampImageShiftCorrection
            stampImageView.translationY = stamp.yShift * stampImageShiftCorrection
            stampImageView.rotation = stamp.rotation.toFloat()

            // Stamps that are not marked end here, already in their final place.
            if (item.animate.not()) {
                lightenGoalColor(item = item, position = position)
                return
            }

            val onStartAction = {
                emitRequestScrollPositionEventIfNeeded(item = item, position = position)
                animationEventListener?.onItemStartAnimation(position = position)
                binding.goalImage
                    .animate()
                    .alpha(GOAL_ALPHA)
                    .start()
            }
            // End action of the fade path: releases the lock, drops the raised elevation and
            // rebinds all cells so the next marked stamp starts; once none remain,
            // isFirstAnimation is reset so the next batch zooms again.
            val onEndAction = {
                isAnimating.set(false)
                stampImageView.translationZ = 0f
                binding.root.translationZ = 0f
                this@StampCardAdapter.notifyDataSetChanged()
                animationEventListener?.onItemFinishAnimation(position = position)
                if (list.any { it.animate }.not()) {
                    isFirstAnimation.set(true)
                    animationEventListener?.onFinishAnimation()
                }
            }
            // End action of the zoom path: releases the lock at once but waits 200 ms for the date
            // to fade in before rebinding and reporting the finish.
            val onSecondEndAction: () -> Unit = {
                isAnimating.set(false)
                stampImageView.translationZ = 0f
                binding.root.translationZ = 0f
                stampedDateTextView.post {
                    stampedDateTextView
                        .animate()
                        .setDuration(200L)
                        .alpha(1f)
                        .withEndAction {
                            this@StampCardAdapter.notifyDataSetChanged()
                            animationEventListener?.onItemFinishAnimation(position = position)
                            if (list.any { it.animate }.not()) {
                                isFirstAnimation.set(true)
                                animationEventListener?.onFinishAnimation()
                            }
                        }
                        .start()
                }
            }

            // Cleared before the animation so the rebinds from notifyDataSetChanged do not replay
            // it.
            item.animate = false

            // getAndSet(false) lets only the first marked stamp of a batch take the zoom path.
            if (isFirstAnimation.getAndSet(false)) {
                animationEventListener?.onStartAnimation()

                // viewの配置が反映されてから開始位置を計算してアニメーションを開始する
                stampImageView.post {
                    stampedDateTextView.alpha = 0f

                    // The start offset is a quarter of the way from the stamp toward the screen
                    // center.
                    val (startX, startY) = diffTranslation(view = stampImageView)

                    stampImageView.translationX = startX
                    stampImageView.translationY = startY
                    stampImageView.scaleX = 2f
                    stampImageView.scaleY = 2f
                    // Raising translationZ on the image and the cell draws the enlarged stamp
                    // above neighbouring cells.
                    stampImageView.translationZ = 1f
                    binding.root.translationZ = 1f

                    // Makes the next fade-in wait 300 ms so it starts after this zoom.
                    isSecondAnimation.set(true)

                    // The interpolator is 3t²−2t³, easing in and out; at t = 0.25 it gives
                    // 0.15625, at t = 0.5 it gives 0.5.
                    stampImageView.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .translationX(stamp.xShift * stampImageShiftCorrection)
                        .translationY(stamp.yShift * stampImageShiftCorrection)
                        .withStartAction(onStartAction)
                        .withEndAction(onSecondEndAction)
                        .setStartDelay(400)
                        .setDuration(200)
                        .setInterpolator { input -> input * input * (3f - 2 * input) }
                        .start()
                }
            } else {
                // Later stamps of the batch start hidden and fade in together with their date.
                stampImageView.alpha = 0f
                stampedDateTextView.alpha = 0f

                val startDelay = if (isSecondAnimation.getAndSet(false)) {
                    300L
                } else {
                    0L
                }

                stampImageView.animate()
                    .setDuration(200L)
                    .setStartDelay(startDelay)
                    .alpha(1f)
                    .withStartAction(onStartAction)
                    .withEndAction(onEndAction)
                    .start()

                stampedDateTextView
                    .animate()
                    .setDuration(200L)
                    .setStartDelay(startDelay)
                    .alpha(1f)
                    .start()
            }
        }

        /**
         * Returns a quarter of the distance from the view's center to the screen center. On a
         * 1080×1920 screen, a 100×100 view at (100, 200) has its center at (150, 250); the screen
         * center is (540, 960), the difference is (390, 710) and the result is (97.5, 177.5).
         */
        private fun diffTranslation(view: View): FloatArray {
            var startX = 0
            var startY = 0

            val screenWidth = view.context.resources.displayMetrics.widthPixels
            val screenHeight = view.context.resources.displayMetrics.heightPixels

            val position = intArrayOf(0, 0)
            view.getLocationInWindow(position)

            // Clamping to the screen keeps a partly off-screen view from producing a larger
            // offset.
            val viewX = position[0].coerceIn(0, screenWidth)
            val viewY = position[1].coerceIn(0, screenHeight)
            val viewWidth = view.width
            val viewHeight = view.height

            val centerX = screenWidth / 2
            val centerY = screenHeight / 2

            val viewCenterX = viewX + viewWidth / 2
            val viewCenterY = viewY + viewHeight / 2

            startX = centerX - viewCenterX
            startY = centerY - viewCenterY

            val animationRate = 0.25f

            return floatArrayOf((startX * animationRate), (startY * animationRate))
        }

        /**
         * The area color and goal image are set before postStamp, so a stamp that returns early
         * still shows the right area.
         */
        override fun bind(item: StampAreaViewItem, position: Int) {
            setStampArea(item, position)
            setGoalImage(item, position)
            postStamp(item, position)
        }
    }

    inner class EmptyViewHolder(binding: CellItemJustEmptyBinding) :
        DataModelListAdapter<StampAreaViewItem, StampcardStampCellBinding, CellItemJustEmptyBinding>.EmptyViewHolder(binding) {

        override fun bind() {
        }
    }

    /**
     * Set only by setStampCard; setNewStamps rebuilds the items but leaves this field unchanged,
     * and every bind step returns early while it is null.
     */
    private var stampCard: StampCard? = null

    private var displayStampedAt: StampCard.DisplayStampedAt? = null

    /**
     * Set while one stamp animates, so other marked cells wait.
     */
    private val isAnimating = AtomicBoolean(false)
    /**
     * True until the first marked stamp of a batch starts, and true again once no marked items
     * remain.
     */
    private val isFirstAnimation = AtomicBoolean(true)
    /**
     * True between a zoom start and the next fade-in, which then waits 300 ms.
     */
    private val isSecondAnimation = AtomicBoolean(false)

    fun setStampCard(stampCard: StampCard?) {
        this.stampCard = stampCard
        this.displayStampedAt = stampCard?.displayStampedAt
        setup(stampCard)
    }

    fun setNewStamps(stampCard: StampCard, newStamps: List<Stamp>) {
        setup(stampCard, newStamps)
    }

    /**
     * After reset(), a null card adds no items. Otherwise there is one item per maxStampCount
     * slot: slot i holds stamps[i], or null past the end of the list, and is marked when a new
     * stamp has the same id.
     */
    private fun setup(stampCard: StampCard?, newStamps: List<Stamp> = emptyList()) {
        reset()

        if (stampCard == null) {
            return
        }
        val _list = mutableListOf<StampAreaViewItem>()
        for (i in 0 until stampCard.maxStampCount) {
            val stamp = stampCard.stamps.getOrNull(i)
            _list.add(
                StampAreaViewItem(
                    stamped = stamp,
                    animate = newStamps.any { newStamp -> stamp != null && newStamp.id == stamp.id }
                )
            )
        }

        append(_list.toList())
    }

    override val dataLayoutResourceId = R.layout.stampcard_stamp_cell
    override val emptyLayoutResourceId = R.layout.cell_item_just_empty

    /**
     * The stable id comes from the item, not its position.
     */
    override fun getItemId(item: StampAreaViewItem, position: Int): Long {
        return item.id
    }

    override fun createDataViewHolder(binding: StampcardStampCellBinding): DataViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: CellItemJustEmptyBinding): EmptyViewHolder {
        return EmptyViewHolder(binding)
    }

    companion object {
        /**
         * Fully opaque, so setGoalImage, lightenGoalColor and onStartAction all leave the goal
         * image fully visible.
         */
        private const val GOAL_ALPHA = 1f
    }
}

/**
 * An unparsable color is logged and replaced by white. Only an existing ShapeDrawable,
 * GradientDrawable or ColorDrawable is recolored; a null or other drawable stays unchanged.
 */
private fun ImageView.setColorDrawable(colorString: String) {
    val color = try {
        Color.parseColor(colorString)
    } catch (e: Throwable) {
        MGReLogger.w(e)
        Color.WHITE
    }

    when (drawable) {
        is ShapeDrawable -> {
            (drawable as ShapeDrawable).paint.color = color
        }
        is GradientDrawable -> {
            (drawable as GradientDrawable).setColor(color)
        }
        is ColorDrawable -> {
            (drawable as ColorDrawable).color = color
        }
        else -> {}
    }
}
