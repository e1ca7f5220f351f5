/*
 * Companion helpers for the Google Mobile Ads setup: showing the advertising ID in a selectable
 * dialog, deriving a hashed test-device ID from the device's Android ID, registering that ID
 * globally as a test device, and building a plain ad request. getTestDeviceId feeds
 * configureTestDevices through md5Hex. The configuration only affects requests made after it is
 * set.
 */
package ads2

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import android.app.AlertDialog
import android.content.Context
import android.provider.Settings
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

class AdsHelper {

    companion object {

        @JvmStatic
        fun showAdIdDialog(act: FragmentActivity) {

            // getAdvertisingIdInfo blocks, so it runs on the IO dispatcher; any exception ends the
            // coroutine without showing anything.
            act.lifecycleScope.launch(Dispatchers.IO) {
                val ad = try {
                    AdvertisingIdClient.getAdvertisingIdInfo(act).id
                } catch (e: Exception) {
                    return@launch
                }

                val textView = AppCompatTextView(act)
                textView.text = ad.toString()
                textView.setTextIsSelectable(true)
                textView.setPadding(32, 16, 32, 16)

                // The dialog must be shown on the main thread; this child coroutine belongs to the
                // activity's lifecycleScope, so it is cancelled along with it.
                launch(Dispatchers.Main) {
                    AlertDialog.Builder(act)
                        .setTitle("広告ID")
                        .setView(textView)
                        .show()
                }
            }
        }

        /**
         * Returns the MD5 of Settings.Secure.ANDROID_ID as 32 uppercase hex characters.
         */
        fun getTestDeviceId(context: Context): String {
            val tempID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val hashedID = md5Hex(tempID)
            val uppercaseID = hashedID.uppercase(Locale.US)

            if ("" == uppercaseID) {
                throw java.lang.RuntimeException("test device ID cannot get !!!")
            }
            return uppercaseID
        }

        @JvmStatic
        fun createAdRequest(): AdRequest = AdRequest.Builder().build()

        private fun md5Hex(s: String): String {
            try {
                val messageDigest = MessageDigest.getInstance("MD5")
                messageDigest.update(s.toByteArray(Charsets.UTF_8))
                val array = messageDigest.digest()
                val sb = StringBuffer()
                for (b in array) {
                    // %02X formats a Byte as unsigned, so -1 becomes FF and 10 becomes 0A; each of
                    // the 16 digest bytes yields two characters.
                    var tmp = String.format(Locale.US, "%02X", b)
                    while (tmp.length < 2) {
                        tmp = "0$tmp"
                    }
                    sb.append(tmp)
                }
                return sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                throw java.lang.RuntimeException("test device ID cannot get !!!")
            }

        }

        @JvmStatic
        fun configureTestDevices(ctx: Context) {
            // Replaces the global request configuration with one whose test-device list holds only
            // this device's ID.
            val testDeviceList = listOf(getTestDeviceId(ctx))
            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceList)
                .build()
            MobileAds.setRequestConfiguration(configuration)
        }

    }

}
