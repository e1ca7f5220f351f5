package testsupport

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IconRowBinding
import app.api.AuthSessionImpl
import app.core.PointStore
import app.push.AppMessagingService
import app.userid.AppUserIdManager
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.ads.activity.InterstitialAdActivity
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.card.ui.card.DialogOverflowMenu
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.floatingcard.ViewCardDeck
import jp.lanlebex.card.ui.floatingcard.ViewFloatingCard
import jp.lanlebex.card.ui.home.ActivityGuidePager
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.jiriri.ActivityUrlHandling
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The README's start command on a fresh install: the launcher's home starts the first-start guide, whose "start"
 * signs the user up on the card server; gives the home once the guide has ended.
 */
fun startAsNewUser(): ActivityMain {
    resetScreenStatics()
    forgetCardDatabase()
    validatedNetwork(RuntimeEnvironment.getApplication())
    val home = AppLauncher.launch() as ActivityMain
    val guide = startedBy<ActivityGuidePager>(home)
    guide.findViewById<View>(R.id.signup)!!.performClick()
    waitFor { guide.isFinishing }
    returnResult(home, guide)
    return home
}

/** A link tapped as `-Dam` gives it: the home comes forward with the card the link gave open over it. */
fun tap(link: String): ActivityCard {
    val handler = AppLauncher.launch(AppLauncher.parseAm("-a android.intent.action.VIEW -d $link"))
    assertTrue(handler is ActivityUrlHandling)
    waitWithClock { handler.isFinishing }
    return startedBy(handler)
}

/** The card of [name] on the home's deck: a tap opens its card screen. */
fun openFromDeck(home: ActivityMain, name: String): ActivityCard {
    tapOnDeck(home, name)
    return startedBy(home)
}

/** The card's overflow menu, opened from its screen's menu button, ready for a tap. */
internal fun menu(card: ActivityCard): DialogOverflowMenu {
    unthrottleClicks()
    card.findViewById<View>(R.id.menuButton)!!.performClick()
    waitFor { card.supportFragmentManager.fragments.any { it is DialogOverflowMenu && it.view != null } }
    unthrottleClicks()
    return card.supportFragmentManager.fragments.first { it is DialogOverflowMenu } as DialogOverflowMenu
}

/** The card menu's refresh: the card's screen closes and the home refreshes the card through ActivityComm. */
fun refreshFromMenu(home: ActivityMain, card: ActivityCard) {
    menu(card).binding.refreshButton.performClick()
    assertTrue(card.isFinishing)
    returnResult(home, card)
    val comm = startedBy<ActivityComm>(home)
    waitFor { comm.isFinishing }
}

/** The first row of [card]'s tab [tab] (the coupon or message tab), tapped once listed: gives the page it opens. */
fun openFirstRow(card: ActivityCard, tab: Int): ActivityDetailPagerDialogCommon {
    card.findViewById<View>(tab)!!.performClick()
    waitFor { (card.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
    val list = card.findViewById<RecyclerView>(R.id.recyclerView)!!
    list.measure(0, 0); list.layout(0, 0, 1000, 2000)
    unthrottleClicks(); list.getChildAt(0).performClick()
    return startedBy(card)
}

/** Taps the card of [name] on the home's deck, once it is there. */
fun tapOnDeck(home: ActivityMain, name: String) {
    val deck = home.findViewById<ViewCardDeck>(R.id.cardDeck)!!
    var card: ViewFloatingCard? = null
    waitWithClock {
        card = (0 until deck.childCount).map(deck::getChildAt).filterIsInstance<ViewFloatingCard>()
            .firstOrNull { it.findViewById<TextView>(R.id.name)?.text == name }
        card != null
    }
    unthrottleClicks()
    card!!.performClick()
}

/** The shown view under [v] whose text is [text], if there is one. */
fun withText(v: View, text: String): View? =
    if (v is TextView && v.isShown && v.text.toString() == text) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { withText(g.getChildAt(it), text) } }

/** The arrows of the pager [pager] shows: actionView turns back a page, arrowView on. */
fun arrowsOf(pager: Activity): IconRowBinding = DataBindingUtil.findBinding(pager.findViewById<View>(R.id.delete_button)!!)!!

/** The device's place, known to the app (its location permission granted) as the last location. */
fun deviceAt(latitude: Double, longitude: Double) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val here = Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis() }
    shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(here)
}

/** Creates, as the system would, the activity that [from] started last. */
fun <T : Activity> startedBy(from: Activity): T {
    val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<T>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Creates the [type] screen that [from] started, passing over the others the app started meanwhile (as a visit's gallery). */
fun <T : Activity> startedAmong(from: Activity, type: Class<T>): T {
    var started: Intent? = null
    waitWithClock { started = started ?: generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component!!.className == type.name }; started != null }
    return Robolectric.buildActivity(type, started).setup().get()
}

/** Hands the ended [child]'s result back to [parent], which started it for a result. */
fun returnResult(parent: Activity, child: Activity) {
    shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * A new install of the app on this device within the test's one app: none of the user's data (server token, user id,
 * guide, kept logins, card database), while the servers and the sign-in providers' accounts keep theirs.
 */
fun freshInstall() {
    val app = RuntimeEnvironment.getApplication()
    // The app's singletons keep the context and preferences they were first made with (maybe an earlier test's).
    val held = AppUserIdManager::class.java.getDeclaredField("context").apply { isAccessible = true }
        .get(AppUserIdManager.getInstance(app)) as Context
    // The user's own: the server token, the user id, the guide and the last sync (the rest is the app's make-up).
    for (context in setOf(app, held)) for (name in listOf("auth", "sst", "guide", "CommSync")) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit()
    }
    (AuthSessionImpl::class.java.getDeclaredField("prefs").apply { isAccessible = true }
        .get(AuthSessionImpl.getInstance(app)) as SharedPreferences).edit().clear().commit()
    AppUserIdManager.getInstance(app).initialize()
    PointStore.getInstance().updateBackups(arrayOf())
    runBlocking(Dispatchers.IO) { CardDatabase.getInstance(app).clearAllTables() }
    forgetCardDatabase()
    resetScreenStatics()
}

/** The push service's token handed to the app's service as the host does (its NEW_TOKEN intent, off the main thread). */
fun newToken(token: String) {
    val service = Robolectric.buildService(AppMessagingService::class.java).create().get()
    Thread { service.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token)) }.apply { start(); join() }
}

/**
 * Leaves [screen] as Back does (the host's Back sets the screen finishing without its own finish()); gives whether that
 * showed an interstitial ad (the ad stand-in's placeholder over its host).
 */
fun leavingShowsAnAd(screen: Activity): Boolean {
    screen.finish()
    val started = generateSequence { shadowOf(screen).nextStartedActivity }.toList()
    val host = Robolectric.buildActivity(InterstitialAdActivity::class.java,
        started.first { it.component?.className == InterstitialAdActivity::class.java.name }).setup().get()
    return ShadowDialog.getLatestDialog().isShowing && !host.isFinishing // the host finishes at once when it has no ad
}
