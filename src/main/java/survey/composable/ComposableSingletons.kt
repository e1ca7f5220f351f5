package survey.composable

import android.util.Log
import androidx.compose.ui.Modifier
import util.range.i_2
import k1.a_2
import l1.d_2
import ls.a0_2
import p1.q0_2
import p1.q1_2
import p1.v0_2
import xs.p_2
import xs.q_2
import y1.c_2

/**
 * Holds lambdas built once by c_2.c with fixed keys; as properties of an object they are created a
 * single time and every use shares the same instance.
 */
object ComposableSingletons {

    // Filled icon when the option is selected, outlined icon otherwise
    val checkLambda: q_2<*, *, *, *> = c_2.c(2110248298, false, object : q_2<Any?, Any?, Any?, Any?> {
        fun render(checked: Boolean, composer: r1.l_2, changed: Int) {
            var flags = changed
            // Bits 1–2 of changed carry the state of checked; when the caller leaves them at 0,
            // they become 4 or 2 depending on composer.a(checked).
            if ((changed and 6) == 0) {
                flags = flags or if (composer.a(checked)) 4 else 2
            }
            // Mask 19 covers bit 0, bit 1 and bit 16; only the value 18 (bit 1 and bit 16 set, bit
            // 0 clear) together with composer.i() takes the composer.G() path.
            if ((flags and 19) == 18 && composer.i()) {
                composer.G()
            } else {
                if (r1.n_2.I()) {
                    r1.n_2.T(
                        2110248298, flags, -1,
                        "jp.lanlebex.card.ui.survey.composable.ComposableSingletons\$ScaleTypeQuestionKt.lambda\$2110248298.<anonymous> (ScaleTypeQuestion.kt:115)"
                    )
                }

                // Both branches build the same modifier and differ only in the icon and in the
                // color getter, v() versus t().
                if (checked) {
                    // Each w call is closed by the N call at the end of its own branch; keep them
                    // paired when editing either branch.
                    composer.w(970795083)
                    val strokeWidth = o3.g_2.u(1f)
                    val checkedModifier = androidx.compose.foundation.layout.q_2.n(
                        androidx.compose.foundation.layout.l_2.l(
                            Modifier, strokeWidth, strokeWidth, strokeWidth, o3.g_2.u(5f)
                        ),
                        o3.g_2.u(32f)
                    )
                    q0_2.b(
                        d_2.a(a_2.a), null, checkedModifier, v0_2.a.a(
                            composer,
                            v0_2.b
                        ).v(), composer, 432, 0
                    )
                    composer.N()
                } else {
                    composer.w(971544384)
                    val strokeWidth = o3.g_2.u(1f)
                    val uncheckedModifier = androidx.compose.foundation.layout.q_2.n(
                        androidx.compose.foundation.layout.l_2.l(
                            Modifier, strokeWidth, strokeWidth, strokeWidth, o3.g_2.u(5f)
                        ),
                        o3.g_2.u(32f)
                    )
                    q0_2.b(
                        m1.c_2.a(k1.b_2.a), null, uncheckedModifier, v0_2.a.a(
                            composer,
                            v0_2.b
                        ).t(), composer, 432, 0
                    )
                    composer.N()
                }

                if (r1.n_2.I()) {
                    r1.n_2.S()
                }
            }
        }

        override fun x0(o1: Any?, o2: Any?, o4: Any?): Any? {
            render(o1 as Boolean, o2 as r1.l_2, (o4 as Number).toInt())
            return a0_2.a
        }
    })

    val answerLambda: p_2<*, *, *> = c_2.c(1814863449, false, object : p_2<Any?, Any?, Any?> {
        fun render(composer: r1.l_2, changed: Int) {
            if ((changed and 3) == 2 && composer.i()) {
                composer.G()
            } else {
                if (r1.n_2.I()) {
                    r1.n_2.T(
                        1814863449, changed, -1,
                        "jp.lanlebex.card.ui.survey.composable.ComposableSingletons\$ScaleTypeQuestionKt.lambda\$1814863449.<anonymous> (ScaleTypeQuestion.kt:187)"
                    )
                }

                val range = i_2(0, 3)
                composer.w(1849434622)
                // The callback is created only when composer.x() returns r1.l_2.a.a(), then stored
                // with composer.q, so later runs reuse the stored one.
                var o1 = composer.x()
                if (o1 == r1.l_2.a.a()) {
                    o1 = object : p_2<Any?, Any?, Any?> {
                        override fun invoke(p1: Any?, p2: Any?): Any? {
                            return logAnswer(p1 as Int, p2 as ArrayList<*>)
                        }
                    }
                    composer.q(o1)
                }
                val onAnswer = o1 as p_2<*, *, *>
                composer.N()

                scaleTypeQuestion(
                    "",
                    range,
                    "head",
                    "tail",
                    1,
                    onAnswer,
                    composer,
                    224646
                )

                if (r1.n_2.I()) {
                    r1.n_2.S()
                }
            }
        }

        override fun invoke(o1: Any?, o2: Any?): Any? {
            render(o1 as r1.l_2, (o2 as Number).toInt())
            return a0_2.a
        }

        // index is not used. For an answer of [1, 2] the logged line is "answer=[[1, 2]]", because
        // the list's own text adds the inner brackets.
        private fun logAnswer(index: Int, answer: ArrayList<*>): a0_2 {
            val sb = StringBuilder()
            sb.append("answer=[")
            sb.append(answer)
            sb.append(']')
            Log.i("Survey", sb.toString())
            return a0_2.a
        }
    })

    private val dividerLambda: p_2<*, *, *> = c_2.c(-1377952044, false, object : p_2<Any?, Any?, Any?> {
        fun render(composer: r1.l_2, changed: Int) {
            if ((changed and 3) == 2 && composer.i()) {
                composer.G()
            } else {
                if (r1.n_2.I()) {
                    r1.n_2.T(
                        -1377952044, changed, -1,
                        "jp.lanlebex.card.ui.survey.composable.ComposableSingletons\$ScaleTypeQuestionKt.lambda\$-1377952044.<anonymous> (ScaleTypeQuestion.kt:184)"
                    )
                }

                // answerLambda must stay declared above this property, since object properties
                // initialize in order and a later one would still be null here.
                q1_2.a(
                    androidx.compose.foundation.layout.l_2.i(Modifier, o3.g_2.u(16f)),
                    null,
                    0L,
                    0L,
                    0f,
                    0f,
                    null,
                    answerLambda,
                    composer,
                    12582918,
                    126
                )

                if (r1.n_2.I()) {
                    r1.n_2.S()
                }
            }
        }

        override fun invoke(o1: Any?, o2: Any?): Any? {
            render(o1 as r1.l_2, (o2 as Number).toInt())
            return a0_2.a
        }
    })
}
