package survey.composable

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

/**
 * Dialog for picking a date. Its content is measured against a 360x568 dp reference size
 * and scaled by a factor derived from the current screen size.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SurveyDatePickerDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: (@Composable () -> Unit)? = null,
    shape: Shape = DatePickerDefaults.shape,
    tonalElevation: Dp = DatePickerDefaults.TonalElevation,
    properties: DialogProperties = DialogProperties(usePlatformDefaultWidth = false),
    title: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.(Dp) -> Unit
) {
    val spacing = 8.dp
    val contentPadding = PaddingValues(end = 6.dp, bottom = spacing)
    val gap = spacing
    val buttonPadding = 12.dp
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    // Factors relative to the 360x568 dp reference size; the content only ever shrinks.
    val scales = arrayOf(1.0f, screenWidthDp.toFloat() / 360, screenHeightDp.toFloat() / 568)
    val scale = scales.min()
    Log.i("Survey", "DatePickerDialog scale=[$scale]")
    BasicAlertDialog(
        onDismissRequest,
        modifier.wrapContentHeight(),
        properties
    ) {
        Surface(
            shape = shape,
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = tonalElevation
        ) {
            DialogContentLambda(
                scale,
                title,
                content,
                contentPadding,
                gap,
                buttonPadding,
                dismissButton,
                confirmButton,
                360,
                568
            )()
        }
    }
}

/**
 * Lays out its children in rows, starting a new row whenever the next child would exceed
 * the maximum width. Children in a row are separated by [mainAxisSpacing], rows by
 * [crossAxisSpacing].
 */
@Composable
internal fun AlertDialogFlowRow(
    mainAxisSpacing: Dp,
    crossAxisSpacing: Dp,
    content: @Composable () -> Unit
) {
    // The measure policy reads only the two spacings, so it is rebuilt when either changes. A
    // change to content alone keeps the cached policy.
    val measurePolicy = remember(mainAxisSpacing, crossAxisSpacing) {
        MeasurePolicy { measurables, constraints ->
            val rows = ArrayList<List<androidx.compose.ui.layout.Placeable>>()
            val rowHeights = ArrayList<Int>()
            val rowYPositions = ArrayList<Int>()

            var maxRowWidth = 0
            var totalHeight = 0

            val currentRow = ArrayList<androidx.compose.ui.layout.Placeable>()
            var currentRowWidth = 0
            var currentRowHeight = 0

            // Children go into rows greedily, in list order. Each child is measured with the
            // incoming constraints unchanged. A child wider than the maximum still gets a row of
            // its own, and that row overflows.
            // An empty row always accepts the item. Example: max width 300 px, row width 200,
            // spacing 8 px and an item of 100 give 308 > 300, so a new row starts.
            fun fitsInRow(item: androidx.compose.ui.layout.Placeable): Boolean {
                return currentRow.isEmpty() ||
                    currentRowWidth + mainAxisSpacing.roundToPx() + item.width <= constraints.maxWidth
            }

            // Cross spacing is added before every row except the first, so the stored y is the
            // row top after the gap. Example: two rows of 40 px with 12 px spacing give y 0 and
            // 52, and a total of 92.
            fun finishRow() {
                if (rows.isNotEmpty()) {
                    totalHeight += crossAxisSpacing.roundToPx()
                }
                rows.add(currentRow.toList())
                rowHeights.add(currentRowHeight)
                rowYPositions.add(totalHeight)
                totalHeight += currentRowHeight
                maxRowWidth = Math.max(maxRowWidth, currentRowWidth)
                currentRow.clear()
                currentRowWidth = 0
                currentRowHeight = 0
            }

            for (measurable in measurables) {
                val placeable = measurable.measure(constraints)

                if (!fitsInRow(placeable)) finishRow()

                if (currentRow.isNotEmpty())
                    currentRowWidth += mainAxisSpacing.roundToPx()

                currentRow.add(placeable)
                currentRowWidth += placeable.width
                currentRowHeight = Math.max(currentRowHeight, placeable.height)
            }

            // Flushes the last row. With no children nothing is recorded, and the size falls
            // back to the minimum constraints.
            if (currentRow.isNotEmpty()) finishRow()

            // The layout is never smaller than the minimum constraints. It can exceed the maximum
            // width when a single child does.
            val layoutWidth = Math.max(maxRowWidth, constraints.minWidth)
            val layoutHeight = Math.max(totalHeight, constraints.minHeight)

            layout(layoutWidth, layoutHeight) {
                rows.forEachIndexed { rowIndex, row ->
                    val sizes = IntArray(row.size)
                    // Every size except the last includes the following spacing, so the returned
                    // positions keep mainAxisSpacing between neighbours within layoutWidth.
                    for (index in 0 until row.size) {
                        sizes[index] = row[index].width +
                            if (index < row.lastIndex) mainAxisSpacing.roundToPx() else 0
                    }
                    val arrangement = Arrangement.End
                    val positions = IntArray(row.size)
                    with(arrangement) {
                        arrange(layoutWidth, sizes, layoutDirection, positions)
                    }

                    // All items of a row share its top y, so shorter items are not vertically
                    // centred.
                    row.forEachIndexed { index, placeable ->
                        placeable.place(positions[index], rowYPositions[rowIndex])
                    }
                }
            }
        }
    }
    Layout(content = content, measurePolicy = measurePolicy)
}
