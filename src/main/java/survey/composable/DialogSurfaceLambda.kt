package survey.composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Wraps the icon. It applies the headlineLarge text style and places the icon through
 * DialogTitleLambda inside the column.
 */
internal class DialogSurfaceLambda(
    private val columnScope: ColumnScope,
    private val padding: Dp,
    private val icon: @Composable () -> Unit,
) {

    @Composable
    operator fun invoke() {
        ProvideTextStyle(MaterialTheme.typography.headlineLarge) {
            DialogTitleLambda(columnScope, padding, icon)()
        }
    }
}
