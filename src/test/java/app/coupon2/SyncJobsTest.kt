/*
 * Runs the background sync and upload jobs against a fresh CardServer for each test, using the
 * app's database and a test WorkManager. setUp starts the server and calls requestStringLong with
 * the app and user ids, expecting no error. It then stores the server's token for that user and
 * installs a WorkManager whose SynchronousExecutor runs work on the calling thread. Tests schedule
 * work through the app's own entry points, meet its constraints through runEnqueuedWork, and then
 * check the server's recorded logs or the database rows. tearDown stops the server and forgets the
 * card database, so each test starts empty.
 */
package app.coupon2

import testsupport.forgetCardDatabase
import testsupport.validatedNetwork
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.api.AuthSessionImpl
import app.api.BannerLogRequest
import app.api.BellLogRequest
import app.banner.BannerViewModel
import app.core.AppComponent
import app.core.PointStore
import app.model.MessageEntity
import app.model.Profile
import cardserver.CardServer
import jp.lanlebex.card.db.AppDatabase
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.BackupConnect
import jp.lanlebex.jiriri.MyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sync and upload jobs against the replacement server, the app's database and WorkManager. */
@RunWith(RobolectricTestRunner::class)
class SyncJobsTest {
    private lateinit var server: CardServer
    private val app = MyApp.instance
    /**
     * A getter, so the database is looked up on each use rather than captured once for the test
     * instance.
     */
    private val db get() = CardDatabase.getInstance(app)

