/*
 * Starts the same filtered, low-power BLE scan as BleScanStarter, but reports every matching
 * advertisement and starts only when the BLUETOOTH_SCAN permission has been granted. If the
 * permission is missing at construction, a later `startScan` call can still start the scan.
 * Property initializers and `init` blocks run from top to bottom, so the intent flags, the
 * PendingIntent and the filters all exist before the permission check calls `startScan`. The
 * `started` flag makes repeated `startScan` calls harmless once a scan has begun.
 */
package app.ble

import android.Manifest
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import jp.co.dorsario.bluetooth.BleScanResultReceiver

/**
 * BLEスキャンを開始するクラス
 */
class BleScanWhenPermitted internal constructor(private val ctx: Context) : BleScanController {

    /**
     * スキャン設定
     */
    private val scanSettings: ScanSettings = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        .setReportDelay(5000)
        .build()

    /**
     * BleScanResultReceiverを動作させるインテント
     */
    private val scanIntent = Intent(ctx, BleScanResultReceiver::class.java)

    /**
     * メーカー固有データ（iBeaconのプリアンブルとUUID）
     */
    private val manufacturerData: ByteArray =
        ByteArray(18).also { maskData ->
        // iBeaonのプリアンブル部分（0x0215）に一致
        maskData[0] = 2
        maskData[1] = 21
        // The 16 UUID bytes fill offsets 2 to 17. No mask is given to the filter, so all 18 bytes
        // must match.
        System.arraycopy(
            BleScanConstants.PROXIMITY_UUID,
            0,
            maskData,
            2,
            16
        )
    }

    /**
     * インテントにするフラグ
     */
    init {
        // This block must stay above `scanPendingIntent`, so the flag is set before the intent is
        // wrapped.
        scanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /**
     * pendingIntent
     */
    private val scanPendingIntent: PendingIntent = PendingIntent.getBroadcast(
        ctx,
        0,
        scanIntent,
        PendingIntent.FLAG_CANCEL_CURRENT or // 前のpendingIntentをキャンセルする
                PendingIntent.FLAG_MUTABLE
    )

    /**
     * scanFilters
     */
    private val scanFilters: ArrayList<ScanFilter> =
        arrayListOf(
            ScanFilter.Builder()
            .setManufacturerData(76, manufacturerData)
            .build()
        )

    /**
     * Becomes true only after the system accepts a scan, and is never reset.
     */
    private var started = false

    /**
     * 初期化
     */
    init {
        // This block runs last of all initializers, so it relies on every field above already
        // being built.
        if(ContextCompat.checkSelfPermission(ctx, Manifest.permission.BLUETOOTH_SCAN) ==  PackageManager.PERMISSION_GRANTED) {
            startScan()
        }
    }

    /**
     * スキャンを開始する
     */
    override fun startScan() {
        if(!started) {
            try {
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                val bluetoothLeScanner = bluetoothAdapter?.bluetoothLeScanner
                // The result is null when the adapter or scanner is missing. In that case
                // `started` stays false, so a later call tries again.
                val result: Int? = bluetoothLeScanner?.startScan(
                    scanFilters,
                    scanSettings,
                    scanPendingIntent
                )
                // A return value of 0 means the PendingIntent scan started successfully; any other
                // code leaves the scan not started.
                if( result == 0 ) {
                    started = true
                }
            } catch (ignore: Exception) {
            }
        }
    }
    /**
     * Stopping and resuming do nothing, so once started the scan keeps running for the life of the
     * app's registration.
     */
    override fun stopScan() {}
    override fun resumeScan() {}
}
