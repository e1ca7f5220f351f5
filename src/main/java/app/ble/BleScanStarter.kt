/*
 * Starts a low-power Bluetooth LE scan as soon as an instance is built, and keeps it running after
 * that. Results are delivered as broadcasts to `BleScanResultReceiver` through a PendingIntent. A
 * scan filter accepts only advertisements whose manufacturer data starts with a two-byte prefix
 * followed by the proximity UUID. The controller methods are empty, so the scan started during
 * construction is the only one.
 */
package app.ble

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import jp.co.dorsario.bluetooth.BleScanResultReceiver

class BleScanStarter internal constructor(private val ctx: Context) :
    BleScanController {
    override fun startScan() {}
    override fun stopScan() {}
    override fun resumeScan() {}

    init {
        // Results are batched for up to 5000 ms, and callbacks come both when a device first
        // matches and when it is lost.
        val scanSettings: ScanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_FIRST_MATCH or ScanSettings.CALLBACK_TYPE_MATCH_LOST)
            .setReportDelay(5000)
            .build()
        val intent = Intent(ctx, BleScanResultReceiver::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this
        // receiver. FLAG_MUTABLE lets the system add scan results to the intent.
        val scanPendingIntent = PendingIntent.getBroadcast(
            ctx,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // Eighteen bytes in all: the two prefix bytes, then the 16 UUID bytes copied into offsets
        // 2 to 17.
        val maskBytes = ByteArray(18)
        // iBeaonのプリアンブル部分（0x0215）に一致
        maskBytes[0] = 2
        maskBytes[1] = 21
        System.arraycopy(
            BleScanConstants.PROXIMITY_UUID,
            0,
            maskBytes,
            2,
            16
        )
        // No mask is given, so all 18 bytes must match.
        val scanFilters: ArrayList<ScanFilter> = arrayListOf(
            ScanFilter.Builder()
                .setManufacturerData(76, maskBytes)
                .build()
        )
        // When there is no adapter or scanner, no scan starts; any exception is swallowed, leaving
        // no scan and no sign of the failure.
        try {
            val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter != null) {
                val bluetoothLeScanner: BluetoothLeScanner? = bluetoothAdapter.getBluetoothLeScanner()
                bluetoothLeScanner?.startScan(scanFilters, scanSettings, scanPendingIntent)
            }
        } catch (unused: Exception) {
        }
    }
}
