package jp.tallevel.staffstart.ui.detail.coordinates

import jp.tallevel.core.toolkit.widget.AlertDialogFragment

/**
 * The "cannot open" notice only needs to be dismissed, so every button just closes it.
 */
class ShowUnableTransitDialogListener : AlertDialogFragment.DialogListener
