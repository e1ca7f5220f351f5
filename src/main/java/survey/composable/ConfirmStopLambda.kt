package survey.composable

import p1.a2_2
import r1.l_2
import r1.n_2

internal object ConfirmStopLambda : Function2<l_2, Int, Unit> {
    fun renderConfirmStop(composer: l_2, changed: Int) {
        // This object has no scope argument, so only mask 3 is tested. Changed 2 with composer.i()
        // true leads to composer.G().
        if (changed and 3 != 2 || !composer.i()) {
            if (n_2.I()) {
                // This key must equal the key ComposableSingletons2 passes to c_2.c for
                // ConfirmStopLambda.
                n_2.T(
                    -336522536,
                    changed,
                    -1,
                    "com.example.app.ui.survey.composable.ComposableSingletons\$SurveyScreenRootKt.lambda\$-336522536.<anonymous> (SurveyScreenRoot.kt:423)"
                )
            }
            a2_2.b(
                "このアンケートへの回答をやめますか？",
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
            )
            if (n_2.I()) {
                n_2.S()
            }
        } else {
            composer.G()
        }
    }

    override fun invoke(composer: l_2, changed: Int) {
        renderConfirmStop(composer, changed)
    }
}
