package survey.composable

import androidx.compose.ui.Modifier
import b1.d0_2
import c3.w_2
import ls.a0_2
import p1.a2_2
import p1.d1_2
import p1.d2_2
import p1.p0_2
import p1.v0_2
import r1.f2_2
import r1.i3_2
import r1.i_2
import r1.w1_2
import xs.a_2
import xs.p_2
import xs.q_2
import y1.c_2

/**
 * Top bar with the title from SurveyScreenTopBarSingletons, an optional navigation icon and, when
 * index lies inside count, a step label with a progress bar.
 */
fun surveyScreenTopBar(
    index: Int,
    count: Int?,
    navigationIcon: a_2<a0_2>?,
    colors: d2_2?,
    composer: r1.l_2,
    changed: Int
) {
    var flags = changed
    val topBarComposer = composer.h(-1962114722)

    // Each parameter owns a field in changed: index at 6, count at 0x30, navigationIcon at 0x180,
    // colors at 0xC00. A field left at 0 by the caller is filled with its higher value (4, 32,
    // 256, 2048) or its lower one (2, 16, 128, 1024) from the composer check.
    if ((changed and 6) == 0) {
        flags = flags or if (topBarComposer.d(index)) 4 else 2
    }
    if ((changed and 0x30) == 0) {
        flags = flags or if (topBarComposer.P(count)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        flags = flags or if (topBarComposer.z(navigationIcon)) 256 else 128
    }
    if ((changed and 0xC00) == 0) {
        flags = flags or if (topBarComposer.P(colors)) 2048 else 1024
    }
    // 1171 is bit 0 plus the lower bit of all four fields; matching 1170 needs all four at their
    // lower value and bit 0 clear.
    if ((flags and 1171) == 1170 && topBarComposer.i()) {
        topBarComposer.G()
    } else {
        if (r1.n_2.I()) {
            r1.n_2.T(
                -1962114722, flags, -1,
                "jp.lanlebex.card.ui.survey.composable.SurveyScreenTopBar (SurveyScreenTopBar.kt:22)"
            )
        }

        // The second-to-last argument moves the colors field from 0xC00 up 9 bits to 0x380000 and
        // adds the fixed bits 0xD86 for the other arguments.
        p1.e_2.c(
            SurveyScreenTopBarSingletons.titleLambda,
            null,
            c_2.b(topBarComposer, 829760600, true, object : p_2<Any?, Any?, Any?> {
                fun render(composer: r1.l_2, changed: Int) {
                    if ((changed and 3) == 2 && composer.i()) {
                        composer.G()
                    } else {
                        if (r1.n_2.I()) {
                            r1.n_2.T(
                                829760600, changed, -1,
                                "jp.lanlebex.card.ui.survey.composable.SurveyScreenTopBar.<anonymous> (SurveyScreenTopBar.kt:28)"
                            )
                        }

                        // With a null navigationIcon nothing is emitted in this slot.
                        navigationIcon?.let { icon ->
                            p0_2.a(
                                icon,
                                null,
                                false,
                                null,
                                null,
                                SurveyScreenTopBarSingletons.navigationIconLambda,
                                composer,
                                0x30000,
                                30
                            )
                        }

                        if (r1.n_2.I()) {
                            r1.n_2.S()
                        }
                    }
                }

                override fun invoke(o: Any?, o1: Any?): Any? {
                    render(o as r1.l_2, (o1 as Number).toInt())
                    return a0_2.a
                }
            }),
            c_2.b(topBarComposer, -1317619505, true, object : q_2<Any?, Any?, Any?, Any?> {
                fun render(topAppBar: d0_2, composer: r1.l_2, changed: Int) {
                    // Mask 17 is bit 0 plus bit 16; the composer.G() path needs bit 16 set and bit
                    // 0 clear.
                    if ((changed and 17) == 16 && composer.i()) {
                        composer.G()
                    } else {
                        if (r1.n_2.I()) {
                            r1.n_2.T(
                                -1317619505, changed, -1,
                                "jp.lanlebex.card.ui.survey.composable.SurveyScreenTopBar.<anonymous> (SurveyScreenTopBar.kt:39)"
                            )
                        }

                        // Progress is only shown while the index lies within the question count
                        val total = count
                        if (total != null && index >= 0 && index < total) {
                            val rowModifier = androidx.compose.foundation.layout.q_2.r(
                                androidx.compose.foundation.layout.l_2.k(Modifier, o3.g_2.u(16f), 0f, 2, null),
                                o3.g_2.u(112f)
                            )
                            val verticalAlignment = c2.b_2.a.h()
                            val spacing = androidx.compose.foundation.layout.b_2.a.n(o3.g_2.u(4f))
                            val currentIndex = index
                            val total2 = total
                            // The closing calls at the end mirror these openings in reverse: N for
                            // w(2058660585), r for C, then N for w(-1323940314) and N for
                            // w(-483455358). Removing or reordering one leaves them unbalanced.
                            composer.w(-483455358)
                            val columnPolicy = androidx.compose.foundation.layout.e_2.a(spacing, verticalAlignment, composer, 0x36)
                            composer.w(-1323940314)
                            val keyHash = i_2.a(composer, 0)
                            val localMap = composer.o()
                            val node = w2.g_2.k1
                            val setup = node.a()
                            val materialized = u2.v_2.b(rowModifier)
                            if (composer.j() == null) {
                                i_2.c()
                            }

                            composer.C()
                            if (composer.f()) {
                                composer.H(setup)
                            } else {
                                composer.p()
                            }

                            val rowComposer = i3_2.a(composer)
                            i3_2.b(rowComposer, columnPolicy, node.e())
                            i3_2.b(rowComposer, localMap, node.g())
                            val setKeyHash = node.b()
                            // keyHash is written only when rowComposer.f() is true or the stored
                            // value differs from it.
                            if (rowComposer.f() || rowComposer.x() != keyHash) {
                                rowComposer.q(keyHash)
                                rowComposer.O(keyHash, setKeyHash)
                            }
                            materialized.x0(f2_2.a(f2_2.b(composer)), composer, 0)
                            composer.w(2058660585)

                            val columnScope = b1.f_2.a
                            val step: Int = currentIndex + 1
                            // For index 2 and count 5 the label reads "3 / 5".
                            val label = step.toString() + " / " + total2
                            val theme = v0_2.a
                            val themeStable = v0_2.b
                            val labelStyle = c3.g0_2.e(
                                theme.c(composer, themeStable).q(),
                                0L,
                                0L,
                                null,
                                null,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                w_2(false),
                                null,
                                null,
                                null,
                                null,
                                16252927,
                                null
                            )
                            a2_2.b(
                                label,
                                null,
                                theme.a(composer, themeStable).q(),
                                0L,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                labelStyle,
                                composer,
                                0,
                                0,
                                0xFFFA
                            )

                            val progressColor = theme.a(composer, themeStable).u()
                            // The fraction is step over total: 0.6 for index 2 of 5, and 1.0 on
                            // the last index. The guard above keeps total at least 1, so it never
                            // divides by zero.
                            d1_2.b(
                                step.toFloat() / total2.toFloat(),
                                null,
                                0L,
                                progressColor,
                                0,
                                composer,
                                0,
                                22
                            )

                            composer.N()
                            composer.r()
                            composer.N()
                            composer.N()
                        }

                        if (r1.n_2.I()) {
                            r1.n_2.S()
                        }
                    }
                }

                override fun x0(o: Any?, o1: Any?, o2: Any?): Any? {
                    render(o as d0_2, o1 as r1.l_2, (o2 as Number).toInt())
                    return a0_2.a
                }
            }),
            null,
            null,
            colors,
            topBarComposer,
            ((flags shl 9) and 0x380000) or 0xD86,
            0x32
        )

        if (r1.n_2.I()) {
            r1.n_2.S()
        }
    }

    // The re-run repeats the call with the same arguments and with changed having bit 0 set,
    // passed through w1_2.a.
    val scope = topBarComposer.l()
    if (scope != null) {
        scope.a { restartComposer, _ ->
            surveyScreenTopBar(index, count, navigationIcon, colors, restartComposer, w1_2.a(changed or 1))
        }
    }
}
