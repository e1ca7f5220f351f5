package survey.composable

import p1.a2_2
import r1.l_2
import r1.n_2

internal object DiscardAnswersLambda : Function2<l_2, Int, Unit> {
    fun renderDiscardAnswers(composer: l_2, changed: Int) {
        // Any changed value whose low two bits are not 2 always draws, whatever composer.i()
        // returns.
        if (changed and 3 != 2 || !composer.i()) {
            if (n_2.I()) {
                // -573140361 must stay equal to the key for DiscardAnswersLambda in
                // ComposableSingletons2.
                n_2.T(
                    -573140361,
                    changed,
                    -1,
                    "com.example.app.ui.survey.composable.ComposableSingletons\$SurveyScreenRootKt.lambda\$-573140361.<anonymous> (SurveyScreenRoot.kt:426)"
                )
            }
            a2_2.b(
                "回答中の内容はすべて破棄されます。",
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
        renderDiscardAnswers(composer, changed)
    }
}
