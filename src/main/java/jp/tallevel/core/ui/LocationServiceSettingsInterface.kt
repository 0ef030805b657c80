package jp.tallevel.core.ui

/**
 * Implemented by activities that can check the device location settings for their fragments.
 */
interface LocationServiceSettingsInterface {
    /**
     * Reports to [receiver] whether location services are on; with [showDialog] a dialog asking
     * the user to turn them on is shown when the settings can be resolved.
     */
    fun confirmLocationServiceSettings(receiver: LocationServiceSettingsResultReceiver, showDialog: Boolean)
}
