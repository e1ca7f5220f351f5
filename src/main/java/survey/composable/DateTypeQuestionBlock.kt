/*
 * Wraps datePickerHeadline as a two-argument function holding one datePickerState; each invoke
 * either takes the composer.G() path or calls the headline with that state.
 */
package survey.composable

import p1.c0_2
import r1.l_2
import r1.n_2
import kotlin.jvm.functions.Function2

internal class DateTypeQuestionBlock(
    private val datePickerState: c0_2
) : Function2<l_2, Int, Unit> {
    override fun invoke(composer: l_2, changed: Int) {
        // composer.G() is reached only when bit 1 of changed is set, bit 0 is clear and
        // composer.i() is true: 2 masks to 2, while 3 masks to 3.
        if ((changed and 3) == 2 && composer.i()) {
            composer.G()
        } else {
            if (n_2.I()) {
                n_2.T(
                    1049948992,
                    changed,
                    -1,
                    "jp.lanlebex.card.ui.survey.composable.DateTypeQuestion.<anonymous>.<anonymous> (DateTypeQuestion.kt:355)"
                )
            }
            datePickerHeadline(datePickerState, composer, 0)
            if (n_2.I()) {
                n_2.S()
            }
        }
    }
}
