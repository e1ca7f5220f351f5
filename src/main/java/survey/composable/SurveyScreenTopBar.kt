/*
 * Renders a survey screen's top app bar with an optional navigation button that runs the given
 * callback when clicked, plus an action area holding a step counter and a linear progress bar. The
 * counter and bar appear only when a question count is known and the index is valid. The scroll
 * behavior is passed straight to the bar so it can react to scrolling.
 */
package survey.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SurveyScreenTopBar(
    index: Int,
    count: Int?,
    navigationIcon: (() -> Unit)?,
    scrollBehavior: TopAppBarScrollBehavior?
) {
    // The navigation slot is always supplied, but when the callback is null it renders nothing.
    TopAppBar(
        title = SurveyScreenTopBarSingletons.titleLambda,
        navigationIcon = {
            navigationIcon?.let { icon ->
                IconButton(onClick = icon, content = SurveyScreenTopBarSingletons.navigationIconLambda)
            }
        },
        actions = {
            // Progress is only shown while the index lies within the question count
            val total = count
            if (total != null && index >= 0 && index < total) {
                // A fixed 112.dp width keeps the counter and bar the same size on every step, with
                // both aligned to the end edge.
                Column(
                    Modifier.padding(horizontal = 16.dp).width(112.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    // The index is zero-based, so index 2 with a total of 5 shows "3 / 5" and
                    // fills the bar to 0.6, and the last index fills it completely.
                    val step: Int = index + 1
                    Text(
                        step.toString() + " / " + total,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.titleSmall.copy(
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                    LinearProgressIndicator(
                        progress = { step.toFloat() / total.toFloat() },
                        trackColor = MaterialTheme.colorScheme.outlineVariant
                    )
                }
            }
        },
        scrollBehavior = scrollBehavior
    )
}
