/*
 * Draws a fixed Japanese cancel label as a single Text, meant for a button's row content.
 */
package survey.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object CancelButtonLambda {
    @Composable
    fun renderCancelButton(textButtonScope: RowScope) {
        Text("キャンセル")
    }
}
