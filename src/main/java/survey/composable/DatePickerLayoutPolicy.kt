package survey.composable

import ls.a0_2
import o3.c_2
import o3.d_2
import u2.b0_2
import u2.c0_2
import u2.d0_2
import u2.e0_2
import u2.q0_2
import app.placeholder.a_2

/**
 * Measures the first child within the reference size, scales the result by [scale]
 * (limited by the incoming max constraints) and centers the child in it.
 */
internal class DatePickerLayoutPolicy(
    private val density: d_2,
    private val scale: Float,
    private val maxWidthDp: Int,
    private val maxHeightDp: Int
)
    : c0_2
{
    // Only the first child is measured and placed, and any further children are ignored. With no
    // children the layout is 0 by 0.
    override fun b(measure: e0_2, measurables: List<b0_2>, l: Long): d0_2 {
        if (measurables.isEmpty())
            return e0_2.o0(measure, 0, 0, null, { _: q0_2.a_2 -> a0_2.a }, 4, null)

        val maxWidth = density.c0(o3.g_2.u(maxWidthDp.toFloat()))
        val maxHeight = density.c0(o3.g_2.u(maxHeightDp.toFloat()))
        // The minimums are 0, so the child can end up smaller than the incoming minimum
        // constraints.
        val placeable = measurables[0].S(c_2.a(0, maxWidth, 0, maxHeight))
        // Scale applies to the layout size only; the child itself is measured unscaled. Example:
        // scale 1.2 and a child 600 px wide give 720, cut to the incoming maximum if that is
        // smaller.
        val w = Math.min(a_2.c(placeable.F0() * scale), o3.b_2.n(l))
        val h = Math.min(a_2.c(placeable.z0() * scale), o3.b_2.m(l))
        return e0_2.o0(measure, w, h, null, { lp: q0_2.a_2 -> placeCentered(placeable, w, h, lp) }, 4, null)
    }

    private fun placeCentered(
        placeable: q0_2,
        w: Int,
        h: Int,
        lp: q0_2.a_2
    ): a0_2 {
        // Each offset is half the size difference, for example (720 - 600) / 2 = 60. When the
        // layout is smaller than the child, the offset is negative and the overflow is split
        // between both sides.
        q0_2.a_2.n(lp, placeable, a_2.c((w - placeable.F0()) / 2.0f), a_2.c((h - placeable.z0()) / 2.0f), 0.0f, 4, null)
        return a0_2.a
    }
}
