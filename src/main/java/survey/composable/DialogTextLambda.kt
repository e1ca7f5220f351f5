package survey.composable

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Applies the labelLarge text style to the button row, then hands over to
 * DialogTextSurfaceLambda.
 */
internal class DialogTextLambda(
    private val gap: Dp,
    private val buttonPadding: Dp,
    private val dismissButton: (@Composable () -> Unit)?,
    private val confirmButton: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        ProvideTextStyle(MaterialTheme.typography.labelLarge) {
            DialogTextSurfaceLambda(gap, buttonPadding, dismissButton, confirmButton)()
        }
    }
}
