package survey.composable

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.n0_2
import b1.c_2
import b1.d_2
import b1.x_2
import os.a_2
import p1.d1_2
import r1.f2_2
import r1.i3_2
import r1.i_2
import r1.w1_2

fun pageContentLoading(
    paddingValues: x_2,
    modifier: Modifier?,
    composer: r1.l_2,
    changed: Int,
    changed1: Int
) {
    var flags = changed
    val loadingComposer = composer.h(-1260554854)
    // Bit 1 of changed1 sets the paddingValues field to 6 with no composer.P check.
    if ((changed1 and 1) != 0) {
        flags = flags or 6
    } else if ((changed and 6) == 0) {
        flags = flags or if (loadingComposer.P(paddingValues)) 4 else 2
    }
    val modifierBit = 2 and changed1
    var modifierFlags = flags
    var currentModifier = modifier
    // Bit 2 of changed1 means the caller left modifier out; its field is set to 0x30 and the value
    // is replaced by Modifier below.
    if (modifierBit != 0) {
        modifierFlags = modifierFlags or 0x30
    } else if ((changed and 0x30) == 0) {
        modifierFlags = modifierFlags or if (loadingComposer.P(modifier)) 32 else 16
    }

    // Mask 19 is bit 0 plus the lower bits of both fields; only the value 18 together with
    // loadingComposer.i() being true leads to loadingComposer.G().
    if ((modifierFlags and 19) != 18 || !loadingComposer.i()) {
        // Default modifier when the caller left it out
        if (modifierBit != 0) {
            currentModifier = Modifier
        }
        if (r1.n_2.I()) {
            r1.n_2.T(
                -1260554854, modifierFlags, -1,
                "jp.lanlebex.card.ui.survey.composable.PageContentLoading (PageContentLoading.kt:18)"
            )
        }

        // Larger of the top and bottom padding, used on both vertical sides
        val verticalPadding = (a_2.h(
            o3.g_2.m(paddingValues.d()),
            o3.g_2.m(paddingValues.b())
        ) as o3.g_2).N()

        val layoutDirection = loadingComposer.Q(n0_2.i()) as o3.q_2
        val surfaceModifier = androidx.compose.foundation.layout.q_2.f(
            androidx.compose.foundation.layout.l_2.l(
                currentModifier,
                androidx.compose.foundation.layout.l_2.g(paddingValues, layoutDirection),
                verticalPadding,
                androidx.compose.foundation.layout.l_2.f(paddingValues, layoutDirection),
                verticalPadding
            ),
            0f,
            1,
            null
        )

        val boxAlignment = c2.b_2.a.e()
        // The closing calls after d1_2.a mirror these openings in reverse: N, r, N, N.
        loadingComposer.w(733328855)
        val boxPolicy = c_2.h(boxAlignment, false, loadingComposer, 6)
        loadingComposer.w(-1323940314)
        val keyHash = i_2.a(loadingComposer, 0)
        val localMap = loadingComposer.o()
        val node = w2.g_2.k1
        val setup = node.a()
        val materialized = u2.v_2.b(surfaceModifier)
        if (loadingComposer.j() == null) {
            i_2.c()
        }

        loadingComposer.C()
        if (loadingComposer.f()) {
            loadingComposer.H(setup)
        } else {
            loadingComposer.p()
        }

        val boxComposer = i3_2.a(loadingComposer)
        i3_2.b(boxComposer, boxPolicy, node.e())
        i3_2.b(boxComposer, localMap, node.g())
        val setKeyHash = node.b()
        // keyHash is written only when boxComposer.f() is true or the stored value differs from
        // it.
        if (boxComposer.f() || boxComposer.x() != keyHash) {
            boxComposer.q(keyHash)
            boxComposer.O(keyHash, setKeyHash)
        }
        materialized.x0(f2_2.a(f2_2.b(loadingComposer)), loadingComposer, 0)
        loadingComposer.w(2058660585)

        val boxScope = d_2.a
        d1_2.a(null, 0L, 0f, 0L, 0, loadingComposer, 0, 31)

        loadingComposer.N()
        loadingComposer.r()
        loadingComposer.N()
        loadingComposer.N()

        if (r1.n_2.I()) {
            r1.n_2.S()
        }
    } else {
        loadingComposer.G()
    }

    val scope = loadingComposer.l()
    if (scope != null) {
        // changed1 is passed on unchanged, so on the re-run bit 2 still marks modifier as left
        // out; restartModifier carries the value seen on this run.
        val restartModifier = currentModifier
        scope.a { restartComposer, _ ->
            pageContentLoading(paddingValues, restartModifier, restartComposer, w1_2.a(changed or 1), changed1)
        }
    }
}
