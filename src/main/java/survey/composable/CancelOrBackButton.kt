/*
 * Chooses the label of a two-mode button as a three-argument function: each invoke either takes
 * the composer.G() path or asks isDatePageShown about the held isDatePage and passes キャンセル or 戻る
 * to a2_2.b.
 */
package survey.composable

import b1.d0_2
import kotlin.jvm.functions.Function3
import p1.a2_2
import r1.g1_2
import r1.l_2
import r1.n_2

internal class CancelOrBackButton(
    private val isDatePage: g1_2<Boolean>
) : Function3<d0_2, l_2, Int, Unit> {
    override fun invoke(scope: d0_2, composer: l_2, changed: Int) {
        // composer.G() is reached only when bit 4 of changed is set, bit 0 is clear and
        // composer.i() is true; for example 16 masks to 16, but 17 masks to 17 and goes to the
        // else branch.
        if ((changed and 0x11) == 16 && composer.i()) {
            composer.G()
        } else {
            if (n_2.I()) {
                n_2.T(
                    -1177551413,
                    changed,
                    -1,
                    "jp.lanlebex.card.ui.survey.composable.DateTypeQuestion.<anonymous>.<anonymous> (DateTypeQuestion.kt:337)"
                )
            }
            if (isDatePageShown(isDatePage)) {
                // Each branch opens with its own key in composer.w and closes with composer.N, so
                // the calls stay paired whichever label is chosen.
                composer.w(858778275)
                a2_2.b(
                    "キャンセル", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
                composer.N()
            } else {
                composer.w(858867462)
                a2_2.b(
                    "戻る", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
                composer.N()
            }
            if (n_2.I()) {
                n_2.S()
            }
        }
    }
}
