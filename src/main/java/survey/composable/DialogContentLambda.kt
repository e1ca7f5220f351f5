package survey.composable

import androidx.compose.ui.e_2
import androidx.compose.ui.platform.n0_2
import b1.x_2
import h2.z
import ls.a0_2
import o3.d_2
import p1.u_2
import p1.v0_2
import r1.f2_2
import r1.i3_2
import r1.i_2
import r1.t1_2
import u2.c0_2
import xs.p_2
import y1.c_2

/**
 * Content of the dialog surface. An outer node measured by DatePickerLayoutPolicy holds a column
 * with the optional icon, the caller's content and a box with the buttons.
 */
internal class DialogContentLambda(
    private val scale: Float,
    private val icon: p_2<r1.l_2, Int, a0_2>?,
    private val content: xs.r_2<b1.e_2, o3.g_2, r1.l_2, Int, a0_2>,
    private val contentPadding: x_2,
    private val gap: Float,
    private val buttonPadding: Float,
    private val dismissButton: p_2<r1.l_2, Int, a0_2>?,
    private val confirmButton: p_2<r1.l_2, Int, a0_2>,
    private val width: Int,
    private val height: Int
) : p_2<r1.l_2, Int, a0_2> {

    override fun invoke(p1: r1.l_2, p2: Int): a0_2 {
        // The body is skipped only when the low two bits read 2 and i() holds.
        if (p2 and 3 == 2 && p1.i()) {
            p1.G()
        } else {
            if (r1.n_2.I())
                r1.n_2.T(
                    -1925178624,
                    p2,
                    -1,
                    "com.example.app.ui.survey.composable.SurveyDatePickerDialog.<anonymous>.<anonymous> (SurveyDatePickerDialog.kt:84)"
                )

            val density = p1.Q(n0_2.d()) as d_2

            p1.w(-1224400529)
            // The policy is cached and rebuilt only when density or scale differ; width and height
            // are not part of this check.
            val invalid = p1.P(density) or p1.b(scale)
            var policy = p1.x()
            if (invalid || policy == r1.l_2.a.a()) {
                policy = DatePickerLayoutPolicy(density, scale, width, height)
                p1.q(policy)
            }
            val measurePolicy = policy as c0_2
            p1.N()

            p1.w(-1323940314)
            val modifier = e_2.a_5
            val compositeKeyHash = i_2.a(p1, 0)
            val localMap = p1.o()
            val nodeFactory = w2.g_2.k1
            val constructor = nodeFactory.a()
            val skippableUpdate = u2.v_2.b(modifier)
            if (p1.j() == null) {
                i_2.c()
            }
            p1.C()
            if (p1.f()) {
                p1.H(constructor)
            } else {
                p1.p()
            }
            val updater = i3_2.a(p1)
            i3_2.b(updater, measurePolicy, nodeFactory.e())
            i3_2.b(updater, localMap, nodeFactory.g())
            val setCompositeKeyHash = nodeFactory.b()
            if (updater.f() || updater.x() != compositeKeyHash) {
                updater.q(compositeKeyHash)
                updater.O(compositeKeyHash, setCompositeKeyHash)
            }
            skippableUpdate.x0(f2_2.a(f2_2.b(p1)), p1, 0)
            p1.w(2058660585)

            val iconPadding = o3.g_2.u(24f)
            val columnModifier = e2.k_2.a(modifier, scale)
            val verticalArrangement = androidx.compose.foundation.layout.b_2.a.d()
            p1.w(-483455358)
            val alignment = c2.b_2.a
            val columnPolicy = androidx.compose.foundation.layout.e_2.a(verticalArrangement, alignment.i(), p1, 6)
            p1.w(-1323940314)
            val columnKeyHash = i_2.a(p1, 0)
            val columnLocalMap = p1.o()
            val columnConstructor = nodeFactory.a()
            val columnUpdate = u2.v_2.b(columnModifier)
            if (p1.j() == null) {
                i_2.c()
            }
            p1.C()
            if (p1.f()) {
                p1.H(columnConstructor)
            } else {
                p1.p()
            }
            val columnUpdater = i3_2.a(p1)
            i3_2.b(columnUpdater, columnPolicy, nodeFactory.e())
            i3_2.b(columnUpdater, columnLocalMap, nodeFactory.g())
            val setColumnKeyHash = nodeFactory.b()
            if (columnUpdater.f() || columnUpdater.x() != columnKeyHash) {
                columnUpdater.q(columnKeyHash)
                columnUpdater.O(columnKeyHash, setColumnKeyHash)
            }
            columnUpdate.x0(f2_2.a(f2_2.b(p1)), p1, 0)
            p1.w(2058660585)
            val columnScope: b1.e_2 = b1.f_2.a

            p1.w(716132499)
            // Without an icon nothing is emitted here, and the content comes first in the column.
            if (icon != null) {
                r1.u_2.a(
                    arrayOf<t1_2>(u_2.a().c(z.g(v0_2.a.a(p1, v0_2.b).p()))),
                    c_2.b(p1, -781727603, true, DialogSurfaceLambda(columnScope, iconPadding, icon)),
                    p1,
                    48
                )
            }
            p1.N()

            // 54 sets the first two slots to 6, so content sees both the column scope and the 24
            // dp value as unchanged.
            content.L(columnScope, o3.g_2.m(iconPadding), p1, 54)

            val boxModifier = androidx.compose.foundation.layout.l_2.h(columnScope.b(modifier, alignment.h()), contentPadding)
            p1.w(733328855)
            val boxPolicy = b1.c_2.h(alignment.l(), false, p1, 0)
            p1.w(-1323940314)
            val boxKeyHash = i_2.a(p1, 0)
            val boxLocalMap = p1.o()
            val boxConstructor = nodeFactory.a()
            val boxUpdate = u2.v_2.b(boxModifier)
            if (p1.j() == null) {
                i_2.c()
            }
            p1.C()
            if (p1.f()) {
                p1.H(boxConstructor)
            } else {
                p1.p()
            }
            val boxUpdater = i3_2.a(p1)
            i3_2.b(boxUpdater, boxPolicy, nodeFactory.e())
            i3_2.b(boxUpdater, boxLocalMap, nodeFactory.g())
            val setBoxKeyHash = nodeFactory.b()
            if (boxUpdater.f() || boxUpdater.x() != boxKeyHash) {
                boxUpdater.q(boxKeyHash)
                boxUpdater.O(boxKeyHash, setBoxKeyHash)
            }
            boxUpdate.x0(f2_2.a(f2_2.b(p1)), p1, 0)
            p1.w(2058660585)
            r1.u_2.a(
                arrayOf<t1_2>(u_2.a().c(z.g(v0_2.a.a(p1, v0_2.b).v()))),
                c_2.b(p1, 824155693, true, DialogTextLambda(gap, buttonPadding, dismissButton, confirmButton)),
                p1,
                48
            )
            // Closes everything opened above in reverse order: four calls for the box, four for
            // the column and three for the outer node. The count must stay equal to the openings.
            p1.N()
            p1.r()
            p1.N()
            p1.N()
            p1.N()
            p1.r()
            p1.N()
            p1.N()
            p1.N()
            p1.r()
            p1.N()
            if (r1.n_2.I())
                r1.n_2.S()
        }
        return a0_2.a
    }

}
