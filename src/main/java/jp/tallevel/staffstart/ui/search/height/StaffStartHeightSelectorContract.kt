/*
 * MVP contract for the height range selector. Type picks coordinate or staff search. The View
 * shows two index-based pickers for the lower and upper bound and a label for the current range.
 * The Presenter receives picked indices and the complete and clear clicks.
 */
package jp.tallevel.staffstart.ui.search.height

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface

object StaffStartHeightSelectorContract {
  enum class Type {
    Coordinates,
    Staff
  }

  interface View : ViewInterface<View, Presenter> {
    fun setupViews()

    fun showCurrentRange(text: String)

    fun setLowerBound(list: List<String>)

    fun getLowerIndex(): Int

    fun setLowerIndex(index: Int, smooth: Boolean)

    fun setUpperBound(list: List<String>)

    fun getUpperIndex(): Int

    fun setUpperIndex(index: Int, smooth: Boolean)

    fun doFinish()
  }

  interface Presenter : PresenterInterface<View, Presenter> {
    fun onViewCreated()

    fun onLowerBoundSelected(index: Int)

    fun onUpperBoundSelected(index: Int)

    fun onClickCompleted()

    fun onClickClear()
  }
}
