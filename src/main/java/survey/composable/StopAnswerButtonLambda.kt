package survey.composable

import b1.d0_2
import p1.a2_2
import p1.v0_2
import r1.l_2
import r1.n_2

internal object StopAnswerButtonLambda : Function3<d0_2, l_2, Int, Unit> {
    fun renderStopAnswerButton(textButtonScope: d0_2, composer: l_2, changed: Int) {
        // Drawing is bypassed only when changed masked with 17 equals 16 and composer.i() returns
        // true; composer.G() runs then.
        if (changed and 17 != 16 || !composer.i()) {
            if (n_2.I()) {
                n_2.T(
                    -1207258625,
                    changed,
                    -1,
                    "com.example.app.ui.survey.composable.ComposableSingletons\$SurveyScreenRootKt.lambda\$-1207258625.<anonymous> (SurveyScreenRoot.kt:438)"
                )
            }
            // The third argument is read through v0_2, and the last mask is 131066 rather than the
            // 131070 used by the other labels.
            a2_2.b(
                "回答をやめる", null, v0_2.a.a(composer, v0_2.b).d(), 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
            )
            if (n_2.I()) {
                n_2.S()
            }
        } else {
            composer.G()
        }
    }

    override fun invoke(scope: d0_2, composer: l_2, changed: Int) {
        renderStopAnswerButton(scope, composer, changed)
    }
}
