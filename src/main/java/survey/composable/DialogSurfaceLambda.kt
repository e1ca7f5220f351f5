package survey.composable

import b1.e_2
import ls.a0_2
import p1.a2_2
import p1.v0_2
import xs.p_2
import y1.c_2

/**
 * Wraps the icon. It applies the text style from i() and places the icon through DialogTitleLambda
 * inside the column.
 */
internal class DialogSurfaceLambda(
    private val columnScope: e_2,
    private val padding: Float,
    private val icon: p_2<r1.l_2, Int, a0_2>,
) : p_2<r1.l_2, Int, a0_2> {

    override fun invoke(p1: r1.l_2, p2: Int): a0_2 {
        // The body runs unless the low two bits read 2 and i() holds.
        if (p2 and 3 != 2 || !p1.i()) {
            if (r1.n_2.I())
                r1.n_2.T(
                    -781727603,
                    p2,
                    -1,
                    "com.example.app.ui.survey.composable.SurveyDatePickerDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SurveyDatePickerDialog.kt:98)"
                )

            val textStyle =
                v0_2.a.c(p1, v0_2.b).i()

            a2_2.a(
                textStyle,
                c_2.b(p1, 316527932, true, DialogTitleLambda(columnScope, padding, icon)),
                p1,
                48
            )
            if (r1.n_2.I())
                r1.n_2.S()

            return a0_2.a
        }

        p1.G()
        return a0_2.a
    }
}
