/*
 * Receives whether device location services are on or off.
 */
package jp.tallevel.core.ui

interface LocationServiceSettingsResultReceiver {
    fun onLocationServiceAvailable()
    fun onLocationServiceUnavailable()
}
