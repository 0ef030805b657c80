package jp.tallevel.staffstart.ui.search.height

import android.os.Bundle
import android.view.MotionEvent
import android.widget.NumberPicker
import androidx.core.view.postDelayed
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartHeightSelectorBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

/**
 * Fragment that implements the height selector View with two NumberPickers whose values are
 * indices into label lists supplied by the presenter. The Type read from the arguments chooses
 * both the presenter and the analytics screen name. Touch tracking means a drag reports one
 * selection when the finger lifts, while other value changes are reported immediately. Bound lists
 * must be set before indices, because setIndex ignores indices past the picker's current maximum.
 */
class StaffStartHeightSelectorFragment :
  FragmentBase<StaffStartHeightSelectorContract.View, StaffStartHeightSelectorContract.Presenter, FragmentStaffstartHeightSelectorBinding>(),
  StaffStartHeightSelectorContract.View, StaffStartSearchConditionsInterface {
  override val viewResourceId: Int = R.layout.fragment_staffstart_height_selector
  /**
   * Null when the arguments carry no Type. The title is taken from the host activity when it
   * implements StaffStartActivityInterface, and is empty otherwise.
   */
  private val screenView: ScreenView? by lazy {
    val type = getType(arguments) ?: return@lazy null
    val screenName = when(type) {
      StaffStartHeightSelectorContract.Type.Coordinates -> ResourceUtils.getString(R.string.ea_staffstart_coordinate_search_query)
      StaffStartHeightSelectorContract.Type.Staff -> ResourceUtils.getString(R.string.ea_staffstart_staff_search_query)
    }
    val ssai = activity as? StaffStartActivityInterface
    val headerTitle = ssai?.headerTitle ?: ""
    ScreenView(screenName, headerTitle)
  }

  override fun createPresenter(): StaffStartHeightSelectorContract.Presenter {
    // Arguments without a Type throw, so the fragment must be built through newInstance.
    val type = getType(arguments) ?: throw IllegalArgumentException("type must be set")
    return StaffStartHeightSelectorPresenter(this, type)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    screenView?.run {
      setScreen(this)
    }
  }

  override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    presenter.onViewCreated()
  }

  // While a picker is being touched, value changes are reported only on release
  private var isLowerSelecting = false
  private var isUpperSelecting = false
  override fun setupViews() {
    // When the view is restored, every listener setup below is skipped.
    if (isViewRestored()) {
      return
    }
    binding.lowerBoundPicker.apply {
      // Scrolling stops at the first and last label instead of wrapping around.
      wrapSelectorWheel = false

      // Programmatic value assignment in setIndex does not fire this listener, so presenter
      // updates do not loop back. Changes made while the finger is down are suppressed here.
      setOnValueChangedListener { picker, oldVal, newVal ->
        if (!isLowerSelecting) {
          presenter.onLowerBoundSelected(newVal)
        }
      }
      // Dragging from index 3 to 6 suppresses the changes to 4, 5 and 6, and lifting the finger
      // reports 6 once. Returning false leaves the touch to the picker's own scrolling.
      setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
          isLowerSelecting = true
        }
        if (event.action == MotionEvent.ACTION_UP) {
          isLowerSelecting = false
          presenter.onLowerBoundSelected(value)
        }
        false
      }
    }
    // Same suppress-while-touching scheme as the lower picker, applied to the upper bound.
    binding.upperBoundPicker.apply {
      wrapSelectorWheel = false

      setOnValueChangedListener { picker, oldVal, newVal ->
        if (!isUpperSelecting) {
          presenter.onUpperBoundSelected(newVal)
        }
      }
      setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
          isUpperSelecting = true
        }
        if (event.action == MotionEvent.ACTION_UP) {
          isUpperSelecting = false
          presenter.onUpperBoundSelected(value)
        }
        false
      }
    }
    binding.button.setOnDebounceClickListener {
      presenter.onClickCompleted()
    }
  }

  override fun showCurrentRange(text: String) {
    binding.currentConditionLabel.text = text
  }

  override fun setLowerBound(list: List<String>) {
    // An empty list leaves the previous labels and range unchanged.
    if (list.isEmpty()) {
      return
    }
    binding.lowerBoundPicker.apply {
      displayedValues = list.toTypedArray()
      minValue = 0
      // Values are positions in the list; for example, 5 labels give indices 0 to 4.
      maxValue = list.size - 1
    }
  }

  override fun getLowerIndex(): Int = binding.lowerBoundPicker.value

  override fun setLowerIndex(index: Int, smooth: Boolean) {
    setIndex(binding.lowerBoundPicker, index, smooth)
  }

  override fun setUpperBound(list: List<String>) {
    if (list.isEmpty()) {
      return
    }
    binding.upperBoundPicker.apply {
      displayedValues = list.toTypedArray()
      minValue = 0
      maxValue = list.size - 1
    }
  }

  override fun getUpperIndex(): Int = binding.upperBoundPicker.value

  override fun setUpperIndex(index: Int, smooth: Boolean) {
    setIndex(binding.upperBoundPicker, index, smooth)
  }

  override fun doFinish() {
    activity?.finish()
  }

  override fun onClickClear() {
    presenter.onClickClear()
  }

  private fun setIndex(picker: NumberPicker, index: Int, smooth: Boolean) {
    // With maxValue 4, an index of -1 or 5 is ignored, as is any index set before its bound list.
    if (index !in 0..picker.maxValue) {
      return
    }
    if (smooth) {
      // The value is assigned after the delay, and the picker jumps to it directly without an
      // animation.
      picker.postDelayed(SMOOTH_DELAY) {
        picker.value = index
      }
    } else {
      picker.value = index
    }
  }

  companion object {

    private const val KEY_TYPE = "key_type"
    fun newInstance(type: StaffStartHeightSelectorContract.Type): StaffStartHeightSelectorFragment {
      val args = Bundle()
      args.putSerializable(KEY_TYPE, type)
      return StaffStartHeightSelectorFragment().apply { arguments = args }
    }

    private fun getType(bundle: Bundle?): StaffStartHeightSelectorContract.Type? {
      // A null bundle or a missing key yields null.
      return bundle?.getSerializable(KEY_TYPE) as StaffStartHeightSelectorContract.Type?
    }

    private const val SMOOTH_DELAY = 300L
  }
}
