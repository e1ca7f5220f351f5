package jp.lanlebex.card.ui.navigation

import java.io.Serializable

/**
 * An [ActivityNavigation] shown with an action bar. Unless [isFullScreen], the screen pads its
 * content clear of the system bars and reports through [updateTopInset] once the top one is in.
 */
abstract class ActivityNavigationHasActionBarTheme<T : Serializable> : ActivityNavigation<T>() {

    open val isFullScreen: Boolean
        get() = false

    /** Whether the content already sits below the status bar. */
    var isTopInsetApplied = false
        private set

    fun updateTopInset(applied: Boolean) {
        isTopInsetApplied = applied
    }
}
