package testsupport

import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, for at most 15 s. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue("timed out", done())
}

/** Runs the main looper with its clock going, [step] ms a turn, until [done] holds, for at most [limit] ms. */
fun waitWithClock(step: Long = 100, limit: Long = 15000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + limit
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(step, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
    assertTrue("timed out", done())
}

/** Runs the main looper with its clock going (the sound medium's players and recorders keep time on it) until [done] holds, for at most 30 s. */
fun waitForSound(done: () -> Boolean) = waitWithClock(10, 30000, done)

/** Runs [block] on the main dispatcher, as the screens call the use cases, and gives its result. */
fun <T> onMain(block: suspend () -> T): T {
    var result: Result<T>? = null
    GlobalScope.launch(Dispatchers.Main) { result = runCatching { block() } }
    waitFor { result != null }
    return result!!.getOrThrow()
}
