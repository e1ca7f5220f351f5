package jp.lanlebex.jiriri

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import app.coupon2.CommHub
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPausedLooper
import org.robolectric.shadows.ShadowServiceManager
import java.io.File

/**
 * The host's part of starting the app under Robolectric (README: the start command). Starts the manifest's
 * launcher activity, or the intent given as `-Dam="-a ACTION -d URI -n pkg/Class --es key value --ei key 1"`
 * the way a device's `am start` would, runs the main looper, prints the visible texts and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {

    @Test
    fun start() {
        var activity = launch(System.getProperty("am")?.takeIf { it.isNotBlank() }?.let(::parseAm))
        // The screen in front is what the started activity started in turn (the first-start guide on a fresh install).
        shadowOf(activity).nextStartedActivity?.let { activity = Robolectric.buildActivity(activityClass(it), it).setup().get() }
        shadowOf(Looper.getMainLooper()).idle()
        println(visibleTexts(activity.window.decorView).joinToString("\n", "== ${activity.javaClass.name}\n"))
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        stop()
    }

    companion object {
        fun launch(intent: Intent? = null): Activity {
            startProcess(RuntimeEnvironment.getApplication())
            cardserver.CardServer.start() // the app's card and service-info server on this machine, trusted
            // The host answers no call of the platform's credential service (Android 14's): without it, as before 14, the
            // app's CredentialManager uses the provider its manifest names (stubs/androidx/credentials/playservices).
            ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
            val matching = matchingserver.MatchingServer() // the sound transfers' matching server, as stages 4 and 5
            for (stage in 4..5) cardserver.CardServer.start().serviceInfo.putService(1, stage, "stage $stage", null, matching.baseUrl)
            startStandIns()
            Robolectric.setupContentProvider(standin.DeviceContacts::class.java, android.provider.ContactsContract.AUTHORITY) // the device's contacts
            val app = RuntimeEnvironment.getApplication()
            keepCommHubQueue()
            val start = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            if (start.component == null) start.component = start.resolveActivity(app.packageManager)
            val activity = Robolectric.buildActivity(activityClass(start), start).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }

        /**
         * The host clears every looper's queue at the end of each test, which no device does. The comm hub's thread
         * lives as long as the process (here the whole run): a resume of its actor dropped that way would leave every
         * later request of the run waiting, so its queue is kept.
         */
        @Suppress("UNCHECKED_CAST")
        private fun keepCommHubQueue() {
            val loopers = ShadowPausedLooper::class.java.getDeclaredField("loopingLoopers").apply { isAccessible = true }
            (loopers.get(null) as MutableSet<Any>).remove(CommHub.handler.looper)
        }

        /**
         * What a device gives the app's process and the host does not, so that WorkManager runs the app's work: the
         * process name (the package's; left null, WorkManager takes the process for a secondary one and schedules
         * nothing), the battery's state (its sticky broadcast, charged) and, as a new process has, a WorkManager of this
         * app (one an earlier test's app left gets its work cancelled). The host forgets an app's receivers when its test
         * ends while its WorkManager lives on, and a constraint tracker that stops then fails to unregister its receiver
         * (an uncaught error that fails a later test): each tracker is kept tracking, as for the life of a process.
         */
        @Suppress("UNCHECKED_CAST")
        private fun startProcess(app: Application) {
            app.applicationInfo.processName = app.packageName
            app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 100).putExtra(BatteryManager.EXTRA_SCALE, 100))
            val held = WorkManagerImpl.getInstance()
            if (held?.applicationContext === app) return
            held?.cancelAllWork()
            val work = WorkManagerImpl(app, (app as Configuration.Provider).workManagerConfiguration)
            with(work.trackers) {
                for (tracker in listOf(batteryChargingTracker, batteryNotLowTracker, networkStateTracker, storageNotLowTracker)) {
                    (tracker as ConstraintTracker<Any?>).addListener(object : ConstraintListener<Any?> {
                        override fun onConstraintChanged(newValue: Any?) {}
                    })
                }
            }
            WorkManagerImpl.setDelegate(work)
        }

        /**
         * The sign-in (X, Apple), oEmbed and S3 stand-ins, on the ports the app's resources name; those an earlier
         * launch left running (also from another sandbox's class loader) are stopped first.
         */
        private fun startStandIns() {
            stopStandIns()
            val signIn = standin.SignInServer(mapOf(config.FeatureFlags.twitterConsumerKey to config.FeatureFlags.twitterConsumerSecret), 18140).start()
            val oEmbed = standin.OEmbedServer(setOf(java.net.URLDecoder.decode(AdConfig.getInstance().facebookToken, "UTF-8")), 18150).start()
            val s3 = s3server.S3Server("self-check-result")
            System.setProperty("s3.endpoint", s3.endpoint)
            System.getProperties()[STAND_INS] = Runnable { signIn.stop(); oEmbed.stop(); s3.stop() }
        }

        private fun stopStandIns() = (System.getProperties().remove(STAND_INS) as Runnable?)?.run()

        /** Stops what [launch] started, so that a later test can serve those ports itself. */
        fun stop() {
            cardserver.CardServer.stop()
            stopStandIns()
        }

        private const val STAND_INS = "applauncher.standins.stop"

        @Suppress("UNCHECKED_CAST")
        private fun activityClass(intent: Intent) = Class.forName(intent.component!!.className) as Class<Activity>

        fun parseAm(line: String): Intent {
            val intent = Intent()
            val words = line.trim().split(Regex("\\s+")).iterator()
            while (words.hasNext()) {
                when (words.next()) {
                    "-a" -> intent.action = words.next()
                    "-d" -> intent.data = Uri.parse(words.next())
                    "-n" -> intent.component = ComponentName.unflattenFromString(words.next())
                    "--es" -> intent.putExtra(words.next(), words.next())
                    "--ei" -> intent.putExtra(words.next(), words.next().toInt())
                }
            }
            return intent
        }

        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
