/*
 * Shows the prefecture list and hands the selection back to the host activity. The show-unselected
 * flag travels in the fragment arguments set by create and is read in setupViews to configure the
 * adapter. onViewCreated defers to the presenter, which calls back into setupViews. A row tap then
 * runs through the adapter listener, presenter.onDataClick and finish. finish sets RESULT_OK with
 * the prefecture under PREFECTURE_KEY and closes the activity.
 */
package jp.tallevel.membership.ui.profile.prefecture

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.Serializable
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.PrefectureListBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.datamodel.Prefecture

class PrefectureListFragment : FragmentBase<PrefectureListContract.View, PrefectureListContract.Presenter, PrefectureListBinding>(), PrefectureListContract.View {

    companion object {
        const val DEFAULT_IS_SHOW_UNSELECTED_ITEM = true
        private const val KEY_SHOW_UNSELECTED_ITEM = "key_show_unselected_item"
        /**
         * A null bundle or a missing key yields true.
         */
        fun isShowUnselectedItem(bundle: Bundle?): Boolean {
            return bundle?.getBoolean(KEY_SHOW_UNSELECTED_ITEM, DEFAULT_IS_SHOW_UNSELECTED_ITEM) ?: DEFAULT_IS_SHOW_UNSELECTED_ITEM
        }

        fun create(isShowUnselectedItem: Boolean = true): PrefectureListFragment {
            return PrefectureListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_SHOW_UNSELECTED_ITEM, isShowUnselectedItem)
                }
            }
        }
    }

    init {
        // Screen name used for ScreenView tracking.
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership_prefecture_list)))
    }

    override val viewResourceId = R.layout.prefecture_list
    /**
     * Assigned only in setupViews; reading it earlier throws.
     */
    private lateinit var adapter: PrefectureListAdapter

    override fun createPresenter(): PrefectureListContract.Presenter {
        return PrefectureListPresenter(this)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun setupViews() {
        adapter = PrefectureListAdapter(requireContext(), isShowUnselectedItem(arguments), object : PrefectureListAdapter.OnClickListener {
            override fun onDataClick(prefecture: Prefecture?) {
                presenter.onDataClick(prefecture)
            }
        })

        context?.also {
            // A default LinearLayoutManager is vertical, so the dividers follow the list
            // direction.
            val orientation = LinearLayoutManager(activity).orientation
            binding.recyclerView.addItemDecoration(ListDividerDecoration(it, orientation))
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
        }
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
    }

    override fun finish(prefecture: Prefecture?) {
        val intent = Intent()
        // Prefecture is an enum and so Serializable; null stays null, which is how the caller sees
        // the unselected row.
        intent.putExtra(PrefectureListActivity.PREFECTURE_KEY, prefecture as Serializable?)
        // RESULT_OK is sent for a null choice too, so the caller tells "unselected" apart by the
        // null extra, not by the result code.
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }
}
