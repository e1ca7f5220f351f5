package survey.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp

/**
 * A survey page: its content above a bottom bar of buttons, never under it. The outer padding goes
 * around both; the content gets it on the top and sides.
 */
@Composable
fun SurveyScaffold(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    bottomBar: @Composable (Modifier) -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    val layoutDirection = LocalLayoutDirection.current
    val start = paddingValues.calculateStartPadding(layoutDirection)
    val end = paddingValues.calculateEndPadding(layoutDirection)
    Scaffold(
        modifier = modifier,
        bottomBar = {
            bottomBar(Modifier.padding(start = start, end = end, bottom = paddingValues.calculateBottomPadding()))
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { innerPadding ->
        Box(Modifier.padding(bottom = innerPadding.calculateBottomPadding())) {
            content(PaddingValues(start, paddingValues.calculateTopPadding(), end, 0.dp))
        }
    }
}

/**
 * The bar of a page's buttons: OK on the right, and a cancel button left of it when both its
 * action and its label are given.
 */
@Composable
fun SurveyScreenBottomBar(
    modifier: Modifier,
    onOKClick: () -> Unit,
    labelOK: String,
    enabledOK: Boolean,
    onCancelClick: (() -> Unit)? = null,
    labelCancel: String? = null
) {
    Row(
        modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        if (onCancelClick != null && labelCancel != null) {
            OutlinedButton(onClick = onCancelClick, modifier = Modifier.weight(1f)) {
                Text(labelCancel)
            }
        }
        Button(onClick = onOKClick, modifier = Modifier.weight(1f), enabled = enabledOK) {
            Text(labelOK)
        }
    }
}

/**
 * The buttons under a question: forward with the given label, enabled while the answer is
 * valid, and back ("戻る") where there is a page to go back to.
 */
@Composable
fun SurveyFooter(
    modifier: Modifier,
    onNext: () -> Unit,
    label: String,
    enabled: Boolean,
    onBack: (() -> Unit)?
) {
    SurveyScreenBottomBar(modifier, onNext, label, enabled, onBack, "戻る")
}
