package survey.composable

import android.content.Context
import androidx.compose.ui.Modifier
import jp.lanlebex.card.ui.survey.SurveyScreenError

fun PageContentError(
    paddingValues: b1.x_2,
    modifier: Modifier?,
    surveyScreenErr: SurveyScreenError,
    retryAction: () -> Unit,
    parentComposer: r1.l_2,
    changed: Int,
    defaults: Int
) {
    // Each parameter owns a slot in dirty: paddingValues 6, modifier 0x30, surveyScreenErr 0x180,
    // retryAction 0xc00. A defaults bit fills its whole slot.
    var dirty = changed
    val composer = parentComposer.h(-1082256933)
    // Record per parameter whether it is defaulted, changed or unchanged since the last composition.
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer.P(paddingValues)) 4 else 2) or changed
    }
    val defaultModifier = defaults and 2
    var currentModifier = modifier
    if (defaultModifier != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.P(modifier)) 32 else 16)
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.z(surveyScreenErr)) 256 else 128)
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.z(retryAction)) 2048 else 1024)
    }
    // 1171 masks bit 0 plus the low bit of each slot. It equals 1170 (2+16+128+1024) only when bit
    // 0 is clear and every slot holds its lower value, and only then can the body be skipped.
    if ((dirty and 1171) != 1170 || !composer.i()) {
        if (defaultModifier != 0) {
            currentModifier = Modifier
        }
        if (r1.n_2.I()) {
            r1.n_2.T(-1082256933, dirty, -1, "jp.lanlebex.card.ui.survey.composable.PageContentError (PageContentError.kt:38)")
        }
        // The larger of paddingValues.d() and .b() goes into two positions, so both sides get the
        // same amount: 8 and 24 give 24 for each.
        val navigationBarsPadding = maxOf(o3.g_2.m(paddingValues.d()), o3.g_2.m(paddingValues.b())).N()
        val layoutDirection = composer.Q(androidx.compose.ui.platform.n0_2.i()) as o3.q_2
        val modifier2 = androidx.compose.foundation.layout.l_2.l(
            androidx.compose.foundation.r_2.d(
                androidx.compose.foundation.layout.q_2.f(currentModifier, 0.0f, 1, null),
                androidx.compose.foundation.r_2.a(0, composer, 0, 1), false, null, false, 14, null
            ),
            androidx.compose.foundation.layout.l_2.g(paddingValues, layoutDirection), navigationBarsPadding,
            androidx.compose.foundation.layout.l_2.f(paddingValues, layoutDirection), navigationBarsPadding
        )
        // The same 16 feeds modifier3 and the arrangement, so changing f moves both together.
        val f = 16.0f
        val modifier3 = androidx.compose.foundation.layout.l_2.k(modifier2, o3.g_2.u(f), 0.0f, 2, null)
        val alignment = c2.b_2.a
        val horizontal = alignment.f()
        val arrangement = androidx.compose.foundation.layout.b_2.a.o(o3.g_2.u(f), alignment.g())
        composer.w(-483455358)
        val measurePolicy = androidx.compose.foundation.layout.e_2.a(arrangement, horizontal, composer, 54)
        composer.w(-1323940314)
        val currentCompositeKeyHash = r1.i_2.a(composer, 0)
        val compositionLocalMap = composer.o()
        val nodeFactory = w2.g_2.k1
        val node = nodeFactory.a()
        val materializer = u2.v_2.b(modifier3)
        if (composer.j() == null) {
            r1.i_2.c()
        }
        composer.C()
        if (composer.f()) {
            composer.H(node)
        } else {
            composer.p()
        }
        val composer2 = r1.i3_2.a(composer)
        r1.i3_2.b(composer2, measurePolicy, nodeFactory.e())
        r1.i3_2.b(composer2, compositionLocalMap, nodeFactory.g())
        val setCompositeKeyHash = nodeFactory.b()
        if (composer2.f() || composer2.x() != currentCompositeKeyHash) {
            composer2.q(currentCompositeKeyHash)
            composer2.O(currentCompositeKeyHash, setCompositeKeyHash)
        }
        materializer(r1.f2_2.a(r1.f2_2.b(composer)), composer, 0)
        composer.w(2058660585)
        val columnScope = b1.f_2.a
        val f3 = 0.0f
        b1.g0_2.a(androidx.compose.foundation.layout.q_2.i(Modifier, o3.g_2.u(f3)), composer, 6)
        val size = androidx.compose.foundation.layout.q_2.n(Modifier, o3.g_2.u(48.0f))
        val painter = n1.a_2.a(k1.c_2.a)
        val theme = p1.v0_2.a
        val themeKey = p1.v0_2.b
        val tint = theme.a(composer, themeKey).q()
        p1.q0_2.b(painter, null, size, tint, composer, 432, 0)
        val asString = surveyScreenErr.err.getErrString(composer.Q(androidx.compose.ui.platform.b0_2.g()) as Context)
        p1.a2_2.b(asString, null, 0L, 0L, null, null, null, 0L, null, n3.j_2.g(n3.j_2.b.a()), 0L, 0, false, 0, 0, null, theme.c(composer, themeKey).c(), composer, 0, 0, 65022)
        // This group opens and closes whether or not the button appears, so both paths leave the
        // same nesting.
        composer.w(1256439168)
        if (surveyScreenErr is SurveyScreenError.LoadError || surveyScreenErr is SurveyScreenError.ServerError) {
            composer.w(5004770)
            // invalid holds only when the retryAction slot reads 2048 with bit 0x1000 clear. Then
            // onClick is rebuilt so it calls the new action.
            val invalid = (dirty and 7168) == 2048
            var onClick = composer.x()
            if (invalid || onClick === r1.l_2.a.a()) {
                onClick = { retryAction() }
                composer.q(onClick)
            }
            composer.N()
            p1.i_2.c(onClick as () -> Unit, null, false, null, null, null, null, null, null, PageContentErrorComposables.buttonContent, composer, 805306368, 510)
        }
        composer.N()
        b1.g0_2.a(androidx.compose.foundation.layout.q_2.i(Modifier, o3.g_2.u(f3)), composer, 6)
        // Each composer.w is closed by a composer.N in reverse order, and adding one without the
        // other breaks the nesting.
        composer.N()
        composer.r()
        composer.N()
        composer.N()
        if (r1.n_2.I()) {
            r1.n_2.S()
        }
    } else {
        composer.G()
    }
    val finalModifier = currentModifier
    // Lets the runtime recompose this function with the same arguments.
    composer.l()?.a { updatedComposer: r1.l_2, _: Int ->
        PageContentError(paddingValues, finalModifier, surveyScreenErr, retryAction, updatedComposer, r1.w1_2.a(changed or 1), defaults)
    }
}
