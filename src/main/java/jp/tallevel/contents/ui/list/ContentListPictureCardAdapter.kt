/*
 * Binds news items into picture-card cells: a thumbnail with an aspect ratio, a new label, click
 * handlers, and a top margin for the first item. Each bind then applies the item's
 * PictureCardStyle. The style moves the title and button with ConstraintSet biases, sets the
 * title's size, gravity, colour and shadow, and picks the button's visibility, colours and
 * background drawable. It also toggles the gradient view and sets the button's top margin. Click
 * positions are shifted by one when header data is present, so listeners get an index into the
 * news items.
 */
package jp.tallevel.contents.ui.list

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentNewsPictureCardCellBinding
import jp.tallevel.core.databinding.NewsEmptyBinding
import jp.tallevel.core.toolkit.DisplayUtils
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.PictureCardStyle
import jp.tallevel.datamodel.extensions.aspectRatio
import jp.tallevel.datamodel.extensions.defaultThumbnailRatio
import jp.tallevel.datamodel.extensions.poster
import jp.tallevel.util.setOnDebounceClickListener

class ContentListPictureCardAdapter(
    context: Context,
    private val newsPageSetting: NewsPageSetting,
    override val listener: BaseContentListAdapter.OnClickListener
) : BaseContentListAdapter<ContentNewsPictureCardCellBinding>(context, newsPageSetting, listener) {

    override val dataLayoutResourceId = R.layout.content_news_picture_card_cell

    private fun adjustByPictureCardStyle(binding: ContentNewsPictureCardCellBinding, news: News) {
        // With no style, nothing below runs, and the cell keeps whatever alignment, colours and
        // visibility its views already hold.
        val style = news.pictureCardStyle ?: return
        when (style.position) {
            PictureCardStyle.Position.CENTER -> {
                alignCenter(binding)
            }
            PictureCardStyle.Position.BOTTOM_LEFT -> {
                alignBottomLeft(binding)
            }
        }
        // Alignment goes first because it rebuilds the constraints. The later steps only change
        // view properties and layout params.
        setTitleStyle(style, binding)
        setButtonStyle(style, binding)
        setLayoutGradient(style, binding)
        adjustMargins(style, binding)
    }

    /**
     * 中央寄せ
     */
    private fun alignCenter(binding: ContentNewsPictureCardCellBinding) {
        // Clone copies the layout's current constraints, only the biases are changed, and applyTo
        // writes them back. A bias of 0.5 places each view midway between its constraints.
        ConstraintSet().apply {
            clone(binding.constraintLayout)

            setHorizontalBias(binding.title.id, 0.5f)
            setVerticalBias(binding.title.id, 0.5f)

            setHorizontalBias(binding.button.id, 0.5f)
            setVerticalBias(binding.button.id, 0.5f)
        }.applyTo(binding.constraintLayout)
    }

    /**
     * 左下寄せ
     */
    private fun alignBottomLeft(binding: ContentNewsPictureCardCellBinding) {
        ConstraintSet().apply {
            clone(binding.constraintLayout)

            // A horizontal bias of 0 pins each view to the start side, and a vertical bias of 1
            // pins it to the bottom.
            setHorizontalBias(binding.title.id, 0.0f)
            setVerticalBias(binding.title.id, 1.0f)

            setHorizontalBias(binding.button.id, 0.0f)
            setVerticalBias(binding.button.id, 1.0f)
        }.applyTo(binding.constraintLayout)
    }

    /**
     * タイトルのスタイル設定
     */
    private fun setTitleStyle(style: PictureCardStyle, binding: ContentNewsPictureCardCellBinding) {
        when (style.position) {
            PictureCardStyle.Position.CENTER, PictureCardStyle.Position.BOTTOM_LEFT -> {
                // Both positions use TITLE_TEXTSIZE_CENTER, which is 16 sp.
                binding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXTSIZE_CENTER.toFloat())

                binding.title.gravity = when (style.position) {
                    PictureCardStyle.Position.CENTER -> Gravity.CENTER_HORIZONTAL
                    PictureCardStyle.Position.BOTTOM_LEFT -> Gravity.START
                }

                binding.title.setTextColor( when (style.colorStyle) {
                    PictureCardStyle.ColorStyle.WHITE -> Color.WHITE
                    PictureCardStyle.ColorStyle.BLACK -> Color.BLACK
                })
                // White text gets a translucent black shadow with elevation and translationY of 2.
                // Black text explicitly clears all three, so a reused cell does not carry over the
                // white-style shadow.
                when (style.colorStyle) {
                    PictureCardStyle.ColorStyle.WHITE -> {
                        binding.title.setShadowLayer(1.0f, 0.5f, 0.5f, Color.parseColor("#80000000"))
                        binding.title.elevation = 2.0f
                        binding.title.translationY = 2.0f
                    }
                    PictureCardStyle.ColorStyle.BLACK -> {
                        binding.title.setShadowLayer(0.0f, 0.0f, 0.0f, Color.parseColor("#00000000"))
                        binding.title.elevation = 0.0f
                        binding.title.translationY = 0.0f
                    }
                }
            }
        }
    }

    /**
     * ボタンのスタイル設定
     */
    private fun setButtonStyle(style: PictureCardStyle, binding: ContentNewsPictureCardCellBinding) {
        val button = binding.button

        button.visibility = if (style.displayButton) View.VISIBLE else View.GONE

        // A hidden button needs no further styling, so only its visibility is updated.
        if (!style.displayButton) return

        // Shadow, elevation and translation are reset first, and only the white outline case below
        // sets them again (shadow radius 3, elevation and translationY 8).
        button.setShadowLayer(0.0f, 0.0f, 0.0f, Color.parseColor("#00000000"))
        button.elevation = 0.0f
        button.translationY = 0.0f

        // White solid gives black text on the solid white drawable, and white outline gives white
        // text on the outline drawable. Black solid gives white text, and black outline gives
        // black text. Any other button style leaves the text colour and background as they were.
        when(style.colorStyle){
            PictureCardStyle.ColorStyle.WHITE -> {
                when (style.buttonStyle) {
                    PictureCardStyle.ButtonStyle.SOLID -> {
                        button.setTextColor(Color.BLACK)
                        button.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.button_solid_white
                        )
                    }
                    PictureCardStyle.ButtonStyle.OUTLINE -> {
                        button.setTextColor(Color.WHITE)
                        button.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.button_outline_white_with_shadow
                        )
                        button.setShadowLayer(3.0f, 0.0f, 0.0f, Color.BLACK)
                        button.elevation = 8.0f
                        button.translationY = 8.0f
                    }
                    else ->{

                    }
                }
            }

            PictureCardStyle.ColorStyle.BLACK -> {
                when (style.buttonStyle) {
                    PictureCardStyle.ButtonStyle.SOLID -> {
                        button.setTextColor(Color.WHITE)
                        button.background = ContextCompat.getDrawable(context, R.drawable.button_solid_black)
                    }
                    PictureCardStyle.ButtonStyle.OUTLINE -> {
                        button.setTextColor( Color.BLACK)
                        button.background = ContextCompat.getDrawable(context, R.drawable.button_outline_black)
                    }
                    else -> {

                    }
                }
            }

            else -> {

            }
        }

    }

    /**
     * グラデーションの適用
     */
    private fun setLayoutGradient(style: PictureCardStyle, binding: ContentNewsPictureCardCellBinding) {
        // The gradient view is shown for just one combination, a WHITE colour style at
        // BOTTOM_LEFT, and is hidden for every other style.
        val isGradientEnabled = (style.colorStyle == PictureCardStyle.ColorStyle.WHITE &&
                style.position == PictureCardStyle.Position.BOTTOM_LEFT)
        binding.gradientEffectView.visibility = if (isGradientEnabled) View.VISIBLE else View.GONE
    }

    /**
     * マージンの調整
     */
    private fun adjustMargins(style: PictureCardStyle, binding: ContentNewsPictureCardCellBinding) {
        // Sets the button's top margin in dp: 8 when centered, 0 at bottom-left. DisplayUtils
        // converts it to pixels before it is written to the button's params.
        val topMargin = when (style.position) {
            PictureCardStyle.Position.CENTER -> 8
            PictureCardStyle.Position.BOTTOM_LEFT -> 0
        }

        val button = binding.button
        val params = binding.button.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = DisplayUtils.convertDpToPx(topMargin)
        button.layoutParams = params
    }





    override fun createDataViewHolder(binding: ContentNewsPictureCardCellBinding) =
        DataViewHolder(binding)

    inner class DataViewHolder(binding: ContentNewsPictureCardCellBinding) :
        DataModelListAdapter<News, ContentNewsPictureCardCellBinding, NewsEmptyBinding>.DataViewHolder(binding) {
        override fun bind(news: News, position: Int) {
            binding.news = news
            // With a poster, the thumbnail is loaded and the ratio falls back from the page
            // setting to the news default to NO_IMAGE_ASPECT_RATIO (0.75). Without one, the
            // noimage drawable is shown and the final fallback is 1.3333334f instead.
            news.poster?.also { poster ->
                MGReImageLoader.load(context, poster.thumbnail).into(binding.mainImage)

                binding.mainImage.aspectRatio =
                    (newsPageSetting.thumbnailRatio ?: news.defaultThumbnailRatio)?.aspectRatio ?: NO_IMAGE_ASPECT_RATIO
            } ?: kotlin.run {
                binding.mainImage.setImageResource(R.drawable.noimage)

                binding.mainImage.aspectRatio =
                    (newsPageSetting.thumbnailRatio ?: news.defaultThumbnailRatio)?.aspectRatio ?: 1.3333334f
            }
            binding.root.setOnDebounceClickListener {
                // When header data exists, the adapter position includes the header row, so 1 is
                // subtracted. For example, adapter position 3 reaches the listener as 2.
                listener.onDataClick(news, position - if (headerData != null) 1 else 0)
            }

            // The button reports the same click as the whole card, so tapping either one leads to
            // the same onDataClick call.
            binding.button.setOnDebounceClickListener {
                listener.onDataClick(news, position - if (headerData != null) 1 else 0)
            }

            binding.newLabel.visibility = if (news.isNew) View.VISIBLE else View.GONE

            val adjustedPosition = position - if (headerData != null) 1 else 0

            // Only the first news item (adjusted position 0) gets the default_margin top margin.
            // Every other item gets 0, which also resets reused cells.
            val topMargin = if (adjustedPosition == 0) ResourceUtils.getDimensionPixelSize(
                R.dimen.default_margin
            ) else 0

            // Changes the root's existing layout params object in place rather than assigning a
            // new one.
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = topMargin


            // The style runs after the common fields are bound, so its title and button changes
            // apply to the views already filled for this news item.
            adjustByPictureCardStyle(binding, news)

            // The base holder's bind is called last, after all the cell-specific setup above.
            super.bind(news, position)
        }
    }

    companion object {
        /**
         * The fallback ratio used when a poster exists but neither the page setting nor the news
         * item supplies a thumbnail ratio.
         */
        private const val NO_IMAGE_ASPECT_RATIO = 0.75f
        private const val TITLE_TEXTSIZE_CENTER = 16
        private const val TITLE_TEXTSIZE_BOTTOM_LEFT = 16

    }
}
