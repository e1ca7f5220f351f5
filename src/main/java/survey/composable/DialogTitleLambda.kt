/*
 * Wraps content in a Box that the enclosing column aligns to its start edge, padded on the start,
 * top and end sides. The column scope is kept because align is only available as a ColumnScope
 * extension.
 */
package survey.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class DialogTitleLambda(
    private val columnScope: ColumnScope,
    private val padding: Dp,
    private val content: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        // The same padding goes on the first three sides; the bottom gets none.
        val modifier = with(columnScope) {
            Modifier.padding(start = padding, top = padding, end = padding).align(Alignment.Start)
        }

        Box(modifier) {
            content()
        }
    }
}
