package jp.co.dorsario.bluetooth

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ble.ShopBeaconNotifier

/**
 * Receives the background iBeacon scan's results: a shop's beacon (major and minor = its shop card id) posts that
 * shop's notice; a lost beacon dismisses it.
 */
class BleScanResultReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val results: List<ScanResult> =
            intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, ScanResult::class.java) ?: return
        val lost = intent.getIntExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, ScanSettings.CALLBACK_TYPE_ALL_MATCHES) ==
            ScanSettings.CALLBACK_TYPE_MATCH_LOST
        val shopIds = results.mapNotNull { shopCardIdOf(it) }.distinct()
        if (shopIds.isEmpty()) return
        val ctx = context.applicationContext
        val pending = goAsync()
        // Showing reads the card cache and may wait for the shop's data, so it runs off the main thread.
        Thread {
            try {
                for (id in shopIds) {
                    if (lost) ShopBeaconNotifier.dismissShopNotification(ctx, id)
                    else ShopBeaconNotifier.showShopNotification(ctx, id)
                }
            } finally {
                pending.finish()
            }
        }.start()
    }

    companion object {
        /** iBeacon frame: 0x02 0x15, 16-byte UUID, major (2 bytes), minor (2 bytes), tx power. */
        fun shopCardIdOf(result: ScanResult): Int? {
            val data = result.scanRecord?.getManufacturerSpecificData(76) ?: return null
            if (data.size < 22 || data[0].toInt() != 2 || data[1].toInt() != 21) return null
            val major = ((data[18].toInt() and 0xff) shl 8) or (data[19].toInt() and 0xff)
            val minor = ((data[20].toInt() and 0xff) shl 8) or (data[21].toInt() and 0xff)
            return (major shl 16) or minor
        }
    }
}
