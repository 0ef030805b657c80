/*
 * Identity mapping that hands back the offset it receives.
 */
package jp.tallevel.cassette.ui.page

internal object SlideOutIdentityOffset : (Int) -> Int {
    override fun invoke(offset: Int): Int {
        return offset
    }
}
