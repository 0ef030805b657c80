/*
 * Two callbacks without arguments or results, one for each header tap.
 */
package jp.tallevel.stampcard.ui

/**
 * A fragment in StampCardActivity that receives the header's taps.
 */
interface StampCardContainerInterface {
    fun onTapHowToUseLabel()
    fun onTapBackButton()
}
