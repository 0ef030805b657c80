/*
 * Returns the given offset unchanged, as an identity mapping.
 */
package jp.tallevel.cassette.ui.page

internal object SlideInIdentityOffset : (Int) -> Int {
    override fun invoke(offset: Int): Int {
        return offset
    }
}