    @Before
    fun setUp() {
        server = CardServer.start()
        validatedNetwork(app)
        val m = AppComponent.zeetleCardManager()
        assertNull(AppComponent.get().apiClient().requestStringLong(m.appId, m.userId).error)
        AuthSessionImpl.getInstance(app).storeToken(server.tokenOf(m.userId))
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun tearDown() {
        CardServer.stop()
        forgetCardDatabase()
    }

    /**
     * Polls get for up to ten seconds and drains the main looper before each try so that posted
     * main-thread work runs. It returns the first non-null value, or throws AssertionError when
     * time runs out. Callers turn a condition into a nullable value with takeIf.
     */
    private fun <T> await(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** Meets the constraints of the one work enqueued and waits until it has run once. */
    private fun runEnqueuedWork(): WorkInfo {
        val wm = WorkManager.getInstance(app)
        // single() fails unless exactly one ENQUEUED work exists, so a test must have exactly one
        // scheduled when it calls this.
        val id = wm.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().single().id
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(id)
        // The wait ends on a finished state, or on ENQUEUED with at least one run attempt, which
        // is how a work looks after it has asked for a retry.
        return await { wm.getWorkInfoById(id).get()?.takeIf { it.state.isFinished || it.runAttemptCount > 0 && it.state == WorkInfo.State.ENQUEUED } }
    }

    /**
     * Reads the logs while holding the server's monitor and keeps the entries whose log field
     * equals name.
     */
    private fun logsOf(name: String) = synchronized(server) { server.logs.filter { it.getString("log") == name } }

    @Test
    fun aBannerTapIsUploadedByItsWorker() {
        UploadWorkScheduler.scheduleBannerLog(app, BannerLogRequest.LogType.TAP, 7)
        assertEquals(WorkInfo.State.SUCCEEDED, runEnqueuedWork().state)
        val log = logsOf("logBanner.do").single()
        assertEquals("TAP", log.getString("logType"))
        assertEquals(7, log.getJSONArray("ids").getInt(0))
    }

    @Test
    fun anUploadIsRetriedWhenTheServerCannotBeReachedButNotWhenItRefuses() {
        UploadWorkScheduler.scheduleBellLog(app, BellLogRequest.BellLogType.PUSH, "42")
        // With the server stopped before the work runs, the upload cannot reach it; the work is
        // expected to come back ENQUEUED after one attempt.
        CardServer.stop()
        val retried = runEnqueuedWork()
        assertEquals(WorkInfo.State.ENQUEUED, retried.state)
        assertEquals(1, retried.runAttemptCount)
        // The retried work is cancelled so that the next runEnqueuedWork finds only the work
        // scheduled below.
        WorkManager.getInstance(app).cancelAllWork()

        server = CardServer.start()
        // With the server reachable but the wrong token stored, the work is expected to end FAILED
        // instead of being retried.
        AuthSessionImpl.getInstance(app).storeToken("not-the-token")
        UploadWorkScheduler.scheduleBellLog(app, BellLogRequest.BellLogType.TAP, "43")
        assertEquals(WorkInfo.State.FAILED, runEnqueuedWork().state)
    }

    @Test
    fun attributesUploadedByTheWorkerAreRestoredFromTheServer() {
        val input = Profile.createDefault(0).apply {
            gender = Profile.Gender.FEMALE; birthDate = Profile.BirthDate(1990, 4); locationFlag = Profile.LocationFlag.ALLOW
        }
        UserAttributeUploader(app).submitUserInput(input)
        // submitUserInput may enqueue its work later, so this waits for exactly one work tagged
        // attribute_upload before running it.
        await { WorkManager.getInstance(app).getWorkInfosByTag("attribute_upload").get().singleOrNull() }
        assertEquals(WorkInfo.State.SUCCEEDED, runEnqueuedWork().state)

        // Clearing the app database removes the local attributes, so whatever syncAttributes
        // returns has to come from the server.
        io { AppDatabase.getInstance(app).clearAllTables() }
        val (restored, err) = runBlocking { UserAttributeUploader(app).syncAttributes() }
        assertNull(err)
        // Only the year and month pairs are compared.
        assertEquals(Profile.BirthDate(1990, 4).let { it.year to it.month }, restored!!.birthDate.let { it.year to it.month })
        assertEquals(input.gender, restored.gender)
        assertEquals(Profile.LocationFlag.ALLOW, restored.locationFlag)
        // The restored profile is expected to be marked clean, with dirty false.
        assertEquals(false, restored.dirty)
    }

    @Test
    fun readFlagsNotYetSentAreSentAndCleared() {
        io {
            db.messageDao().insert(MessageEntity().apply {
                messageId = 10; messageSerialId = 1L; messageType = 1; cardId = 5; cardSerialId = 500L
                // A nonzero alreadyReadFlagSent marks a read flag that has not been sent yet;
                // after the sync it is expected back at 0.
                couponSerialId = -1L; alreadyReadFlag = 1; alreadyReadFlagSent = 1234
            })
        }
        UnsentFlagSync().sendUnsentFlags(app)
        await { if (io { db.messageDao().ids }.isEmpty()) true else null }
        assertEquals(0L, io { db.openHelper.readableDatabase.query("SELECT alreadyReadFlagSent FROM message").use { it.moveToFirst(); it.getLong(0) } })
    }

    @Test
    fun bannersAreRefreshedFromTheServer() {
        server.addBanner(3, "https://shop.example/sale", 5)
        server.addBanner(4, "https://shop.example/new", 9)
        BannerViewModel(app).startRefreshLoop()
        // Polls until the banner table has rows and reads the ids by descending priority. The
        // expected order, 4 then 3, means banner 4 is stored with the higher priority.
        val stored = await { io { db.openHelper.readableDatabase.query("SELECT bannerId FROM banner ORDER BY priority DESC").use { c ->
            generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList() } }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(4, 3), stored)
    }

    @Test
    fun theCouponRefreshKeepsTheUsersBackups() {
        assertNull(io { AppComponent.get().apiClient().requestRegisterUser("hibari", "secret") }.error)
        io { CouponRefresher.instance.refreshCoupon() }
        // backups is a private field of PointStore, so it is read by reflection. After the refresh
        // it must hold exactly one entry, with loginType zeetle.
        val backups = PointStore::class.java.getDeclaredField("backups").apply { isAccessible = true }
            .get(PointStore.getInstance()) as Array<*>
        assertEquals(1, backups.size)
        assertEquals("zeetle", (backups[0] as BackupConnect).loginType)
    }
}
