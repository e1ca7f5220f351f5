/*
 * Reads DataBinderMapperImpl's source text and extracts each layout name together with the binding
 * class it maps to. Each layout is then inflated through DataBindingUtil, its binding class is
 * checked, and its bindings are run. Failures are collected instead of thrown at once, so a single
 * run reports every broken layout.
 */
package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import jp.lanlebex.jiriri.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Every layout jp.lanlebex.jiriri.ui.DataBinderMapperImpl maps inflates through DataBindingUtil into the binding
 * class the mapper names for it (the pairs are read from the mapper's source), and binds.
 */
@RunWith(RobolectricTestRunner::class)
class BoundLayoutsTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun mappedLayoutsInflateIntoTheirBindings() {
        // The path is relative, so the test must run with the module root as its working
        // directory.
        val source = File("src/main/java/jp/lanlebex/jiriri/ui/DataBinderMapperImpl.java").readText()
        // Matches each branch that tests a layout/name_0 tag and then returns new Class(. The name
        // is captured without its _0 suffix, along with the class name.
        val pairs = Regex("""if \("layout/(\w+)_0"\.equals\(tag\)\) \{\s*return new (\w+)\(""").findAll(source)
            .map { it.groupValues[1] to it.groupValues[2] }.toList()
        // The fixed count guards the regex: if the mapper's source changes shape and matching
        // breaks, the test fails here instead of checking nothing.
        assertEquals(157, pairs.size)
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        for ((layout, className) in pairs) {
            val id = context.resources.getIdentifier(layout, "layout", context.packageName)
            try {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, id, null, false)
                // The layout name is the assertion message, so a mismatch reports which layout it
                // came from.
                assertEquals(layout, className, binding.javaClass.simpleName)
                binding.executePendingBindings()
            } catch (e: Throwable) {
                failures += "$layout: $e"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
