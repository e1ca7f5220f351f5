package survey.composable

import ls.a0_2
import p1.a2_2
import p1.v0_2
import xs.p_2
import y1.c_2

/**
 * Applies the text style from l() to the button row, then hands over to DialogTextSurfaceLambda.
 */
internal class DialogTextLambda(
    private val gap: Float,
    private val buttonPadding: Float,
    private val dismissButton: p_2<r1.l_2, Int, a0_2>?,
    private val confirmButton: p_2<r1.l_2, Int, a0_2>
): p_2<r1.l_2, Int, a0_2> {

    override fun invoke(p1: r1.l_2, p2: Int): a0_2 {
        if (p2 and 3 != 2 || !p1.i()) {
            if (r1.n_2.I()) {
                r1.n_2.T(
                    824155693,
                    p2,
                    -1,
                    "com.example.app.ui.survey.composable.SurveyDatePickerDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SurveyDatePickerDialog.kt:121)"
                )
            }

            // 48 gives the second argument, the lambda created here, slot value 6.
            a2_2.a(
                v0_2.a.c(p1, v0_2.b).l(),
                c_2.b(
                    p1,
                    490838108,
                    true,
                    DialogTextSurfaceLambda(gap, buttonPadding, dismissButton, confirmButton)
                ),
                p1,
                48
            )

            if (r1.n_2.I()) {
                r1.n_2.S()
            }
            return a0_2.a
        } else {
            p1.G()
            return a0_2.a
        }
    }
}
