package jp.lanlebex.card.ui.message

import jp.lanlebex.jiriri.AppLauncher
import testsupport.forgetCardDatabase
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.jiriri.AdConfig
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.OEmbedServer
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

/** A message opened in the message pager: its card and, for a Facebook post, the post's embedded HTML. */
@RunWith(RobolectricTestRunner::class)
class MessageDetailTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val graph = AppLauncher.stop().let { OEmbedServer(setOf(URLDecoder.decode(AdConfig.getInstance().facebookToken, "UTF-8")), 18150).start() } // the port freed of an earlier test's launch

    @After
    fun tearDown() {
        graph.stop()
        forgetCardDatabase()
    }

    /**
     * Gives up after 30 s of wall time; the final check makes a timeout fail the test instead of
     * returning quietly.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) {
            // Advances the looper's clock 50 ms and runs what became due; the 20 ms sleep then
            // gives worker threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * The query string is kept because the WebView's base URL is expected to equal it exactly.
     */
    private val post = "https://www.facebook.com/bakery.sora/posts/1?ref=share&x=1"
    /**
     * A getter, so each use asks CardDatabase.getInstance again rather than holding one database.
     */
    private val db get() = CardDatabase.getInstance(app).openHelper.writableDatabase

    /** Stores a shop's two Facebook posts (41 the older) and opens the pager at 41; returns its page. */
    private fun openPost41(): ViewMessageDetail {
        db.insert("shop", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("cardId", 21); put("shopCardSerialId", 2021L); put("name", "Bakery Sora"); put("cardType", 0)
        })
        // Message 40 is newer (500 over 400), so the list is expected to hold 41 at position 1,
        // the page this helper waits for and returns.
        for ((serial, date) in listOf(40L to 500L, 41L to 400L)) {
            db.insert("message", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("messageId", serial); put("messageSerialId", serial); put("messageType", 7); put("messageTitle", "Post $serial")
                put("attachedUrl", post); put("message", "Bread and coffee"); put("cardId", 21); put("cardSerialId", 2021L); put("modifyDate", date)
                put("alreadyReadFlag", 0); put("alreadyReadFlagSent", 0); put("couponSerialId", -1L); put("useGroupFlag", 0)
                put("lotteryId", 0); put("surveyId", 0)
            })
        }

        // Serves only as the context createIntent needs.
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        val host = Robolectric.buildActivity(ActivityDetailPagerDialogCommon::class.java,
            ActivityDetailPagerDialogCommon.createIntent(launcher, FragMessagePager.newInstance(41L))).setup().get()
        val list = host.requireViewById<RecyclerView>(R.id.list)
        waitFor { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 1 }
        // Fails with a cast error if the item there is not a ViewMessageDetail.
        return list.layoutManager!!.findViewByPosition(1) as ViewMessageDetail
    }

    @Test
    fun aFacebookPostIsShownWithItsCardAndItsEmbeddedHtml() {
        // Published before the page opens, so its first fetch finds the post.
        graph.publish("Facebook", post, "Bakery Sora", "Fresh bread at 7")
        val page = openPost41()
        val web = page.requireViewById<WebView>(R.id.webView)
        // Waits for the WebView's content, as the HTML arrives only after the oEmbed fetch.
        waitFor { shadowOf(web).lastLoadDataWithBaseURL != null }

        // The card: the shop's name over the message.
        assertEquals("Bakery Sora", page.binding!!.headlineText.text.toString())
        // The post's HTML from the Graph oEmbed, with the script that reports its loading.
        val loaded = shadowOf(web).lastLoadDataWithBaseURL
        assertEquals(post, loaded.baseUrl)
        assertTrue(loaded.data.contains("<p>Fresh bread at 7</p>"))
        assertTrue(loaded.data.contains("window.android.onFinishLoading"))
        // The page shown is marked read, its flag waiting to be sent.
        waitFor {
            db.query("SELECT messageSerialId FROM message WHERE alreadyReadFlag = 1 AND alreadyReadFlagSent <> 0").use {
                // moveToFirst is false on an empty result; the count of 1 also shows that message
                // 40, never shown, stayed unread.
                it.moveToFirst() && it.count == 1 && it.getLong(0) == 41L
            }
        }
    }

    @Test
    fun aPostWhoseEmbedCannotBeHadIsShownAsItsText() {
        // Not published: the Graph answers 404.
        val page = openPost41()
        // The progress view gone marks the load as over, here failed.
        waitFor { page.binding!!.progress.visibility == View.GONE }
        assertEquals("Bread and coffee", page.binding!!.body.text.toString())
        assertEquals(View.GONE, page.binding!!.webViewField.visibility)
        // Nothing was loaded into the WebView at all, rather than loaded and hidden.
        assertNull(shadowOf(page.binding!!.webView).lastLoadDataWithBaseURL)
    }
}
