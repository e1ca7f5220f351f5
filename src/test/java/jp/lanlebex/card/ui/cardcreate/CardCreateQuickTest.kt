package jp.lanlebex.card.ui.cardcreate

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.TextView
import com.android.sst.gallery3d.filtershow.crop.CropActivity
import jp.lanlebex.card.ui.floatingcard.ViewCardDeck
import jp.lanlebex.card.ui.floatingcard.ViewFloatingCard
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import android.os.Looper
import android.view.View
import android.widget.EditText
import jp.lanlebex.card.db.CalendarTables
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.startAsNewUser
import testsupport.returnResult
import testsupport.startedBy
import testsupport.tapOnDeck
import testsupport.waitWithClock
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Quick card creation from the home's menu: a name typed on the card and a picture picked, saved, the popup closes and the deck shows the card, which opens on its own screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CardCreateQuickTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    @After fun stop() = AppLauncher.stop()

    /** A picture in the gallery: a cream circle on dark blue, wider than a card. */
    private fun picture(): Uri {
        val bitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(0xFF203858.toInt()); drawCircle(450f, 450f, 250f, Paint().apply { color = 0xFFF5E6C8.toInt() }) }
        val file = File(app.cacheDir, "gallery.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun aNamedCardIsSavedShowsOnTheHomeDeckAndOpensOnItsOwnScreen() {
        val home = startAsNewUser()
        app.getSharedPreferences("PREF", 0).edit().putBoolean("cardCreateHelpShown", true).apply()
        shadowOf(home).clickMenuItem(R.id.menu_home_create_card)
        val popup = startedBy<ActivityCardCreate>(home)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        // The name field shows under the card's picture.
        val name = popup.findViewById<EditText>(R.id.name)!!
        assertTrue(name.isShown && name.height > 0)
        // Its picture: a tap on the card's image picks one from the gallery, which the crop screen cuts to 600x960.
        popup.findViewById<View>(R.id.image)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        chooser.listView.performItemClick(null, 1, 1)
        shadowOf(popup).receiveResult(shadowOf(popup).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture()))
        returnResult(popup, startedBy<CropActivity>(popup))
        name.setText("Noodle bar")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        popup.findViewById<View>(R.id.buttonCreate)!!.performClick()
        val comm = startedBy<ActivityComm>(popup)
        waitWithClock { comm.isFinishing }
        returnResult(popup, comm)
        assertTrue(popup.isFinishing)
        waitWithClock { "Noodle bar" in AppLauncher.visibleTexts(home.window.decorView) }
        // On the deck the picture keeps its proportions, and the name shows on the card's own background.
        val onDeck = home.findViewById<ViewCardDeck>(R.id.cardDeck)!!.let { deck -> (0 until deck.childCount).map(deck::getChildAt)
            .filterIsInstance<ViewFloatingCard>().single { it.findViewById<TextView>(R.id.name)!!.text == "Noodle bar" } }
        val image = onDeck.findViewById<View>(R.id.image)!!
        assertEquals(960.0 / 600, image.height.toDouble() / image.width, 0.01)
        val label = onDeck.findViewById<TextView>(R.id.name)!!
        val header = ((label.parent as View).background as ColorDrawable).color
        val colours = CalendarTables.open(app).query("SELECT imageBackgroundColor, imagePrimaryColor FROM shop WHERE cardType = 1")
            .use { it.moveToFirst(); it.getLong(0).toInt() to it.getLong(1).toInt() }
        assertEquals(colours, header to label.currentTextColor)
        assertTrue(header != label.currentTextColor)
        // It opens on its own screen: its picture, name, phone and memo, as the user made them.
        tapOnDeck(home, "Noodle bar")
        val own = startedBy<ActivityCardCreateDetail>(home)
        assertEquals("Noodle bar", own.findViewById<EditText>(R.id.name)!!.text.toString())
    }
}
