/*
 * A FragmentNavigator registered as custom_fragment_navigator. It keeps one fragment for each
 * destination id, stored under a tag made from that id, and reuses that fragment instead of
 * creating a new one on every navigation. Both navigate overloads go through navigateFragment,
 * which records every step in one transaction and commits it at the end. The list overload runs
 * each entry through handlePopEntry and passes each entry it returns to b().h.
 */
package app.source

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

@Navigator.Name( "custom_fragment_navigator" )
class SourceLoader(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) : FragmentNavigator( context, fragmentManager, containerId ) {
    companion object {
        @JvmStatic
        fun idToTag( id: Int ) = id.toString()

        private fun handlePopEntry( loader: SourceLoader, entryNavOptions: NavOptions?, entryExtras: Navigator.Extras?, entry: NavBackStackEntry ): NavBackStackEntry? {

            val entryDest = entry.f() as? FragmentNavigator.Destination ?: return null

            // A null result from navigateFragment drops this entry.
            val fragmentDest = loader.navigateFragment( entryDest, entry.d(), entryNavOptions, entryExtras ) ?: return null

            // navigateFragment returns the destination it was given, so the else branch runs only
            // if that changes. In that case it calls b().a with the result of j and yields null.
            return if ( fragmentDest == entryDest ) entry else {

                loader.b().a( fragmentDest, fragmentDest.j( entry.d() ) )

                null
            }
        }
    }

    override fun navigate(
        destination: NavDestination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ) = navigateFragment( destination as FragmentNavigator.Destination, args, navOptions, navigatorExtras )

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ) {

        // The sequence is lazy, so each entry is navigated and handed to b().h before the next
        // entry is processed.
        entries.asSequence().map { handlePopEntry( this, navOptions, navigatorExtras, it ) }.filterNotNull().forEach {

            b().h( it )
        }
    }

    fun navigateFragment(
        destination: FragmentNavigator.Destination,
        bundle: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ) : NavDestination? {

        // When X0() is true, no transaction is started and null is returned, so the entry is
        // skipped.
        if (fragmentManager.X0()) {
            return null
        }

        var className: String = destination.M()
        // A leading dot marks a name relative to the app package, so ".HomeFragment" becomes the
        // package name followed by ".HomeFragment".
        if (className[0] == '.') {
            className = context.packageName + className
        }
        val tag = idToTag( destination.x() )
        val ft = fragmentManager.beginTransaction()

        // Any non-null H0() result is passed to ft.p before the target fragment is handled.
        fragmentManager.H0()?.let {
            ft.p( it )
        }

        // Reuse the fragment already added under this destination's tag, otherwise create and add it.
        val existingFragment = fragmentManager.m0(tag)

        // A new fragment is added to containerId under the tag, so later navigation to this
        // destination finds it through m0.
        val fragment = existingFragment ?: fragmentManager.A0().a(
            context.classLoader,
            className
        ).apply {
            ft.c( containerId, this, tag )
        }

        // The arguments are reassigned on every call, including for a reused fragment.
        fragment.arguments = bundle

        ft.z( fragment )
        ft.w( fragment )

        // The commit comes last so that every step above is part of the same transaction.
        ft.i()

        return destination
    }
}
