/*
 * Callback through which a banner's video player reports its state.
 */
package jp.tallevel.app.ui.banner

/**
 * Receives the playback state of a banner video player (Player.STATE_*).
 */
interface BannerPlayerStateChanged {
    fun onPlaybackStateChanged(playbackState: Int)
}
