// Stand-in for androidx.compose.ui:ui-viewbinding (not served here): AndroidViewBinding, the one
// member the app calls, built on AndroidView. It inflates the binding once, runs update on it after
// inflation and on every recomposition, and on release removes the fragments that the layout's
// FragmentContainerViews added, so the layout can be inflated again.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {}
) {
    val holder = remember { arrayOfNulls<ViewBinding>(1) }
    AndroidView(
        factory = { ctx ->
            val binding = factory(LayoutInflater.from(ctx), FrameLayout(ctx), false)
            holder[0] = binding
            binding.root
        },
        modifier = modifier,
        onRelease = { root -> removeFragments(root) },
        update = {
            @Suppress("UNCHECKED_CAST")
            (holder[0] as T).update()
        }
    )
}

private fun removeFragments(view: View) {
    val fm = (view.context as? FragmentActivity)?.supportFragmentManager ?: return
    if (view is FragmentContainerView) {
        fm.findFragmentById(view.id)?.let { if (!fm.isStateSaved) fm.beginTransaction().remove(it).commitNow() }
    }
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) removeFragments(view.getChildAt(i))
    }
}
