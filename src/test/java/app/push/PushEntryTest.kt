/*
 * Drives AppMessagingService.dispatch with push payload maps, then reads the posted notices
 * through Robolectric's shadow NotificationManager and follows each notice's content intent to the
 * activity or receiver it names. notices() runs whatever is queued on the main looper before
 * reading, so posts queued there are counted. holdCard and lotteryPush write rows straight into
 * the card database so that a push has data to match. Tests that need a live exchange start a
 * CardServer and a new user, which lets a tapped notice or a new push token reach that server.
 * After each test, tearDown stops AppLauncher and calls forgetCardDatabase.
 */
package app.push

import testsupport.forgetCardDatabase
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.core.AppComponent
import jp.co.dorsario.gcm.terminalpush.TerminalPushTapBroadcastReceiver
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.card.ui.terminalpush.ActivityTerminalPush
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.Listener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.newToken
import testsupport.startAsNewUser
import testsupport.startedBy
import testsupport.tap
import testsupport.waitFor
import testsupport.waitWithClock

/** Pushes handed to the app's messaging service post their notices (in Japanese), and a notice's tap opens its screen. */
@RunWith(RobolectricTestRunner::class)
class PushEntryTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Notices are read through this manager's shadow, not its own API; the !! fails at
     * construction if the service is absent.
     */
    private val nm = app.getSystemService(NotificationManager::class.java)!!

    /**
     * JUnit runs this after every test, passing or failing, so AppLauncher.stop and
     * forgetCardDatabase run each time.
     */
    @After
    fun tearDown() {
        AppLauncher.stop()
        forgetCardDatabase()
    }

    /**
     * Idling first matters because a dispatch can queue its post on the main looper, and without
     * it the list could still be empty.
     */
    private fun notices(): List<Notification> {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(nm).allNotifications
    }

    /**
     * CONFLICT_REPLACE lets a repeated call with the same keys overwrite the rows instead of
     * failing, and columns not set keep their defaults.
     */
    private fun holdCard(cardId: Int, serial: Long, stampSerial: Long, stampType: Int) {
        val db = CardDatabase.getInstance(app).openHelper.writableDatabase
        db.insert("shop", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("cardId", cardId); put("shopCardSerialId", serial); put("name", "Bakery"); put("cardType", 0)
        })
        db.insert("stamp", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("stampSerialId", stampSerial); put("stampType", stampType)
        })
    }

    @Test
    fun aMessagePushPostsItsNoticeAndTheTapOpensTheMessages() {
        AppMessagingService.dispatch(app, mapOf("type" to "message", "MessageCount" to "2", "ShopCardNum" to "2",
            "MessageSerialID" to "77", "MessageTitle" to "Two for one today", "ShopName" to "Bakery"))

        val n = notices().single()
        assertEquals("message", n.channelId)
        assertEquals("Bakeryほかからのメッセージ", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Two for one today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // savedIntent is the intent the PendingIntent wraps. The string "77" must arrive as the
        // Long 77, and the -1 default makes a missing extra fail the assert.
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(Listener::class.java.name, tap.component!!.className)
        assertEquals("action.viewMessages", tap.action)
        assertEquals(77L, tap.getLongExtra("messageSerialId", -1))
    }

    @Test
    fun theTapOnANewMessageTheAppDoesNotHoldYetGetsItAndOpensIt() {
        val server = cardserver.CardServer.start()
        server.addShop(43, "Bakery")
        server.addMessage(43, 4300, "Opening hours")
        startAsNewUser()
        // Tapping the link for shop 43 gives the new user its card and message 4300. Message 4301
        // is added only afterwards, so the app cannot have it yet.
        tap("jiriri://card?action=2&scid=43")
        // within ten minutes of the sign-up's sync, the shop sends a new message
        server.addMessage(43, 4301, "Fresh bread at noon")
        // Clearing here leaves only the activities started from the notice's tap in the queue.
        shadowOf(app).clearNextStartedActivities()
        AppMessagingService.dispatch(app, mapOf("type" to "message", "MessageCount" to "1", "ShopCardNum" to "1",
            "MessageSerialID" to "4301", "MessageTitle" to "Fresh bread at noon", "ShopName" to "Bakery"))

        // Building Listener from the notice's saved intent stands for the tap; setup() takes it
        // through create, start and resume.
        val listener = Robolectric.buildActivity(Listener::class.java, shadowOf(notices().single().contentIntent).savedIntent).setup().get()
        val home = startedBy<ActivityMain>(listener)
        waitWithClock { shadowOf(home).peekNextStartedActivity() != null }
        val pager = startedBy<ActivityDetailPagerDialogCommon>(home)
        // Title 4301 can only appear after the app fetches it from the server, because the app
        // held only 4300 before the push.
        waitWithClock { "Fresh bread at noon" in AppLauncher.visibleTexts(pager.window.decorView) }
    }

    @Test
    fun aStampPushTappedAwayFromItsCardOpensTheCardWithTheServersCountUnderThePushedStamps() {
        val server = cardserver.CardServer.start()
        server.addShop(61, "Bakery")
        server.addStampCard(61, 3, null)
        startAsNewUser()
        // The card's serial fills both stampSerialId and shopCardSerialId in the payload below,
        // and value 3 matches the three stamps the server adds.
        val serial = tap("jiriri://card?action=2&scid=61").startArg.cardId.serialId
        // the shop's terminal gives the user three stamps and pushes them; no screen of this card is in front
        server.addStamps(AppComponent.get().sstUserId(), 61, 3)
        AppMessagingService.dispatch(app, mapOf("type" to "stampHistory",
            "data" to """{"stampSerialId":$serial,"shopCardSerialId":$serial,"type":0,"value":3,"available":1}"""))

        // Other notices may be posted too; only one notice on terminal_push must exist.
        val n = notices().single { it.channelId == "terminal_push" }
        assertEquals("スタンプ獲得", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("3スタンプ獲得しました", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // the tap reaches the receiver, which brings the home forward with the card over it and the push over the card
        shadowOf(app).clearNextStartedActivities()
        // The receiver is called directly with the saved intent. The next started activity is then
        // the home, which starts the card, which in turn starts the pushed screen.
        TerminalPushTapBroadcastReceiver().onReceive(app, shadowOf(n.contentIntent).savedIntent)
        val home = Robolectric.buildActivity(ActivityMain::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val card = startedBy<ActivityCard>(home)
        val pushed = startedBy<ActivityTerminalPush>(card)
        val dialog = (pushed.supportFragmentManager.findFragmentByTag("fragment") as DialogFragment).dialog!!
        // The dialog must show exactly these four texts, in this order.
        waitFor { AppLauncher.visibleTexts(dialog.window!!.decorView) == listOf("3", "スタンプ", "獲得しました", "OK") } // once
        // The expected count is element 1 of the server's card for this user and shop 61, as a
        // string, and the card screen must show it.
        val count = server.cardOf(AppComponent.get().sstUserId(), 61)[1].toString()
        waitFor { count in AppLauncher.visibleTexts(card.window.decorView) }
    }

    @Test
    fun aPointPushForACardTheAppDoesNotHoldPostsNothing() {
        // The held card's shop serial is 1011, but the rank push names 2022, so no held card
        // matches and no notice is posted.
        holdCard(11, 1011L, 501L, 2)
        AppMessagingService.dispatch(app, mapOf("type" to "rank",
            "data" to """{"shopCardSerialId":2022,"rankString1":"Gold","rankString2":"Welcome"}"""))
        assertTrue(notices().isEmpty())
    }

    @Test
    fun aBellPushPostsItsNotice() {
        AppMessagingService.dispatch(app, mapOf("type" to "bell", "bellId" to "b1", "logBellId" to "9",
            "deliveryDate" to "2026/12/01 10:00:00", "dispEndDate" to "2026/12/31 10:00:00", "bellType" to "SYSTEM",
            "title" to "Maintenance tonight", "body" to "From 1 to 3 am", "webToUrl" to "https://example.org/notice"))
        val n = notices().single()
        assertEquals("bell", n.channelId)
        assertEquals("Maintenance tonight", n.extras.getString(Notification.EXTRA_TITLE))
        // The bell's tap goes to ActivityMain, even though the payload carries a webToUrl.
        assertEquals(ActivityMain::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
    }

    /**
     * Lottery 5 on card 11 gets the given useLimitType and startDate, an endDate of Long.MAX_VALUE
     * and all counters at zero. Message 90 ties its title to lottery 5. The dispatch runs on its
     * own thread, and join() finishes it before notices() reads.
     */
    private fun lotteryPush(useLimitType: String, startDate: Long): List<Notification> {
        val db = CardDatabase.getInstance(app).openHelper.writableDatabase
        db.insert("lottery", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("lotteryId", 5); put("cardId", 11); put("stampFormatId", 1); put("drawable", 1); put("useLimitType", useLimitType)
            put("startDate", startDate); put("endDate", Long.MAX_VALUE); put("nextDrawableDate", 0)
            for (c in listOf("lotteryCount", "rewardLotteryCount", "lotteryAvailableCount", "rewardLotteryAvailableCount", "bonusLotteryCount")) put(c, 0)
        })
        db.insert("message", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("messageSerialId", 90L); put("messageId", 9L); put("messageType", 9); put("messageTitle", "Spin the wheel")
            put("lotteryId", 5); put("surveyId", 0); put("modifyDate", 0L)
        })
        // pushes arrive off the main thread, where the lottery table may be read
        Thread { AppMessagingService.dispatch(app, mapOf("type" to "lotteryReminder", "lotteryIdList" to "[5]",
            "title" to "Daily lottery")) }.apply { start(); join() }
        return notices()
    }

    @Test
    fun aLotteryReminderPostsItsNoticeThatOpensTheLotteries() {
        val n = lotteryPush("ONCE", 0L).single()
        assertEquals("lottery_reminder", n.channelId)
        assertEquals("Daily lottery", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The text must end with the title of message 90, the message linked to lottery 5 by
        // lotteryId.
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("Spin the wheel"))
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(ActivityMain::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("showLotteries", false))
    }

    @Test
    fun aDailyLotteryNotStartedYetHoldsTheReminderBack() {
        // 3 × 86,400,000 ms = 259,200,000 ms, which puts the start three days ahead. The same push
        // that posts for ONCE with startDate 0 then posts nothing.
        assertTrue(lotteryPush("EVERY_DAY", System.currentTimeMillis() + 3 * 86_400_000L).isEmpty())
    }

    @Test
    fun theTokenGivenAtInstallReachesTheCardServerAtSignUpAndANewOneReplacesIt() {
        val server = cardserver.CardServer.start()
        // The token is given before startAsNewUser, so the sign-up is what must carry it to the
        // server.
        newToken("token-at-install")
        startAsNewUser()
        val user = AppComponent.get().sstUserId()
        waitWithClock { server.pushIdOf(user) == "token-at-install" }
        newToken("token-renewed")
        // The same user's pushId on the server must change to the renewed token, with no new
        // sign-up.
        waitWithClock { server.pushIdOf(user) == "token-renewed" }
    }

    @Test
    fun aPushOfAnUnknownTypePostsNothing() {
        // "weather" is a type none of the other tests dispatch, and it must post nothing.
        AppMessagingService.dispatch(app, mapOf("type" to "weather", "title" to "Sunny"))
        assertTrue(notices().isEmpty())
    }
}
