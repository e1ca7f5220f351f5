package survey.composable

import androidx.compose.ui.Modifier
import jp.lanlebex.card.ui.survey.SurveyScreenError
import jp.lanlebex.jiriri.ZErr

object PageContentErrorComposables {
    val buttonContent = y1.c_2.c(1345091661, false) { _: b1.d0_2, composer: r1.l_2, changed: Int ->
        if ((changed and 0x11) != 16 || !composer.i()) {
            if (r1.n_2.I()) {
                r1.n_2.T(1345091661, changed, -1, "jp.lanlebex.card.ui.survey.composable.ComposableSingletons\$PageContentErrorKt.lambda\$1345091661.<anonymous> (PageContentError.kt:74)")
            }
            p1.a2_2.b("もう一度試す", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, p1.v0_2.a.c(composer, p1.v0_2.b).c(), composer, 6, 0, 65534)
            if (r1.n_2.I()) {
                r1.n_2.S()
            }
        } else {
            composer.G()
        }
    }
    val errorContent = y1.c_2.c(-1135352105, false) { composer: r1.l_2, changed: Int ->
        if ((changed and 3) != 2 || !composer.i()) {
            if (r1.n_2.I()) {
                r1.n_2.T(-1135352105, changed, -1, "jp.lanlebex.card.ui.survey.composable.ComposableSingletons\$PageContentErrorKt.lambda\$-1135352105.<anonymous> (PageContentError.kt:86)")
            }
            val paddingValues = androidx.compose.foundation.layout.l_2.c(0.0f, 0.0f, 3, null)
            // Wrapping the network error as LoadError sends PageContentError down the branch that
            // shows the retry button.
            val err = ZErr.fromErrorCode(ZErr.ErrorType.ERR_CANNOT_CONNECT_NETWORK)
            val surveyScreenErr = SurveyScreenError.LoadError(err)
            composer.w(1849434622)
            // An empty lambda is built only when the stored value equals r1.l_2.a.a(), then passed
            // to composer.q. Later passes reuse it, so the same instance reaches PageContentError.
            var retryAction = composer.x()
            if (retryAction === r1.l_2.a.a()) {
                retryAction = {}
                composer.q(retryAction)
            }
            composer.N()
            // 3126 is 6 + 0x30 + 0xc00, which fills the padding, modifier and retry slots, so
            // PageContentError checks only surveyScreenErr itself.
            PageContentError(paddingValues, Modifier, surveyScreenErr, retryAction as () -> Unit, composer, 3126, 0)
            if (r1.n_2.I()) {
                r1.n_2.S()
            }
        } else {
            composer.G()
        }
    }
    val wrapperContent = y1.c_2.c(-405714414, false) { composer: r1.l_2, changed: Int ->
        if ((changed and 3) != 2 || !composer.i()) {
            if (r1.n_2.I()) {
                r1.n_2.T(-405714414, changed, -1, "jp.lanlebex.card.ui.survey.composable.ComposableSingletons\$PageContentErrorKt.lambda\$-405714414.<anonymous> (PageContentError.kt:85)")
            }
            p1.q1_2.a(null, null, 0L, 0L, 0.0f, 0.0f, null, errorContent, composer, 12582912, 127)
            if (r1.n_2.I()) {
                r1.n_2.S()
            }
        } else {
            composer.G()
        }
    }
}
