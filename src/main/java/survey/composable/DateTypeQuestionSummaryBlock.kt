/*
 * Holds one datePickerState and, unless the composer.G() path is taken, passes it to
 * datePickerHeadline; the body matches DateTypeQuestionBlock except for the key given to n_2.T.
 */
package survey.composable

import p1.c0_2
import r1.l_2
import r1.n_2
import kotlin.jvm.functions.Function2

internal class DateTypeQuestionSummaryBlock(
    private val datePickerState: c0_2
) : Function2<l_2, Int, Unit> {
    override fun invoke(composer: l_2, changed: Int) {
        // Only changed with bit 1 set and bit 0 clear, such as 2, can reach composer.G(); 3 masks
        // to 3 and always calls the headline.
        if ((changed and 3) == 2 && composer.i()) {
            composer.G()
        } else {
            if (n_2.I()) {
                n_2.T(
                    854582109,
                    changed,
                    -1,
                    "jp.lanlebex.card.ui.survey.composable.DateTypeQuestion.<anonymous>.<anonymous> (DateTypeQuestion.kt:188)"
                )
            }
            datePickerHeadline(datePickerState, composer, 0)
            if (n_2.I()) {
                n_2.S()
            }
        }
    }
}
