/*
 * Shows Snackbars one at a time through a process-wide singleton and holds at most one pending
 * request, which a newer request replaces. Every show overload resolves its text, uses LENGTH_LONG
 * when no length is given, and passes the request to showImpl. showImpl shows the Snackbar at once
 * when none is alive, and otherwise parks the request. The dismiss callback clears the current
 * reference and shows the parked request. Views, the current Snackbar and click listeners are held
 * weakly, so a request whose view has been collected is dropped without notice.
 */
package jp.tallevel.core.ui.snackbar

import android.view.View

import androidx.annotation.StringRes

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

import java.lang.ref.WeakReference

class SnackbarManager private constructor() : SnackbarInterface {

  /** 現在表示中のスナックバー */
  private var currentSnackbar: WeakReference<Snackbar>? = null
  /** 表示待ちのスナックバー */
  private var nextSnackbar: SnackbarPart? = null

  override fun show(view: View, message: String) {
    showImpl(SnackbarPart(view, message, Snackbar.LENGTH_LONG, null))
  }

  override fun show(view: View, message: String, length: Int) {
    showImpl(SnackbarPart(view, message, length, null))
  }

  override fun show(view: View, @StringRes messageResId: Int, length: Int) {
    val message = view.context.getString(messageResId)
    showImpl(SnackbarPart(view, message, length, null))
  }

  override fun show(view: View, message: String, action: Action) {
    showImpl(SnackbarPart(view, message, Snackbar.LENGTH_LONG, action))
  }

  override fun show(view: View, message: String, length: Int, action: Action) {
    showImpl(SnackbarPart(view, message, length, action))
  }

  override fun show(view: View, @StringRes messageResId: Int, length: Int, action: Action) {
    val message = view.context.getString(messageResId)
    showImpl(SnackbarPart(view, message, length, action))
  }

  override fun dismiss() {
    nextSnackbar = null
    // The pending request is cleared first because dismissing triggers onDismissed, which would
    // otherwise show it straight away.
    currentSnackbar?.get()?.run { dismiss() }
  }

  private fun showImpl(snackbarPart: SnackbarPart) {
    // This also covers a parked request replayed from onDismissed: if its view is gone by then,
    // nothing is shown.
    val view = snackbarPart.weakView.get() ?: return

    // 表示中のスナックバーがないか終了済みの場合
    if (currentSnackbar?.get() == null) {
      val snackbar = Snackbar.make(view, snackbarPart.message, snackbarPart.length)
      // Stops the Snackbar from adding the bottom gesture-navigation inset to its own padding.
      snackbar.isGestureInsetBottomIgnored = true
      snackbarPart.action?.run {
        // If the listener has been collected, the Snackbar still shows, only without an action
        // button.
        weakOnClickListener.get()?.let {
          snackbar.setAction(actionLabel, it)
        }
      }
      // スナックバーが消えたらcurrentSnackbarを消し、表示待ちのスナックバーがあれば表示する
      snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
          super.onDismissed(transientBottomBar, event)
          currentSnackbar = null
          nextSnackbar?.also {
            nextSnackbar = null
            showImpl(it)
          }
        }
      })
      currentSnackbar = WeakReference(snackbar)

      snackbar.show()

    } else {
      // 表示待ちのスナックバーを設定
      nextSnackbar = snackbarPart
    }
  }

  /**
   * スナックバーアクション用のクラス
   */
  class Action(
      val actionLabel: String,
      onClickListener: View.OnClickListener
  ) {
    /**
     * Held weakly so that a queued or shown Snackbar does not keep the listener, or anything it
     * captures, alive.
     */
    val weakOnClickListener = WeakReference(onClickListener)
  }

  private class SnackbarPart(
      view: View,
      val message: String,
      val length: Int,
      val action: Action?
  ) {
    val weakView: WeakReference<View> = WeakReference(view)
  }

  companion object {
    private var instance: SnackbarManager? = null

    /**
     * インスタンスの取得
     *
     * @return SnackbarManager
     */
    fun getInstance(): SnackbarManager {
      if (instance == null) {
        instance = SnackbarManager()
      }
      return instance!!
    }
  }
}
