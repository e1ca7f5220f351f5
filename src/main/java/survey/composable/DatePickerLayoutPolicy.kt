/*
 * Sizes a layout to its first child's measured size times a scale factor and centers the unscaled
 * child inside it. Content drawn scaled about its own center then fits the box the layout reports.
 */
package survey.composable

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Measures the first child within the reference size, scales the result by [scale]
 * (limited by the incoming max constraints) and centers the child in it.
 */
internal class DatePickerLayoutPolicy(
    private val density: Density,
    private val scale: Float,
    private val maxWidthDp: Int,
    private val maxHeightDp: Int
)
    : MeasurePolicy
{
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        if (measurables.isEmpty())
            return layout(0, 0) {}

        val maxWidth = with(density) { maxWidthDp.toFloat().dp.roundToPx() }
        val maxHeight = with(density) { maxHeightDp.toFloat().dp.roundToPx() }
        val placeable = measurables[0].measure(Constraints(0, maxWidth, 0, maxHeight))
        // Example: a child of 360x500 px with scale 0.8 gives 288x400, and an incoming max width
        // of 250 would cap w at 250.
        val w = Math.min((placeable.width * scale).roundToInt(), constraints.maxWidth)
        val h = Math.min((placeable.height * scale).roundToInt(), constraints.maxHeight)
        return layout(w, h) { placeCentered(placeable, w, h) }
    }

    private fun Placeable.PlacementScope.placeCentered(
        placeable: Placeable,
        w: Int,
        h: Int
    ) {
        // Offsets can be negative. A 360 px child in a 288 px box sits at x = -36, so content
        // shrunk about its center covers 0 to 288.
        placeable.place(((w - placeable.width) / 2.0f).roundToInt(), ((h - placeable.height) / 2.0f).roundToInt())
    }
}
