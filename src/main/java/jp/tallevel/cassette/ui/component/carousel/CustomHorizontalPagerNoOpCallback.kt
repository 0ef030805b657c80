/*
 * Callback that ignores its Boolean argument, for places that need a (Boolean) -> Unit.
 */
package jp.tallevel.cassette.ui.component.carousel

/** `CustomHorizontalPager` で使う何もしないコールバック */
internal object CustomHorizontalPagerNoOpCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // no-op
    }
}
