package testsupport

import android.app.Activity
import android.os.Looper
import android.view.View
import jp.lanlebex.card.ui.home.ActivityGuidePager
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

/** Creates, as the system would, the activity that [from] started last. */
fun <T : Activity> startedBy(from: Activity): T {
    val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<T>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Hands the ended [child]'s result back to [parent], which started it for a result. */
fun returnResult(parent: Activity, child: Activity) {
    shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
}
