package jp.lanlebex.jiriri

import android.Manifest
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.work.Configuration
import app.api.SharedSigma
import app.ble.BleScanController
import app.logging.DebugLogger
import app.spuid.SpuIdManager
import com.facebook.FacebookSdk
import jp.co.dorsario.gcm.terminalpush.PushHandlerManager
import jp.lanlebex.card.locationpush.LocationChangedReceiver
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob

/** The Application: the app-wide context and coroutine scope, and the analytics that every screen logs to. */
class MyApp : Application(), CoroutineScope by MainScope(), Configuration.Provider {

    // No manifest merging runs WorkManager's initialiser: WorkManager.getInstance starts it on demand from this.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    lateinit var analytics: FirebaseAnalytics
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The app's log lines (app.logging.Logger) go to the system log under the app's tag.
        DebugLogger.install("jiriri")
        analytics = FirebaseAnalytics.getInstance(this)
        // The ad settings: the remote config's defaults, then what its fetch activates.
        AdConfig.getInstance().fetch()
        // The install's ids (spu id, hashed device and ad ids) that the card server requests carry.
        SpuIdManager.init(this)
        // The Sigma listener the sound receiver shares (RecordingReceiver takes it at its start).
        SharedSigma.init(this)
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        createNotificationChannels()
        PushHandlerManager.init()
        registerLocationUpdates()
        BleScanController.create(this).startScan()
    }

    /** The nearby-shop notice follows the location in the background once the user allows it. */
    private fun registerLocationUpdates() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
            Build.VERSION.SDK_INT >= 29 && checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        val pending = PendingIntent.getBroadcast(this, 0, Intent(this, LocationChangedReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(
            LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY), pending)
    }

    /** The channels the notices post to: pushes, the nearby-shop search and its result, bells, lotteries, beacons. */
    private fun createNotificationChannels() {
        val nm = getSystemService(NotificationManager::class.java)!!
        listOf(
            "message" to R.string.channel_message,
            "nearby" to R.string.channel_nearby,
            "nearby_service" to R.string.channel_nearby_service,
            "bell" to R.string.channel_bell,
            "lottery_reminder" to R.string.channel_lottery_reminder,
            "ble_beacon" to R.string.channel_ble_beacon,
            "terminal_push" to R.string.channel_terminal_push,
        ).forEach { (id, name) ->
            val importance = if (id == "nearby_service") NotificationManager.IMPORTANCE_LOW else NotificationManager.IMPORTANCE_HIGH
            nm.createNotificationChannel(NotificationChannel(id, getString(name), importance))
        }
    }

    companion object {
        @JvmStatic
        lateinit var instance: MyApp
            private set

        private val background = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        /** The app-wide scope for work off the main thread (its callers switch to Main for the UI). */
        @JvmStatic
        fun appScope(): CoroutineScope = background
    }
}
