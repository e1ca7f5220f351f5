package survey.composable

import ls.a0_2
import xs.p_2
import y1.c_2

/**
 * Lays out the buttons with AlertDialogFlowRow, using gap between buttons and buttonPadding
 * between rows.
 */
internal class DialogTextSurfaceLambda(
    private val gap: Float,
    private val buttonPadding: Float,
    private val dismissButton: p_2<r1.l_2, Int, a0_2>?,
    private val confirmButton: p_2<r1.l_2, Int, a0_2>,
) : p_2<r1.l_2, Int, a0_2>
{
    override
    fun invoke(p1: r1.l_2, p2: Int): a0_2 {
        if (p2 and 3 != 2 || !p1.i())
        {
            if (r1.n_2.I())
                r1.n_2.T(
                    490838108,
                    p2,
                    -1,
                    "com.example.app.ui.survey.composable.SurveyDatePickerDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SurveyDatePickerDialog.kt:124)"
                )

            // 438 sets all three slots to 6. AlertDialogFlowRow therefore never sees a spacing as
            // changed and keeps the measure policy it cached first.
            AlertDialogFlowRow(
                gap,
                buttonPadding,
                c_2.b(
                    p1,
                    -1125277883,
                    true,
                    DialogActionLambda(dismissButton, confirmButton)
                ),
                p1,
                438
            )

            if (r1.n_2.I())
                r1.n_2.S()

            return a0_2.a
        }

        p1.G()
        return a0_2.a
    }
}
