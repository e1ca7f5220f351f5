package app.ble

import java.nio.ByteBuffer
import java.util.UUID

object BleScanConstants {
    /** The proximity UUID the shops' beacons advertise, as the 16 bytes of an iBeacon frame. */
    @JvmField
    val PROXIMITY_UUID: ByteArray = UUID.fromString("5a2e7c10-3b4d-4f6a-9e21-0c8d5b7f1a34").let {
        ByteBuffer.allocate(16).putLong(it.mostSignificantBits).putLong(it.leastSignificantBits).array()
    }
}
