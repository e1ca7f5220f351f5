/*
 * Renders a fixed Japanese notice that all in-progress answers will be discarded.
 */
package survey.composable

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object DiscardAnswersLambda {
    @Composable
    fun renderDiscardAnswers() {
        Text("回答中の内容はすべて破棄されます。")
    }
}
