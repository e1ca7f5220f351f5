/*
 * Runs the survey screen, ActivitySurvey, through its Compose content and its views. Two tests
 * launch it directly with ActivityScenario against the server CardSupport starts. Two reach it the
 * user's way through surveyMessage, which seeds the card server, starts as a new user, takes a
 * card by a link and opens the shop's survey message from the home's messages tab. Each step waits
 * for the text of the next screen before acting, and AppLauncher.stop after each test frees the
 * servers.
 */
package jp.lanlebex.card.ui.survey

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import cardserver.CardServer
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.card.CardSupport
import jp.lanlebex.jiriri.MyApp
import org.junit.After
import android.text.format.DateUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import org.robolectric.Shadows.shadowOf
import testsupport.startAsNewUser
import testsupport.startedBy
import testsupport.tap
import testsupport.unthrottleClicks
import testsupport.waitWithClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyJobTest {
    /**
     * An empty rule starts no activity of its own; it reaches the Compose content of whatever
     * activity the test has launched.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = AppLauncher.stop()

    /**
     * Fails after 10 s; onAllNodes with fetchSemanticsNodes is used because it returns empty
     * instead of failing while the text is absent.
     */
    private fun waitForText(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aSurveyIsAnsweredAndSent() {
        val server = CardSupport.start()
        server.addSurvey(71, 501, "ご来店アンケート", "ご感想をお聞かせください")
        // use closes the scenario, and with it the activity, when the block ends.
        ActivityScenario.launch<ActivitySurvey>(ActivitySurvey.createIntent(MyApp.instance, 71, null)).use { scenario ->
            waitForText("回答をはじめる")
            rule.onNodeWithText("回答をはじめる").performClick()
            waitForText("ご感想をお聞かせください")
            // The question must be answered before going on.
            rule.onNodeWithText("次へ").assertIsNotEnabled()
            // The question's text field is the only node that accepts text input.
            rule.onNode(hasSetTextAction()).performTextInput("おいしかった")
            rule.onNodeWithText("次へ").performClick()
            waitForText("回答する")
            rule.onNodeWithText("回答する").performClick()
            waitForText("回答しました")
            // It gave no coupon: no coupon heading.
            rule.waitForIdle()
            // onActivity runs the check on the main thread with the live activity.
            scenario.onActivity { assertFalse("獲得したクーポン" in AppLauncher.visibleTexts(it.window.decorView)) }
            // single fails unless exactly one answer reached the server.
            val sent = server.answers.values.single()
            assertEquals(71, sent.getInt("surveyId"))
            assertTrue(sent.get("answers").toString().contains("おいしかった"))
            // The survey the answer gave back is stored as completed for this user.
            assertEquals(1, CardDatabase.getInstance(MyApp.instance).openHelper.readableDatabase
                .query("SELECT isCompleted FROM survey WHERE surveyId = ?", arrayOf<Any>(71)).use { it.moveToFirst(); it.getInt(0) })
            rule.onNodeWithText("OK").performClick()
            // OK with no review link and no lottery leaves the survey.
            rule.waitForIdle()
            // Finishing is checked after waitForIdle, so the click's handling has run.
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun aSurveyThatFailsToLoadIsLoadedAgainByRetry() {
        val server = CardSupport.start()
        ActivitySurvey.createIntent(MyApp.instance, 72, null).let { ActivityScenario.launch<ActivitySurvey>(it) }.use {
            // The server knows no survey 72 yet: the load fails and offers a retry.
            waitForText("もう一度試す")
            // Added only after the failure, so the retry's load is the one that finds it.
            server.addSurvey(72, 501, "ご来店アンケート", "ご感想をお聞かせください")
            rule.onNodeWithText("もう一度試す").performClick()
            waitForText("回答をはじめる")
        }
    }

    /** The shop's message asking for its survey, opened in the message pager from the home's messages tab once its card came by [link]. */
    private fun surveyMessage(link: String): ActivityDetailPagerDialogCommon {
        val server = CardServer.start()
        server.addShop(73, "パン屋")
        // The first argument is the survey's id, which the message points at and the started
        // screen is expected to carry.
        server.addSurvey(7301, 73, "パン屋アンケート", "お好きなパンは")
        server.addMessage(73, 7302, "アンケートのお願い").put("surveyId", 7301)
        val home = startAsNewUser()
        tap(link) // the card comes with the shop's surveys
        shadowOf(home).clickMenuItem(R.id.menu_home_messages)
        // The list may not exist yet, so a missing view counts as no rows.
        waitWithClock { (home.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0) > 0 }
        // Clicks are unthrottled so the row click is not dropped right after the menu click.
        unthrottleClicks()
        home.findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(0).performClick()
        val page = startedBy<ActivityDetailPagerDialogCommon>(home)
        waitWithClock { "アンケートに回答する" in AppLauncher.visibleTexts(page.window.decorView) }
        return page
    }

    @Test
    fun aMessagesSurveyOpensFromItsButtonAndGivesItsCoupon() {
        val page = surveyMessage("https://localhost:18443/card/card.do?scid=73")
        // The coupons are added after the card came and before the answer, so only the survey's
        // answer can bring them.
        CardServer.start().addCoupon(73, 7303, "クロワッサン無料", 0)
        CardServer.start().addCoupon(73, 7304, "カフェオレ無料", 0)
        // Ties both coupons to survey 7301.
        CardServer.start().addSurveyCoupons(7301, 7303, 7304)
        (page.findViewById<View>(R.id.surveyButtonText)!!.parent as View).performClick()
        val survey = startedBy<ActivitySurvey>(page)
        assertEquals(7301, survey.intent.getIntExtra("surveyId", 0))
        waitForText("パン屋アンケート")
        // Answered: the sent page shows the coupons the survey gave, the whole list clear of OK once scrolled to its
        // end; they are then on the card's coupon tab.
        rule.onNodeWithText("回答をはじめる").performClick()
        waitForText("お好きなパンは")
        rule.onNode(hasSetTextAction()).performTextInput("メロンパン")
        rule.onNodeWithText("次へ").performClick()
        waitForText("回答する")
        rule.onNodeWithText("回答する").performClick()
        waitForText("回答しました")
        // The coupon list is shown in views, not in Compose, so it is checked through the window's
        // texts.
        waitWithClock { AppLauncher.visibleTexts(survey.window.decorView).containsAll(listOf("獲得したクーポン", "クロワッサン無料", "カフェオレ無料")) }
        // Scrolls down by 10,000 px, more than the page holds, to reach its end.
        rule.onNode(hasScrollAction()).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 10_000f) }
        rule.waitForIdle()
        val coupons = survey.findViewById<View>(R.id.fragment_container)!!
        // The coupon list's bottom in the window must lie at or above OK's top: a list at y 900
        // and 300 px high ends at 1200, so OK must start at 1200 or further down.
        assertTrue(IntArray(2).also(coupons::getLocationInWindow)[1] + coupons.height <= rule.onNodeWithText("OK").fetchSemanticsNode().boundsInWindow.top)
        rule.onNodeWithText("OK").performClick()
        rule.waitForIdle()
        assertTrue(survey.isFinishing)
        // Tapping the same link again brings the card up.
        val card = tap("https://localhost:18443/card/card.do?scid=73")
        card.findViewById<View>(R.id.couponTab)!!.performClick()
        // Its second row, scrolled to (the card's picture and tabs leave room for one).
        waitWithClock { card.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2 }
        card.findViewById<RecyclerView>(R.id.recyclerView)!!.scrollToPosition(1)
        waitWithClock { "クロワッサン無料" in AppLauncher.visibleTexts(card.window.decorView) }
    }

    @Test
    fun aSurveyOfACardGotByAVisitIsOfferedUntilItsEndDate() {
        val page = surveyMessage("jiriri://card?action=1&scid=73")
        // the shop's survey runs 30 days from its start
        val end = DateUtils.formatDateTime(page, System.currentTimeMillis() + 30L * 24 * 3600 * 1000,
            DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_ALL)
        // The 30 days are counted as a Long because, as Int, 30 × 24 × 3600 × 1000 = 2,592,000,000
        // would overflow past 2,147,483,647; the shown text is the formatted end date followed by
        // " まで".
        assertTrue(AppLauncher.visibleTexts(page.window.decorView).any { it.startsWith(end) && it.endsWith(" まで") })
    }
}
