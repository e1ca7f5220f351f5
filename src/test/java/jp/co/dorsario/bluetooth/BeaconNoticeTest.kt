/*
 * Feeds BLE scan results into the app the way the platform delivers a PendingIntent scan, then
 * checks the notification that results. beaconOf builds a ScanResult whose advertisement carries a
 * shop card id. deliver sends that result through the one active scan's PendingIntent and polls
 * the NotificationManager for the shop's notice. The first test seeds a held shop card with a
 * stamp row directly in the database. The second lets a CardServer sign-up store the shop only as
 * a map shop, then follows the notice's tap through the card details to getting the card.
 */
package jp.co.dorsario.bluetooth

import testsupport.forgetCardDatabase
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ble.BleScanConstants
import cardserver.CardServer
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.returnResult
import testsupport.startAsNewUser
import testsupport.startedBy
import testsupport.unthrottleClicks
import testsupport.waitFor
import testsupport.waitWithClock
import testsupport.withText

/** The scan the app starts hands its results to BleScanResultReceiver: a held card's shop beacon posts its notice, losing it dismisses it. */
@RunWith(RobolectricTestRunner::class)
class BeaconNoticeTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val nm = app.getSystemService(NotificationManager::class.java)!!

    @After
    fun tearDown() {
        AppLauncher.stop()
        forgetCardDatabase()
    }

    /** An iBeacon advertisement of the app's UUID whose major and minor carry the shop card id. */
    private fun beaconOf(shopCardId: Int): ScanResult {
        // The shop card id follows the UUID as four bytes, most significant first, so 41 becomes
        // 00 00 00 29.
        val frame = byteArrayOf(0x1a, 0xff.toByte(), 0x4c, 0x00, 0x02, 0x15) + BleScanConstants.PROXIMITY_UUID +
            byteArrayOf((shopCardId shr 24).toByte(), (shopCardId shr 16).toByte(), (shopCardId shr 8).toByte(), shopCardId.toByte(), -59)
        // ScanRecord.parseFromBytes is hidden platform API, so it is reached by reflection; it is
        // static, hence the null receiver.
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, frame) as ScanRecord
        @Suppress("DEPRECATION")
        return ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), record, -60, 0L)
    }

    /** The platform fills the scan's PendingIntent with the results. */
    private fun deliver(result: ScanResult, callbackType: Int): Notification? {
        // single() requires exactly one active scan, so the app must already have started its
        // PendingIntent scan; the intent carries the result list and the callback type in the
        // platform's own extras.
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).activeScans.single().pendingIntent()!!.send(app, 0, Intent()
            .putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, arrayListOf(result))
            .putExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, callbackType))
        val deadline = System.currentTimeMillis() + 5_000
        var n: Notification? = null
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The notice is looked up by tag bleShopId41 and id 2, so this helper only suits shop
            // 41.
            n = shadowOf(nm).getNotification("bleShopId41", 2)
            // Stops as soon as the notice's presence matches the callback: present for
            // FIRST_MATCH, gone for MATCH_LOST; otherwise it returns whatever is there after five
            // seconds, for the caller to assert on.
            if ((n != null) == (callbackType != ScanSettings.CALLBACK_TYPE_MATCH_LOST)) break
            Thread.sleep(50)
        }
        return n
    }

    @Test
    fun aHeldCardsBeaconPostsItsNoticeAndLosingItDismissesIt() {
        val db = CardDatabase.getInstance(app).openHelper.writableDatabase
        db.insert("shop", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            // Shop 41 points at stamp 601, whose row below gives it stampType 3; this held card
            // with a stamp gets the first of the two notice texts the tests expect.
            put("cardId", 41); put("shopCardSerialId", 1041L); put("name", "Corner Bakery"); put("cardType", 0); put("stampSerialId", 601L)
        })
        db.insert("stamp", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply { put("stampSerialId", 601L); put("stampType", 3) })

        val n = deliver(beaconOf(41), ScanSettings.CALLBACK_TYPE_FIRST_MATCH)!!
        assertEquals("ble_beacon", n.channelId)
        assertEquals("Corner Bakery", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("タップしてスタンプをためる", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The notice's tap opens the home activity, not the card screen directly.
        assertEquals(ActivityMain::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)

        // MATCH_LOST for the same beacon must cancel the notice posted above.
        assertNull(deliver(beaconOf(41), ScanSettings.CALLBACK_TYPE_MATCH_LOST))
    }

    @Test
    fun aBeaconOfAShopWhoseCardIsNotHeldPostsItsNoticeWhoseTapGetsTheCard() {
        CardServer.start().addShop(41, "Corner Bakery")
        startAsNewUser()
        // the sign-up's sync stores the map's shops
        val db = CardDatabase.getInstance(app).openHelper.readableDatabase
        // SQLite table names ignore case, so MapShop is the mapShop table; the shop is on the map
        // but has no shop row, which gives the second notice text.
        waitWithClock { db.query("SELECT 1 FROM MapShop WHERE cardId = 41").use { it.count == 1 } }
        // Clears what the sign-up started, so the peek below sees only what the notice's home
        // activity starts.
        shadowOf(app).clearNextStartedActivities()

        val n = deliver(beaconOf(41), ScanSettings.CALLBACK_TYPE_FIRST_MATCH)!!
        assertEquals("Corner Bakery", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("タップしてカードを取得する", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // A fresh home activity is built from the notice's own intent, as a tap would start it.
        val home = Robolectric.buildActivity(ActivityMain::class.java, shadowOf(n.contentIntent).savedIntent).setup().get()
        waitWithClock { shadowOf(home).peekNextStartedActivity() != null }
        val details = startedBy<ActivityDetailPagerDialogCommon>(home)
        var get: android.view.View? = null
        waitFor { get = withText(details.window.decorView, details.getString(R.string.card_detail_get_card)); get != null }
        unthrottleClicks()
        get!!.performClick()
        val comm = startedBy<ActivityComm>(details)
        // ActivityComm runs until it finishes by itself; returnResult then hands its result back
        // to the details dialog, which goes on to open the card for shop 41.
        waitWithClock { comm.isFinishing }
        returnResult(details, comm)
        assertEquals(41, startedBy<ActivityCard>(details).startArg.cardId.shopId)
    }
}
