package survey.composable

import b1.e_2
import ls.a0_2
import r1.f2_2
import r1.i3_2
import r1.i_2
import xs.p_2

/**
 * Box holding the title slot, padded and aligned within the column scope it is given.
 */
internal class DialogTitleLambda(
    private val columnScope: e_2,
    private val padding: Float,
    private val content: p_2<r1.l_2, Int, a0_2>
): p_2<r1.l_2, Int, a0_2> {

    override fun invoke(p1: r1.l_2, p2: Int): a0_2 {
        if (p2 and 3 != 2 || !p1.i()) {
            if (r1.n_2.I()) {
                r1.n_2.T(
                    316527932,
                    p2,
                    -1,
                    "com.example.app.ui.survey.composable.SurveyDatePickerDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SurveyDatePickerDialog.kt:100)"
                )
            }

            val alignment = c2.b_2.a
            // The same padding goes on the first three sides. Mask 8 marks the fourth argument,
            // the 0 value, as defaulted.
            val modifier = columnScope.b(
                androidx.compose.foundation.layout.l_2.m(
                    androidx.compose.ui.e_2.a_5,
                    padding,
                    padding,
                    padding,
                    0.0f,
                    8,
                    null
                ),
                alignment.i()
            )

            p1.w(733328855)
            val measurePolicy = b1.c_2.h(alignment.l(), false, p1, 0)
            p1.w(-1323940314)
            val compositeKeyHash = i_2.a(p1, 0)
            val localMap = p1.o()
            val nodeFactory = w2.g_2.k1
            val constructor = nodeFactory.a()
            val skippableUpdate = u2.v_2.b(modifier)
            if (p1.j() == null) {
                i_2.c()
            }
            p1.C()
            if (p1.f()) {
                p1.H(constructor)
            } else {
                p1.p()
            }
            val updater = i3_2.a(p1)
            i3_2.b(updater, measurePolicy, nodeFactory.e())
            i3_2.b(updater, localMap, nodeFactory.g())
            val setCompositeKeyHash = nodeFactory.b()
            if (updater.f() || updater.x() != compositeKeyHash) {
                updater.q(compositeKeyHash)
                updater.O(compositeKeyHash, setCompositeKeyHash)
            }
            skippableUpdate.x0(f2_2.a(f2_2.b(p1)), p1, 0)
            p1.w(2058660585)
            // Called with 0, so content decides all of its slots itself.
            content.invoke(p1, 0)
            // Closes the box in reverse order of its openings: N for the last w, r for C, then the
            // two remaining N.
            p1.N()
            p1.r()
            p1.N()
            p1.N()

            if (r1.n_2.I()) {
                r1.n_2.S()
            }
        } else {
            p1.G()
        }
        return a0_2.a
    }
}
