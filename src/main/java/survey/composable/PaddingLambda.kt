package survey.composable

import b1.x_2
import r1.l_2
import r1.n_2

internal object PaddingLambda : Function3<x_2, l_2, Int, Unit> {
    fun renderPadding(paddingValues: x_2, composer: l_2, changed: Int) {
        var dirty = changed
        // When bits 6 of changed are clear, composer.P picks 4 or 2. For example, changed 16 with
        // P false gives dirty 18.
        if (changed and 6 == 0) {
            dirty = dirty or (if (composer.P(paddingValues)) 4 else 2)
        }
        if (dirty and 19 != 18 || !composer.i()) {
            if (n_2.I()) {
                n_2.T(
                    223365105,
                    dirty,
                    -1,
                    "com.example.app.ui.survey.composable.ComposableSingletons\$SurveyScreenRootKt.lambda\$223365105.<anonymous> (SurveyScreenRoot.kt:323)"
                )
            }
            // Only bits 14 of dirty are passed on, so dirty 18 becomes 2.
            pageContentLoading(paddingValues, null, composer, dirty and 14, 2)
            if (n_2.I()) {
                n_2.S()
            }
        } else {
            composer.G()
        }
    }

    override fun invoke(paddingValues: x_2, composer: l_2, changed: Int) {
        renderPadding(paddingValues, composer, changed)
    }
}
