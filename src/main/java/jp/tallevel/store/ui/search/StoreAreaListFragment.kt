/*
 * Fills a RecyclerView with prefectures and turns a tap into the store search screen for the
 * tapped prefecture. Nothing is kept between calls: the binding exists only inside onCreateView.
 */
package jp.tallevel.store.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.tallevel.core.databinding.StoreAreaBinding
import jp.tallevel.datamodel.Prefecture
import jp.tallevel.datamodel.PrefectureImpl
import jp.tallevel.membership.ui.profile.prefecture.PrefectureListAdapter
import jp.tallevel.store.ui.search.kotlin.StoreSearchActivity

/**
 * Prefecture list shown under the store map's search view; a tap opens the store search for that
 * prefecture.
 */
class StoreAreaListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = StoreAreaBinding.inflate(inflater, container, false)
        binding.recyclerView.adapter = PrefectureListAdapter(requireContext(), false, object : PrefectureListAdapter.OnClickListener {
            override fun onDataClick(data: Prefecture?) {
                // A tap that delivers no prefecture is ignored.
                data ?: return
                // A new PrefectureImpl is built from the tapped label and code, so the intent gets
                // that type whatever Prefecture implementation the adapter passed.
                startActivity(StoreSearchActivity.createIntent(PrefectureImpl(data.label, data.code)))
            }
        })
        return binding.root
    }
}
