/*
 * Turns fused location updates into LocationEvent values posted to a LiveData. startUpdates first
 * checks the device location settings for the request. If either location permission is granted,
 * it posts the last known location and subscribes a callback that posts each new fix. A failure
 * ends tracking and posts an error event instead: a resolvable settings error, any other settings
 * failure, or no granted permission. The tracking flag blocks duplicate starts and lets
 * stopUpdates cancel a settings check that is still in flight.
 */
package app.geo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

class LocationTracker(
    private val ctx: Context,
    private val locationReq: LocationRequest,
) {

    /**
     * Set only after a permission check passes and null until then, so calling stopUpdates before
     * that point removes nothing.
     */
    private var fusedClient
        : FusedLocationProviderClient? = null

    private var tracking = false

    val locationLiveData
            : MutableLiveData<LocationEvent> = MutableLiveData()

    @SuppressLint("MissingPermission")
    fun startUpdates() {
        // Repeated calls while a start is pending or active do nothing until stopUpdates or a
        // failure clears the flag.
        if (tracking) return
        tracking = true

        // Drops a callback left over from an earlier run before a new subscription is made.
        fusedClient?.apply {
            removeLocationUpdates(locationCallback)
        }

        val settingsRequestBuilder = LocationSettingsRequest.Builder()
        settingsRequestBuilder.addLocationRequest(locationReq)

        // The check completes asynchronously, so the listener first exits without posting anything
        // if stopUpdates ran in the meantime.
        LocationServices.getSettingsClient(ctx)
            .checkLocationSettings(settingsRequestBuilder.build())
            .addOnCompleteListener { settingTask ->

                if (!tracking) {
                    return@addOnCompleteListener
                }

                try {
                    // Rethrows a failed settings check as ApiException so its status code can be
                    // inspected.
                    settingTask.getResult(ApiException::class.java)
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        CommonStatusCodes.RESOLUTION_REQUIRED -> {
                            // Only a resolvable exception is posted for the observer to resolve;
                            // RESOLUTION_REQUIRED without one falls through to the generic failure
                            // below.
                            if (exception is ResolvableApiException) {
                                tracking = false
                                locationLiveData.postValue(
                                    ResolvableError(exception))

                                return@addOnCompleteListener
                            }
                        }
                    }
                    tracking = false
                    locationLiveData.postValue(Unbounded.INSTANCE)
                    return@addOnCompleteListener
                }

                val permissions = arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )

                // Either granted permission is enough to start receiving updates
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED) {

                        fusedClient = LocationServices
                            .getFusedLocationProviderClient(ctx)

                        // Posts the cached last location, if there is one, so observers can get a
                        // value before the first periodic update.
                        fusedClient!!.lastLocation.addOnCompleteListener { lastLocationTask ->
                            if (lastLocationTask.result != null) {
                                locationLiveData.postValue(
                                    LocationUpdate(lastLocationTask.result!!))
                            }
                        }

                        // Callbacks run on the calling thread's looper, or on the main looper when
                        // that thread has none.
                        fusedClient!!.requestLocationUpdates(
                            locationReq,
                            locationCallback,
                            Looper.myLooper() ?: Looper.getMainLooper()
                        )
                        return@addOnCompleteListener
                    }
                }
                // Reached only when neither permission is granted.
                tracking = false
                locationLiveData.postValue(Unspecified.INSTANCE)
            }
    }

    fun stopUpdates() {
        // Clearing the flag also makes a settings check that is still pending return without
        // subscribing.
        tracking = false
        fusedClient?.apply {
            removeLocationUpdates(locationCallback)
        }
    }

    /**
     * Posts only the newest location in each result and ignores results that carry no location.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation?.let {
                locationLiveData.postValue(LocationUpdate(it))
            }
        }
    }
}
