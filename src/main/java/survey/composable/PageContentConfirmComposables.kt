package survey.composable

import androidx.compose.ui.Modifier
import app.coupon.SurveyAnswer
import app.coupon.SurveyQuestion
import app.survey.SurveyQuestionJson

object PageContentConfirmComposables {
    val itemContent = y1.c_2.c(-1604647906, false) { _: c1.c_2, composer: r1.l_2, changed: Int ->
        if ((changed and 0x11) != 16 || !composer.i()) {
            if (r1.n_2.I()) {
                r1.n_2.T(-1604647906, changed, -1, "jp.lanlebex.card.ui.survey.composable.ComposableSingletons\$PageContentConfirmKt.lambda\$-1604647906.<anonymous> (PageContentConfirm.kt:35)")
            }
            // The mask 65532 leaves bits 0 and 1 clear for the two arguments given here, text and
            // modifier; the retry label passes 65534 because it gives only the text.
            p1.a2_2.b("内容の確認", androidx.compose.foundation.layout.l_2.l(Modifier, o3.g_2.u(16f), o3.g_2.u(8f), o3.g_2.u(16f), o3.g_2.u(24f)), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, p1.v0_2.a.c(composer, p1.v0_2.b).i(), composer, 54, 0, 65532)
            if (r1.n_2.I()) {
                r1.n_2.S()
            }
        } else {
            composer.G()
        }
    }
    val spacerContent = y1.c_2.c(-1649159275, false) { _: c1.c_2, composer: r1.l_2, changed: Int ->
        if ((changed and 0x11) != 16 || !composer.i()) {
            if (r1.n_2.I()) {
                r1.n_2.T(-1649159275, changed, -1, "jp.lanlebex.card.ui.survey.composable.ComposableSingletons\$PageContentConfirmKt.lambda\$-1649159275.<anonymous> (PageContentConfirm.kt:87)")
            }
            b1.g0_2.a(androidx.compose.foundation.layout.q_2.i(Modifier, o3.g_2.u(12f)), composer, 6)
            if (r1.n_2.I()) {
                r1.n_2.S()
            }
        } else {
            composer.G()
        }
    }
    val surveyListContent = y1.c_2.c(-925205209, false) { composer: r1.l_2, changed: Int ->
        if ((changed and 3) != 2 || !composer.i()) {
            if (r1.n_2.I()) {
                r1.n_2.T(-925205209, changed, -1, "jp.lanlebex.card.ui.survey.composable.ComposableSingletons\$PageContentConfirmKt.lambda\$-925205209.<anonymous> (PageContentConfirm.kt:97)")
            }
            val modifier = androidx.compose.foundation.layout.q_2.f(Modifier, 0.0f, 1, null)
            // A null parse result becomes an empty list, so PageContentConfirm always receives a
            // list.
            val questions = SurveyQuestion.parseList(SurveyQuestionJson.createParser())
            PageContentConfirm(
                modifier,
                if (questions != null) ArrayList(questions.toList()) else ArrayList<SurveyQuestion>(),
                listOf(
                    SurveyAnswer("3f3c8d51-9fd0-4e12-80e7-8d1f1c4db4fd", listOf("あああ")),
                    SurveyAnswer("2b583751-1230-6efe-97af-16340b73bde1", listOf("\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044")),
                    SurveyAnswer("9b93748c-c0f7-4c17-993f-2a36388492c7", listOf("ううう", "ううう", "\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046")),
                    SurveyAnswer("b23363dd-ef7e-45e1-8af6-5c63d0687f1d", listOf("えええ")),
                    SurveyAnswer("bf716aa7-df49-4e60-ab9d-617a983c7fce", listOf("1"))
                ),
                composer,
                6
            )
            if (r1.n_2.I()) {
                r1.n_2.S()
            }
        } else {
            composer.G()
        }
    }
    val scaffoldContent = y1.c_2.c(1680722658, false) { composer: r1.l_2, changed: Int ->
        if ((changed and 3) != 2 || !composer.i()) {
            if (r1.n_2.I()) {
                r1.n_2.T(1680722658, changed, -1, "jp.lanlebex.card.ui.survey.composable.ComposableSingletons\$PageContentConfirmKt.lambda\$1680722658.<anonymous> (PageContentConfirm.kt:96)")
            }
            p1.q1_2.a(null, null, 0L, 0L, 0.0f, 0.0f, null, surveyListContent, composer, 12582912, 127)
            if (r1.n_2.I()) {
                r1.n_2.S()
            }
        } else {
            composer.G()
        }
    }
}
