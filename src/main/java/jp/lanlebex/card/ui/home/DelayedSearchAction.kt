/*
 * Suspend callback that tells the search tab its wait has elapsed.
 */
package jp.lanlebex.card.ui.home

import kotlinx.coroutines.CoroutineScope

internal class DelayedSearchAction(private val tab: FragHomeSearchTab) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        tab.onDelayElapsed()
    }
}
