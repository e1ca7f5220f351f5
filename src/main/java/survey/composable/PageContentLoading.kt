/*
 * Shows a circular progress indicator centered in the space left inside the given padding, as a
 * loading placeholder for page content.
 */
package survey.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.max

@Composable
fun PageContentLoading(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier
) {
    // Larger of the top and bottom padding, used on both vertical sides
    val verticalPadding = max(paddingValues.calculateTopPadding(), paddingValues.calculateBottomPadding())

    // Start and end are resolved against the current layout direction, so in a right-to-left
    // layout the start padding lands on the right.
    val layoutDirection = LocalLayoutDirection.current
    // With top 24.dp and bottom 80.dp, both sides get 80.dp, so the indicator sits at the middle
    // of the full height instead of shifting toward the top.
    Box(
        modifier
            .padding(
                paddingValues.calculateStartPadding(layoutDirection),
                verticalPadding,
                paddingValues.calculateEndPadding(layoutDirection),
                verticalPadding
            )
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
