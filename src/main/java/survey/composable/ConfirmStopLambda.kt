/*
 * Renders a fixed Japanese question asking whether to stop answering this survey.
 */
package survey.composable

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ConfirmStopLambda {
    @Composable
    fun renderConfirmStop() {
        Text("このアンケートへの回答をやめますか？")
    }
}
