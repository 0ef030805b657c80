/*
 * Binds coupons into grid cells whose favourite and multiple-use buttons act through
 * CouponViewModel and stay in step with it through LiveData. On each bind, a DataViewHolder drops
 * the observers of its previous coupon. It then observes the favourite state, the multiple-use
 * state and the changed-favourite stream for the new coupon, all tied to lifecycleOwner.
 * updateCoupon swaps a coupon from that stream into the adapter's list unless loading is set. The
 * adapter-wide tappedCoupon links a favourite tap to the next favourite-state emission, so
 * OnFavoriteChangeListener hears of each tap once.
 */
package jp.tallevel.coupon.kotlin.ui.list

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellCouponActiveEmptyMessageBinding
import jp.tallevel.core.databinding.GridCouponCellBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponSetting
import jp.tallevel.util.setOnDebounceClickListener

class CouponGridAdapter<EB : ViewDataBinding>(
        context: Context,
        listener: OnClickListener,
        emptyLayoutId: Int,
        var lifecycleOwner: LifecycleOwner,
        private val viewModel: CouponViewModel,
        private val blankSetting: CouponSetting.Blank.Label?,
        private val favoriteChangeListener: CouponGridAdapter.OnFavoriteChangeListener? = null
) : DataModelListAdapter<Coupon, GridCouponCellBinding, EB>(context, listener) {

    override val dataLayoutResourceId = R.layout.grid_coupon_cell
    override val emptyLayoutResourceId = emptyLayoutId
    /**
     * Set by a favourite tap and cleared by the first favourite-state observer that fires. It is
     * shared by all cells, not held per cell.
     */
    private var tappedCoupon: Coupon? = null
    /**
     * While true, updateCoupon leaves the list and the cells untouched.
     */
    private var isLoading = false
    private var shouldLineBreak: Boolean? = null

    override fun createDataViewHolder(binding: GridCouponCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: EB): ViewHolder {
        return EmptyViewHolder(binding)
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    inner class DataViewHolder(binding: GridCouponCellBinding) : DataModelListAdapter<Coupon, GridCouponCellBinding, EB>.DataViewHolder(binding) {

        /**
         * Removes the observers of the last bind, so a recycled cell follows only its current coupon.
         */
        private val removeObservers = mutableListOf<() -> Unit>()

        init {
            setupViews()
        }

        /**
         * Registers against the adapter's lifecycleOwner and keeps a way to undo it. bind runs
         * that undo before observing for the next coupon.
         */
        private fun <T> LiveData<T>.observeWhileBound(observer: Observer<T>) {
            observe(lifecycleOwner, observer)
            removeObservers += { removeObserver(observer) }
        }

        /**
         * Every bound cell observes changeFavoriteCouponLiveData and calls this, so one change
         * arrives several times. The first call replaces the matching item; later calls find it
         * equal and return early. Matching compares item id with the coupon's userCouponId, and an
         * unknown coupon is ignored.
         */
        fun updateCoupon(coupon: Coupon) {
            if (isLoading) {
                return
            }
            val couponItem = list.find { item -> item.id == coupon.userCouponId } ?: return
            if (couponItem.copy() == coupon.copy()) {
                return
            }
            val index = list.indexOfFirst { item -> item.id == coupon.userCouponId }
            list = list.map { item ->
                if (item.id == coupon.userCouponId) {
                    return@map coupon
                }
                return@map item
            }
            if (index >= 0) {
                // notifyItemChanged can throw while the RecyclerView is computing a layout or
                // scrolling. On failure, the same notification is posted to the cell's root view
                // and retried there.
                kotlin.runCatching { notifyItemChanged(index, null) }
                        .onFailure { throwable ->
                            MGReLogger.d(throwable)
                            try {
                                binding.root.post { notifyItemChanged(index, null) }
                            } catch (e: IllegalStateException) {
                                MGReLogger.w(e)
                            }
                        }
            }
        }

        override
        fun bind(item: Coupon, position: Int) {
            // The click reports the position from this bind, which does not change if the item
            // moves without a rebind.
            binding.root.setOnDebounceClickListener {
                listener?.onDataClick(item, position)
            }
            binding.favButton.apply {
                isSelected = viewModel.isFavorited(item)
                setOnClickListener {
                    viewModel.onTapFavorite(item)
                    // Recorded so that the next favourite-state emission reports this coupon to
                    // favoriteChangeListener.
                    tappedCoupon = item
                }
            }
            binding.multipleUseButton.apply {
                text = viewModel.getMultipleButtonText(item)
                isSelected = viewModel.isSelectedToBeMultiplyUsed(item)
                // The button is enabled only when the coupon's multiple setting allows use; a null
                // setting disables it.
                isEnabled = item.multiple?.use ?: false
                setOnClickListener {
                    viewModel.onTapMultipleUse(item)
                }
            }
            binding.ribbonDone.visibility = View.INVISIBLE
            // Each bind replaces the observers of the cell's previous coupon with this coupon's.
            removeObservers.forEach { it() }
            removeObservers.clear()
            viewModel.getFavoriteState(item).observeWhileBound { _ ->
                // Once per tap: the favourite list this reports reloads and sets every state again.
                tappedCoupon?.let { tappedCoupon = null; favoriteChangeListener?.onChangeFavorite(it) }
            }
            viewModel.getMultipleUseState(item).observeWhileBound { _ ->
                binding.multipleUseButton.text = viewModel.getMultipleButtonText(item)
                binding.multipleUseButton.isSelected = viewModel.isSelectedToBeMultiplyUsed(item)
            }
            viewModel.changeFavoriteCouponLiveData.observeWhileBound { coupon ->
                coupon?.let { updateCoupon(it) }
            }
            binding.coupon = item
            super.bind(item, position)
        }

        private fun setupViews() {
            binding.dashedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            binding.imageView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // Rounded corners for the coupon image
                    val radius = 4 * context.resources.displayMetrics.density
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            // The listener stays attached for the cell's whole life, so the line is rechecked
            // after every layout pass.
            binding.dashedLine.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    adjustDashedLine()
                }
            })
        }

        /**
         * Widens the line so its length is one solid dash plus whole pitches, ending on a full
         * dash, and shifts it left by half the added width. Example: solid 4px, blank 4px, pitch
         * 8, width 30. Then 30 % 8 = 6 and leftWidth = (4 + 8 - 6) % 8 = 6, so the width becomes
         * 36 and translationX -3. On the next layout 36 % 8 = 4 gives leftWidth 0. Lines no wider
         * than one pitch are left alone.
         */
        fun adjustDashedLine() {
            val solidWidth = context.resources.getDimensionPixelSize(R.dimen.coupon_dashed_line_solid)
            val blankWidth = context.resources.getDimensionPixelSize(R.dimen.coupon_dashed_line_blank)
            val pitch = solidWidth + blankWidth
            if (binding.dashedLine.width <= pitch) {
                return
            }
            val leftWidth = (solidWidth + pitch - binding.dashedLine.width % pitch) % pitch
            // No change: a new layout request here would start another layout pass, and so on forever.
            if (leftWidth == 0) return
            binding.dashedLine.layoutParams.width = binding.dashedLine.width + leftWidth
            binding.dashedLine.translationX = (-leftWidth / 2f)
            binding.dashedLine.requestLayout()
        }
    }

    inner class EmptyViewHolder(binding: EB) : DataModelListAdapter<Coupon, GridCouponCellBinding, EB>.EmptyViewHolder(binding) {

        override
        /**
         * Only the active-coupon empty layout gets text; other empty bindings stay as inflated. A
         * null blankSetting sets both texts to null.
         */
        fun bind() {
            val emptyBinding = binding
            if (emptyBinding is CellCouponActiveEmptyMessageBinding) {
                emptyBinding.heading.text = blankSetting?.heading
                emptyBinding.message.text = blankSetting?.message
            }
        }
    }

    interface OnClickListener : DataModelListAdapter.OnClickListener<Coupon> {
    }

    fun interface OnFavoriteChangeListener {
        fun onChangeFavorite(coupon: Coupon)
    }
}
