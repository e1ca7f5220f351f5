package jp.lanlebex.jiriri

import android.app.Application
import androidx.work.Configuration
import app.spuid.SpuIdManager
import com.facebook.FacebookSdk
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
        analytics = FirebaseAnalytics.getInstance(this)
        // The install's ids (spu id, hashed device and ad ids) that the card server requests carry.
        SpuIdManager.init(this)
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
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
