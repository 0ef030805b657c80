/*
 * Runs the finish-splash event task on each onStart and answers location-settings checks for
 * fragments. confirmLocationServiceSettings asks the Play services settings client whether
 * high-accuracy location can work. On success the receiver is told at once. On a resolvable
 * failure the system settings dialog is launched through an activity-result launcher, and its
 * result answers the receiver later. The waiting receiver lives in one field, set just before
 * launch and cleared when the result arrives or the launch fails. If checks overlap, only the
 * latest receiver gets the dialog's answer.
 */
package jp.tallevel.core.ui.kotlin

import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import jp.tallevel.app.eventtask.MGReEventTaskActivityInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.LocationServiceSettingsInterface
import jp.tallevel.core.ui.LocationServiceSettingsResultReceiver

/**
 * Activity base without a bound layout. It checks the device location settings for its fragments.
 */
abstract class MGReBaseActivity : AppCompatActivity(), MGReEventTaskActivityInterface,
    LocationServiceSettingsInterface {

    /** Receiver waiting for the answer of the location settings dialog. */
    private var locationSettingsReceiver: LocationServiceSettingsResultReceiver? = null

    /**
     * Registered as a property initializer, so it exists before the activity is started, as
     * registerForActivityResult requires.
     */
    private val locationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            val receiver = locationSettingsReceiver ?: return@registerForActivityResult
            // Cleared before the callback, so a receiver that starts a new check from inside it is
            // not wiped out afterwards.
            locationSettingsReceiver = null
            // RESULT_OK means the user accepted the change; any other code, including closing with
            // back, counts as unavailable.
            if (result.resultCode == RESULT_OK) {
                receiver.onLocationServiceAvailable()
            } else {
                receiver.onLocationServiceUnavailable()
            }
        }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, including returns from other activities, not only the first
        // start.
        executeMGReFinishSplashEventTask(this)
    }

    override fun confirmLocationServiceSettings(receiver: LocationServiceSettingsResultReceiver, showDialog: Boolean) {
        // The interval only shapes the request being checked; no location updates are requested
        // here.
        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, LOCATION_INTERVAL_MILLIS).build()
        val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
        // Without an executor these listeners run on the main thread, so the receiver field is
        // only touched there.
        LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest)
            .addOnSuccessListener { receiver.onLocationServiceAvailable() }
            .addOnFailureListener { e ->
                // Only a resolvable failure can be fixed by the user through the settings dialog.
                if (showDialog && e is ResolvableApiException) {
                    try {
                        // Set before launch so that the result callback can find the receiver.
                        locationSettingsReceiver = receiver
                        locationSettingsLauncher.launch(IntentSenderRequest.Builder(e.resolution).build())
                        // Skips the unavailable answer below; the launcher callback answers the
                        // receiver instead.
                        return@addOnFailureListener
                    } catch (ex: IntentSender.SendIntentException) {
                        // The dialog could not be sent, so the receiver is forgotten and falls
                        // through to the unavailable answer.
                        locationSettingsReceiver = null
                        MGReLogger.w(ex)
                    }
                }
                // Reached for failures that cannot be resolved, when showDialog is false, or after
                // a failed launch.
                receiver.onLocationServiceUnavailable()
            }
    }

    companion object {
        /**
         * 5 * 1000 gives 5000 milliseconds.
         */
        private const val LOCATION_INTERVAL_MILLIS = 5 * 1000L
    }
}
