/*
 * Coroutine body that waits 500 ms, checks a navigation gate, then hands DelayedSearchAction to
 * the tab's resumed lifecycle.
 */
package jp.lanlebex.card.ui.home

import androidx.lifecycle.whenResumed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.navigation.ActivityNavigator

internal class DelayedSearchTask(private val tab: FragHomeSearchTab) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Waits 500 ms, then hands the action to the tab's lifecycle
        delay(500)
        // Returns without scheduling anything when isNavigationThrottled reports true for the tab.
        if (ActivityNavigator.isNavigationThrottled(tab)) return
        // whenResumed suspends until the tab reaches RESUMED, so onDelayElapsed runs only while
        // the tab is resumed.
        tab.whenResumed(DelayedSearchAction(tab))
    }
}
