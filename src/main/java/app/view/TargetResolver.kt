package app.view

import androidx.fragment.app.Fragment

/**
 * Finds the listener of a fragment: its target fragment, then its parent fragments, then its
 * activity, whichever first implements the type.
 */
object TargetResolver {
    @JvmStatic
    fun <T> find(fragment: Fragment, type: Class<T>): T? {
        @Suppress("DEPRECATION")
        val target = fragment.targetFragment
        if (target != null && type.isInstance(target)) return type.cast(target)
        var parent = fragment.parentFragment
        while (parent != null) {
            if (type.isInstance(parent)) return type.cast(parent)
            parent = parent.parentFragment
        }
        val activity = fragment.activity
        return if (type.isInstance(activity)) type.cast(activity) else null
    }
}
