/*
 * Passes the received PaddingValues unchanged to PageContentLoading as its only argument.
 */
package survey.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal object PaddingLambda {
    @Composable
    fun renderPadding(paddingValues: PaddingValues) {
        PageContentLoading(paddingValues)
    }
}
