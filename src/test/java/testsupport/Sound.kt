package testsupport

import android.app.Activity
import android.widget.TextView
import app.api.SoundDataPlayer
import jp.lanlebex.card.ui.home.ActivityAddCardMenu
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.card.ui.home.DiagFragAddCardMenu
import jp.lanlebex.card.ui.listen.ActivityListen
import jp.lanlebex.jiriri.R

/** The home's add-card menu, its touch: the listening screen, once it listens. */
fun touchFromHome(home: ActivityMain): ActivityListen = listening(touchScreen(home))

/** The home's add-card menu, its touch: the listening screen as it opens. */
fun touchScreen(home: ActivityMain): ActivityListen {
    unthrottleClicks()
    org.robolectric.Shadows.shadowOf(home).clickMenuItem(R.id.menu_home_add_card)
    val menuHost = startedBy<ActivityAddCardMenu>(home)
    waitFor { menuHost.supportFragmentManager.findFragmentByTag("addCardMenu") != null }
    (menuHost.supportFragmentManager.findFragmentByTag("addCardMenu") as DiagFragAddCardMenu).binding.touchButton.performClick()
    returnResult(home, menuHost)
    return startedBy(home)
}

/** Waits until [listen] hears the sound medium. */
fun listening(listen: ActivityListen): ActivityListen {
    val message = listen.findViewById<TextView>(R.id.message)!!
    waitForSound { message.text.toString() == listen.getString(R.string.listen_listening) }
    return listen
}

/** The shop's terminal (touch service 2/9) plays its touch sound; gives what [listen]'s result started from [parent]. */
fun <T : Activity> shopTouches(listen: ActivityListen, parent: Activity, shopId: Int): T {
    val suffix = "scid=$shopId".toByteArray()
    SoundDataPlayer.play(byteArrayOf(2, 9, 0, 0, suffix.size.toByte(), 0) + suffix)
    return heard(listen, parent)
}

/** Waits until [listen] has heard something; gives what its result started from [parent]. */
fun <T : Activity> heard(listen: ActivityListen, parent: Activity): T {
    waitForSound { listen.isFinishing }
    returnResult(parent, listen)
    return startedBy(parent)
}
