/*
 * Stores a profile for user 42 through the user attribute DAO, then stores a copy with a higher
 * version for the same user. It checks that a read returns the copy, with the birth date carried
 * over, and that clearAllTables removes it.
 */
package jp.lanlebex.card.db

import androidx.test.core.app.ApplicationProvider
import app.model.Profile
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    @Test
    fun userAttributeIsReplacedByUserAndClearedWithTheTables() {
        val db = AppDatabase.getInstance(ApplicationProvider.getApplicationContext())
        val io = Executors.newSingleThreadExecutor()
        // Room rejects queries on the main thread, which is the test thread here, so every call
        // runs on one background thread and the test waits for its result.
        fun <T> bg(block: () -> T): T = io.submit(Callable(block)).get()
        val first = Profile.createDefault(42L).apply { gender = Profile.Gender.values()[0]; birthDate = Profile.BirthDate(1990, 4); version = 1 }
        bg { db.userAttributeDao().insert(first) }
        bg { db.userAttributeDao().insert(Profile(first).apply { version = 3 }) }
        val read = bg { db.userAttributeDao().findByUserId(42L) }
        assertEquals(3, read.version)
        assertEquals(1990, read.birthDate.year)
        assertEquals(4, read.birthDate.month)
        bg { db.clearAllTables() }
        assertNull(bg { db.userAttributeDao().findByUserId(42L) })
        io.shutdown()
    }
}
