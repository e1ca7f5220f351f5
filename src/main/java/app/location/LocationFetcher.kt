/*
 * Resolves the device's last known location into a LocationState by bridging a callback-based Play
 * services task to a suspending call through a CompletableDeferred. A coroutine launched on the
 * given scope checks fine, then coarse, permission. With neither granted it completes with
 * DefaultMode. Otherwise it requests lastLocation once and completes with LocationFound on a
 * successful non-null result, or FallbackMode on failure, null or exception. The caller suspends
 * in await until one of these completes it.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun fetchLastLocation(context: Context, scope: CoroutineScope): LocationState {
    val completableDeferred = CompletableDeferred<LocationState>()

    // Unconfined starts the block at once on the calling thread, and nothing inside suspends, so
    // the permission check and request happen before await.
    scope.launch(Dispatchers.Unconfined) {

        // one granted location permission is enough to ask for the last known location
        for (perm in arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                continue
            }

            try {
                val client = LocationServices.getFusedLocationProviderClient(context)
                client.lastLocation.addOnCompleteListener { task ->
                    try {
                        if (task.isSuccessful && task.result != null) completableDeferred.complete(
                            LocationFound(task.result!!)
                        )
                        else completableDeferred.complete(FallbackMode.INSTANCE)
                    } catch (e: Exception) {
                        completableDeferred.complete(FallbackMode.INSTANCE)
                    }
                }
            } catch (e: Exception) {
                completableDeferred.complete(FallbackMode.INSTANCE)
            }
            // Returning after the first granted permission makes a single request even when both
            // are granted; completion then comes from the listener.
            return@launch
        }
        completableDeferred.complete(DefaultMode.INSTANCE)
    }
    return completableDeferred.await()
}
