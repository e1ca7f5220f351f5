package survey.composable

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The top bar's fixed slots: its title and the icon of its navigation button, which leaves the
 * survey.
 */
object SurveyScreenTopBarSingletons {
    val titleLambda: @Composable () -> Unit = {
        Text("アンケート")
    }
    val navigationIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, null)
    }
}
