/*
 * Full-screen error page that shows a warning icon, the message from the given SurveyScreenError
 * and, for load and server errors only, a retry button. Start and end padding follow the layout
 * direction. The column scrolls vertically and centers its children, so a short message sits
 * mid-screen while a long one can still be scrolled.
 */
package survey.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import jp.lanlebex.card.ui.survey.SurveyScreenError

@Composable
fun PageContentError(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    surveyScreenErr: SurveyScreenError,
    retryAction: () -> Unit
) {
    // The larger of the top and bottom padding goes into two positions, so both sides get the
    // same amount: 8 and 24 give 24 for each.
    val navigationBarsPadding = max(paddingValues.calculateTopPadding(), paddingValues.calculateBottomPadding())
    val layoutDirection = LocalLayoutDirection.current
    // The same 16 feeds the horizontal padding and the arrangement, so changing f moves both
    // together.
    val f = 16.dp
    // The outer padding applies the insets, then an extra 16 on each side; for start 0, end 0 and
    // top/bottom 8/24, content starts 16 from the side and 24 from the top and bottom edges.
    Column(
        modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                paddingValues.calculateStartPadding(layoutDirection), navigationBarsPadding,
                paddingValues.calculateEndPadding(layoutDirection), navigationBarsPadding
            )
            .padding(horizontal = f),
        verticalArrangement = Arrangement.spacedBy(f, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // spacedBy puts f only between children, so this zero-height spacer and the one at the end
        // add a 16 gap before the icon and after the last item.
        Spacer(Modifier.height(0.dp))
        Icon(
            Icons.Rounded.Warning, null, Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // The message comes from the error held inside surveyScreenErr, resolved with the current
        // Context.
        Text(
            surveyScreenErr.error.getMessage(LocalContext.current),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
        // Any other SurveyScreenError type shows the icon and message with no button, and
        // retryAction is never called.
        if (surveyScreenErr is SurveyScreenError.LoadError || surveyScreenErr is SurveyScreenError.ServerError) {
            // Each click calls retryAction once, from a new lambda.
            FilledTonalButton(onClick = { retryAction() }, content = PageContentErrorComposables.buttonContent)
        }
        Spacer(Modifier.height(0.dp))
    }
}
