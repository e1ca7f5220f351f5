/*
 * Emits the optional dismiss button, then the confirm button, which gives the enclosing row that
 * child order.
 */
package survey.composable

import androidx.compose.runtime.Composable

internal class DialogActionLambda(
    private val dismissButton: (@Composable () -> Unit)?,
    private val confirmButton: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        dismissButton?.invoke()

        confirmButton.invoke()
    }
}
