package survey.composable

import b1.d0_2
import p1.a2_2
import r1.l_2
import r1.n_2

internal object CancelButtonLambda : Function3<d0_2, l_2, Int, Unit> {
    fun renderCancelButton(textButtonScope: d0_2, composer: l_2, changed: Int) {
        // With changed 16 and composer.i() true, the label is not drawn and composer.G() is
        // called.
        if (changed and 17 != 16 || !composer.i()) {
            // Keep n_2.S() under the same n_2.I() check as n_2.T(), so that the two calls stay
            // paired.
            if (n_2.I()) {
                n_2.T(
                    -1680494275,
                    changed,
                    -1,
                    "com.example.app.ui.survey.composable.ComposableSingletons\$SurveyScreenRootKt.lambda\$-1680494275.<anonymous> (SurveyScreenRoot.kt:430)"
                )
            }
            a2_2.b(
                "キャンセル", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070
            )
            if (n_2.I()) {
                n_2.S()
            }
        } else {
            composer.G()
        }
    }

    override fun invoke(scope: d0_2, composer: l_2, changed: Int) {
        renderCancelButton(scope, composer, changed)
    }
}
