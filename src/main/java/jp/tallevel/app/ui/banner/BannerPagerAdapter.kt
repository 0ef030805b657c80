/*
 * Inflates one banner_layout page per pager position, data-binds its banner and forwards clicks to
 * bannerClickListener.
 */
package jp.tallevel.app.ui.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import jp.tallevel.core.R
import jp.tallevel.core.databinding.BannerLayoutBinding
import jp.tallevel.core.toolkit.view.LoopPagerAdapter
import jp.tallevel.datamodel.Banner

class BannerPagerAdapter(
    context: Context,
    banners: List<Banner> = emptyList(),
    isLooping: Boolean = true,
    var bannerClickListener: BannerClickListener? = null,
) : LoopPagerAdapter<Banner>(context, banners, isLooping) {

    /**
     * Holds only the most recently inflated binding; bindView writes to it, so each bindView
     * relies on its own page's inflateView being the last one called.
     */
    private lateinit var binding: BannerLayoutBinding

    var banners: List<Banner> = banners
        set(value) {
            // Replacing banners only swaps the base list, because this adapter keeps no per-item
            // state.
            setItemList(value)
            field = value
        }

    override fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int, isSentinel: Boolean): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.banner_layout, container, false)
        return binding.root
    }

    override fun bindView(viewType: Int, convertView: View, listPosition: Int, isSentinel: Boolean) {
        val item = getItem(listPosition) ?: return
        binding.banner = item
        convertView.setOnClickListener { bannerClickListener?.onBannerClicked(item) }
    }
}
