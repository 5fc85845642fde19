/*
 * Runs a one-time location fetch as an Observable source. A location settings check built from
 * LocationHelper.locationRequest must pass before a balanced-power current location request runs
 * with the caller's cancellation token. The task listeners pass the outcome to the emitter.
 */
package unnamed

import android.app.Activity
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationToken
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Emits the device's current location once, after checking that the location settings allow it, and
 * keeps it as the last known location (as the default branch of LocationResultHandler does); no
 * location is a LOCATION_RETRIEVAL_TIMEOUT, and every other failure, a resolvable settings problem
 * included, arrives wrapped as LOCATION_RETRIEVAL_ERROR.
 */
class CurrentLocationSource(
    private val client: FusedLocationProviderClient,
    private val activity: Activity,
    private val cancellationToken: CancellationToken,
) : ObservableOnSubscribe<Location> {
    override fun subscribe(emitter: ObservableEmitter<Location>) {
        val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(LocationHelper.locationRequest).build()
        // onSuccessTask skips the location request when the settings check fails, and that failure
        // reaches the failure listener below.
        LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest)
            .onSuccessTask { client.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, cancellationToken) }
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    // Stored before emitting, so subscribers already see the new last known
                    // location.
                    LocationHelper.lastKnownLocation = location
                    emitter.onNext(location)
                    emitter.onComplete()
                } else {
                    // tryOnError ignores the error if the subscriber has already disposed; the
                    // NullPointerException serves only as the cause.
                    emitter.tryOnError(LocalTopicException(LocalTopicException.ErrorCode.LOCATION_RETRIEVAL_TIMEOUT, NullPointerException()))
                }
            }
            .addOnFailureListener { emitter.tryOnError(LocalTopicException(LocalTopicException.ErrorCode.LOCATION_RETRIEVAL_ERROR, it)) }
    }
}
