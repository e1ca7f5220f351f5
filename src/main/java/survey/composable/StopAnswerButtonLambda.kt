package survey.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object StopAnswerButtonLambda {
    @Composable
    fun renderStopAnswerButton(textButtonScope: RowScope) {
        // Unlike the other labels, this one is drawn in the error colour.
        Text("回答をやめる", color = MaterialTheme.colorScheme.error)
    }
}
