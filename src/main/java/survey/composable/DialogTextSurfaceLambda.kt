/*
 * Places the dismiss and confirm buttons in AlertDialogFlowRow, with gap as the spacing between
 * buttons and buttonPadding as the spacing between wrapped rows.
 */
package survey.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

internal class DialogTextSurfaceLambda(
    private val gap: Dp,
    private val buttonPadding: Dp,
    private val dismissButton: (@Composable () -> Unit)?,
    private val confirmButton: @Composable () -> Unit,
)
{
    @Composable
    operator fun invoke() {
        AlertDialogFlowRow(gap, buttonPadding) {
            DialogActionLambda(dismissButton, confirmButton)()
        }
    }
}
