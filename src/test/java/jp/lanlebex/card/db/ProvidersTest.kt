/*
 * Registers each content provider under its authority from AppConfigKeys and drives it through the
 * application's ContentResolver. The receive history test checks that text rows are de-duplicated,
 * that rows are grouped by date, and that writes to the grouped URI are refused. The data info
 * test checks the list URI and the single-row URI built from the id that insert returns.
 */
package jp.lanlebex.card.db

import android.content.ContentValues
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfigKeys
import jp.lanlebex.card.db.provider.DataInfoProvider
import jp.lanlebex.card.db.provider.ReceiveHistoryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProvidersTest {
    private val resolver = ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver

    @Test
    fun receiveHistoryKeepsOneRowPerTextAndGroupsByDate() {
        Robolectric.setupContentProvider(ReceiveHistoryProvider::class.java, AppConfigKeys.keySecond)
        val uri = ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_URI
        resolver.insert(uri, ReceiveHistoryProvider.textValues("hello", 100L))
        // The same text again adds no row; the query below shows the row now carries the later
        // date, 200.
        resolver.insert(uri, ReceiveHistoryProvider.textValues("hello", 200L))
        resolver.insert(uri, ReceiveHistoryProvider.vcardValues("/a.vcf", 200L))
        // Two rows remain, the text and the vCard, both dated 200, so either may come first in
        // date order.
        resolver.query(uri, null, null, null, "addedDate ASC")!!.use { c ->
            assertEquals(2, c.count)
            c.moveToFirst()
            assertEquals(200L, c.getLong(c.getColumnIndexOrThrow("addedDate")))
        }
        // Both rows share date 200, so they form one group counting two entries, one of them a
        // vCard.
        resolver.query(ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_GROUPED_URI, null, null, null, null)!!.use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals(2, c.getInt(c.getColumnIndexOrThrow("groupedCount")))
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("groupedVCardCount")))
        }
        // The grouped URI takes no inserts: insert throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            resolver.insert(ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_GROUPED_URI, ContentValues())
        }
    }

    @Test
    fun dataInfoAnswersItsListUri() {
        Robolectric.setupContentProvider(DataInfoProvider::class.java, AppConfigKeys.keyFirst)
        val uri = DataInfoProvider.DataInfoColumns.CONTENT_URI
        val added = resolver.insert(uri, ContentValues().apply { put("type", 4); put("mimeType", "text/plain"); put("dataStr", "x") })
        resolver.query(uri, null, null, null, null)!!.use { assertEquals(1, it.count) }
        // insert returns the new row's URI, whose last path segment is the id; appended to the
        // list URI, it reads that one row.
        resolver.query(Uri.withAppendedPath(uri, added!!.lastPathSegment), null, null, null, null)!!.use { assertEquals(1, it.count) }
    }
}
