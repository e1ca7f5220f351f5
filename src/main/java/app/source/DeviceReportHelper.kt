/*
 * Reads a kernel boot identifier and a MediaDrm device property, then sends both through the API's
 * requestRegisterBootId in a coroutine on the application scope. Each reader catches any
 * exception, records it with Crashlytics and returns an empty string, so the request is still sent
 * with whatever could be read.
 */
package app.source

import android.media.MediaDrm
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedReader
import java.io.FileReader
import java.util.UUID
import app.core.AppComponent
import android.util.Base64
import jp.lanlebex.jiriri.MyApp
import kotlinx.coroutines.launch

abstract class DeviceReportHelper {
    companion object {
        @JvmStatic
        fun report() {
            MyApp.appScope().launch {

                AppComponent.get().api().requestRegisterBootId( readBootId(), readDrmDeviceId() )
            }
        }

        private fun readBootId() = try {
            // Only the first line of the file is used. A null line makes the !! below throw, and
            // the catch then handles it.
            val br = BufferedReader( FileReader("/proc/sys/kernel/random/boot_id") )

            val line = br.readLine()

            br.close()

            line!!
        } catch ( e: Exception ) {
            FirebaseCrashlytics.getInstance().recordException( e )

            ""
        }

        private fun readDrmDeviceId(): String {

            return try {
                val drm = MediaDrm( UUID.fromString( "edef8ba9-79d6-4ace-a3c8-27dcd51d21ed" ) )
                val deviceUniqueId: ByteArray = try {
                    drm.getPropertyByteArray("deviceUniqueId")
                } finally {
                    // The MediaDrm instance is released whether or not the property read succeeds.
                    drm.release()
                }

                // Flag 0 is Base64's default mode, which adds line breaks to the encoded output.
                Base64.encodeToString( deviceUniqueId, 0 )!!
            } catch ( e: Exception ) {
                FirebaseCrashlytics.getInstance().recordException( e )
                ""
            }
        }
    }
}
