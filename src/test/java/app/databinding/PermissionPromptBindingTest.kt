/*
 * Inflates app_permission_layout, binds a PermissionPrompt to it through setVariable, and checks
 * the title, description and button texts. It also checks that a null title hides its line. A
 * fresh binding is made for each prompt, and setVariable must return true, so the test fails if
 * the layout has no variable for BR.permission.
 */
package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.coupon3.PermissionPrompt
import jp.lanlebex.jiriri.BR
import jp.lanlebex.jiriri.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** app_permission_layout shows its PermissionPrompt; a missing title or description hides its line. */
@RunWith(RobolectricTestRunner::class)
class PermissionPromptBindingTest {

    private fun bind(prompt: PermissionPrompt): ButtonTextBindingImpl {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = DataBindingUtil.inflate<ButtonTextBindingImpl>(LayoutInflater.from(context), R.layout.app_permission_layout, null, false)
        assertTrue(binding.setVariable(BR.permission, prompt))
        binding.executePendingBindings()
        return binding
    }

    // The layout's bound views in slot order: title, description, button.
    private fun text(binding: ButtonTextBindingImpl, slot: Int) = (binding.root as ViewGroup).getChildAt(slot - 1) as TextView

    @Test
    fun showsThePromptsTexts() {
        val prompt = PermissionPrompt.settingsPrompt
        val binding = bind(prompt)
        assertEquals(prompt.title, text(binding, 1).text.toString())
        assertEquals(prompt.description, text(binding, 2).text.toString())
        assertEquals(prompt.buttonLabel, binding.grantButton.text.toString())
        assertEquals(View.VISIBLE, text(binding, 1).visibility)
    }

    @Test
    fun hidesAMissingTitle() {
        val binding = bind(PermissionPrompt(null, "body", "ok"))
        assertEquals(View.GONE, text(binding, 1).visibility)
        assertEquals(View.VISIBLE, text(binding, 2).visibility)
    }
}
