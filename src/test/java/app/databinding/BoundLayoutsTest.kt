package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import jp.lanlebex.jiriri.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Every layout jp.lanlebex.jiriri.ui.DataBinderMapperImpl maps inflates into the binding class the mapper builds
 * for it, through the binding's (DataBindingComponent, View) constructor the mapper calls. The pairs are read
 * from the mapper's source: the mapper itself joins the build once every class it names compiles; until then
 * the layouts whose class is in the build are checked, and those with includes wait for the mapper
 * (mapBindings binds includes through DataBindingUtil).
 */
@RunWith(RobolectricTestRunner::class)
class BoundLayoutsTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun mappedLayoutsInflateIntoTheirBindings() {
        val source = File("src/main/java/jp/lanlebex/jiriri/ui/DataBinderMapperImpl.java").readText()
        val pairs = Regex("""if \("layout/(\w+)_0"\.equals\(tag\)\) \{\s*return new (\w+)\(""").findAll(source)
            .map { it.groupValues[1] to it.groupValues[2] }.toList()
        assertEquals(155, pairs.size)
        var bound = 0
        val failures = mutableListOf<String>()
        for ((layout, className) in pairs) {
            val type = try {
                Class.forName("app.databinding.$className")
            } catch (e: ClassNotFoundException) {
                continue
            }
            val id = context.resources.getIdentifier(layout, "layout", context.packageName)
            val root = LayoutInflater.from(context).inflate(id, null, false)
            assertEquals(layout, "layout/${layout}_0", root.tag)
            if (hasIncludes(root)) continue
            try {
                val binding = type.getConstructor(DataBindingComponent::class.java, View::class.java)
                    .newInstance(null, root) as ViewDataBinding
                assertTrue(layout, binding.root === root)
                binding.executePendingBindings()
                bound++
            } catch (e: Exception) {
                failures += "$layout: ${(e.cause ?: e)}"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
        assertTrue("bound $bound", bound >= 113)
    }

    private fun hasIncludes(view: View): Boolean = view is android.view.ViewGroup &&
        (0 until view.childCount).any {
            val child = view.getChildAt(it)
            (child.tag as? String)?.startsWith("layout/") == true || hasIncludes(child)
        }
}
