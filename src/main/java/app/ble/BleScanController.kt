package app.ble

import android.content.Context
import android.os.Build

/** A background iBeacon scan whose results go to BleScanResultReceiver. */
interface BleScanController {
    fun startScan()
    fun stopScan()
    fun resumeScan()

    companion object {
        /** Android 12 asks for BLUETOOTH_SCAN, so from there the scan waits for the permission. */
        @JvmStatic
        fun create(ctx: Context): BleScanController =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) BleScanWhenPermitted(ctx.applicationContext)
            else BleScanStarter(ctx.applicationContext)
    }
}
