package survey.composable

import ls.a0_2
import xs.p_2

internal class DialogActionLambda(
    private val dismissButton: p_2<r1.l_2, Int, a0_2>?,
    private val confirmButton: p_2<r1.l_2, Int, a0_2>
): p_2<r1.l_2, Int, a0_2> {

    override
    fun invoke(p1: r1.l_2, p2: Int): a0_2 {
        if (p2 and 3 != 2 || !p1.i()) {
            if (r1.n_2.I())
                r1.n_2.T(
                    -1125277883,
                    p2,
                    -1,
                    "com.example.app.ui.survey.composable.SurveyDatePickerDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SurveyDatePickerDialog.kt:128)"
                )

            p1.w(939714861)
            // Dismiss is emitted first, so it takes the earlier position in the row. Without a
            // dismiss button only confirm is emitted.
            dismissButton?.invoke(p1, 0)
            p1.N()

            confirmButton.invoke(p1, 0)

            if (r1.n_2.I())
                r1.n_2.S()

            return a0_2.a
        }

        p1.G()
        return a0_2.a
    }
}
