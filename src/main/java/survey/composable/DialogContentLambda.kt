/*
 * Builds the dialog body as one column that holds an optional icon, the caller's content and an
 * end-aligned button row, and draws it shrunk by scale. The column is the only child of Layout, so
 * DatePickerLayoutPolicy measures it within the width by height reference box and reports the
 * scaled size.
 */
package survey.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class DialogContentLambda(
    private val scale: Float,
    private val icon: (@Composable () -> Unit)?,
    private val content: @Composable ColumnScope.(Dp) -> Unit,
    private val contentPadding: PaddingValues,
    private val gap: Dp,
    private val buttonPadding: Dp,
    private val dismissButton: (@Composable () -> Unit)?,
    private val confirmButton: @Composable () -> Unit,
    private val width: Int,
    private val height: Int
) {

    @Composable
    operator fun invoke() {
        val density = LocalDensity.current

        // Keyed on density and scale only, so a change to width or height alone keeps the cached
        // policy.
        val measurePolicy = remember(density, scale) {
            DatePickerLayoutPolicy(density, scale, width, height)
        }

        Layout(content = {
            val iconPadding = 24.dp
            Column(
                Modifier.scale(scale),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // Shown only when an icon is given, using the onSurface color.
                if (icon != null) {
                    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface) {
                        DialogSurfaceLambda(this, iconPadding, icon)()
                    }
                }

                // Content receives the 24 dp icon padding so it can line up with the icon.
                content(iconPadding)

                // Pushes the buttons to the column's end edge and gives them the primary color as
                // their content color.
                Box(Modifier.align(Alignment.End).padding(contentPadding)) {
                    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.primary) {
                        DialogTextLambda(gap, buttonPadding, dismissButton, confirmButton)()
                    }
                }
            }
        }, measurePolicy = measurePolicy)
    }

}
