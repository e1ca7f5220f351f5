package survey.composable

import android.content.res.Configuration
import android.util.Log
import androidx.compose.ui.e_2
import h2.f1_2
import ls.a0_2
import p1.q1_2
import p1.v0_2
import p1.z
import r1.f2_2
import r1.i3_2
import r1.i_2
import r1.w1_2
import u2.b0_2
import u2.c0_2
import u2.d0_2
import u2.e0_2
import u2.q0_2
import xs.a_2
import xs.p_2
import y1.c_2

/**
 * Dialog for picking a date. Its content is measured against a 360x568 dp reference size
 * and scaled by a factor derived from the current screen size.
 */
fun datePickerDialog(
    onDismissRequest: a_2<a0_2>,
    confirmButton: p_2<r1.l_2, Int, a0_2>,
    modifier: e_2?,
    dismissButton: p_2<r1.l_2, Int, a0_2>?,
    shape: f1_2?,
    tonalElevation: Float,
    properties: androidx.compose.ui.window.g_2?,
    icon: p_2<r1.l_2, Int, a0_2>?,
    content: xs.r_2<b1.e_2, o3.g_2, r1.l_2, Int, a0_2>,
    composer: r1.l_2,
    changed: Int,
    defaults: Int
) {
    // Each parameter owns a three-bit slot in changed and dirty: onDismissRequest at bits 1-3,
    // confirmButton at 4-6, and so on up to content at 25-27. Bit 0 is set only by the
    // re-invocation registered at the end.
    var dirty = changed
    val restartComposer = composer.h(1141484571)
    // A set defaults bit forces the slot to 6. A zero slot in changed is filled with 4 or 2,
    // depending on z(). A non-zero slot from the caller is kept as it is.
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 6 == 0) {
        dirty = (if (restartComposer.z(onDismissRequest)) 4 else 2) or changed
    }
    if (defaults and 2 != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x30 == 0) {
        dirty = dirty or if (restartComposer.z(confirmButton)) 32 else 16
    }
    val modifierDefault = defaults and 4
    var modifierValue = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x180 == 0) {
        dirty = dirty or if (restartComposer.P(modifier)) 256 else 128
    }
    val dismissDefault = defaults and 8
    var dismissValue = dismissButton
    if (dismissDefault != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0xc00 == 0) {
        dirty = dirty or if (restartComposer.z(dismissButton)) 2048 else 1024
    }
    var shapeValue = shape
    // Unlike the other parameters, a defaulted shape or elevation gets slot value 2 here rather
    // than 6. The slot is cleared again once the default is resolved below.
    if (changed and 0x6000 == 0) {
        dirty = dirty or if (defaults and 0x10 == 0 && restartComposer.P(shape)) 16384 else 8192
    }
    var elevation = tonalElevation
    if (0x30000 and changed == 0) {
        dirty = dirty or if (defaults and 0x20 == 0 && restartComposer.b(tonalElevation)) 131072 else 65536
    }
    val propertiesDefault = defaults and 0x40
    var propertiesValue = properties
    if (propertiesDefault != 0) {
        dirty = dirty or 0x180000
    } else if (0x180000 and changed == 0) {
        dirty = dirty or if (restartComposer.P(properties)) 1048576 else 524288
    }
    val iconDefault = defaults and 0x80
    if (iconDefault != 0) {
        dirty = dirty or 0xc00000
    } else if (changed and 0xc00000 == 0) {
        dirty = dirty or if (restartComposer.z(icon)) 8388608 else 4194304
    }
    if (defaults and 0x100 != 0) {
        dirty = dirty or 0x6000000
    } else if (changed and 0x6000000 == 0) {
        dirty = dirty or if (restartComposer.z(content)) 67108864 else 33554432
    }
    val iconValue: p_2<r1.l_2, Int, a0_2>?
    if (dirty and 0x2492493 == 38347922 && restartComposer.i()) {
        restartComposer.G()
        iconValue = icon
    } else {
        restartComposer.A()
        // On the re-invocation the arguments are the values resolved in the earlier pass, so
        // defaults are not computed again. Only the shape and elevation slots are cleared, as on
        // the default path.
        if (changed and 1 != 0 && !restartComposer.J()) {
            restartComposer.G()
            if (defaults and 0x10 != 0) {
                dirty = dirty and 0xe000.inv()
            }
            if (defaults and 0x20 != 0) {
                dirty = dirty and 0x70000.inv()
            }
            iconValue = icon
        } else {
            if (modifierDefault != 0) {
                modifierValue = e_2.a_5
            }
            if (dismissDefault != 0) {
                dismissValue = null
            }
            if (defaults and 0x10 != 0) {
                shapeValue = z.a.d(restartComposer, 6)
                // Clearing the slot keeps the computed default shape from being reported onward as
                // a caller value.
                dirty = dirty and 0xe000.inv()
            }
            if (defaults and 0x20 != 0) {
                elevation = z.a.e()
                dirty = dirty and 0x70000.inv()
            }
            if (propertiesDefault != 0) {
                propertiesValue = androidx.compose.ui.window.g_2(false, false, null, false, false, 23, null)
            }
            // With the icon bit set in defaults, the icon is dropped even if one was passed.
            iconValue = if (iconDefault != 0) null else icon
        }
        restartComposer.s()
        if (r1.n_2.I()) {
            r1.n_2.T(
                1141484571,
                dirty,
                -1,
                "com.example.app.ui.survey.composable.SurveyDatePickerDialog (SurveyDatePickerDialog.kt:52)"
            )
        }
        val spacing = 8f
        val bottomPadding = o3.g_2.u(spacing)
        val contentPadding = androidx.compose.foundation.layout.l_2.e(0.0f, 0.0f, o3.g_2.u(6f), bottomPadding, 3, null)
        val gap = o3.g_2.u(spacing)
        val buttonPadding = o3.g_2.u(12f)
        val configuration = restartComposer.Q(androidx.compose.ui.platform.b0_2.f()) as Configuration
        val screenWidthDp = configuration.screenWidthDp
        val screenHeightDp = configuration.screenHeightDp
        // Factors relative to the 360x568 dp reference size
        val scales = arrayOf(1.0f, screenWidthDp.toFloat() / 360, screenHeightDp.toFloat() / 568)
        val scale = ms.n_2.S(scales)
        Log.i("Survey", "DatePickerDialog scale=[$scale]")
        val dialogModifier = androidx.compose.foundation.layout.q_2.t(modifierValue, null, false, 3, null)
        val dialogShape = shapeValue
        val dialogElevation = elevation
        val dialogIcon = iconValue
        val dialogDismissButton = dismissValue
        p1.c_2.a(
            onDismissRequest,
            dialogModifier,
            propertiesValue,
            c_2.b(restartComposer, -468250907, true, object : p_2<r1.l_2, Int, a0_2> {
                override fun invoke(surfaceComposer: r1.l_2, surfaceChanged: Int): a0_2 {
                    // Low bits equal to 2 mean bit 0 is clear and the only slot reads 2. Only
                    // then, with i() true, is the surface body skipped.
                    if (surfaceChanged and 3 == 2 && surfaceComposer.i()) {
                        surfaceComposer.G()
                    } else {
                        if (r1.n_2.I()) {
                            r1.n_2.T(
                                -468250907,
                                surfaceChanged,
                                -1,
                                "com.example.app.ui.survey.composable.SurveyDatePickerDialog.<anonymous> (SurveyDatePickerDialog.kt:78)"
                            )
                        }
                        // 12582912 is 0xc00000, slot value 6 for the eighth argument, which is the
                        // content lambda built here. 105 sets bits 0, 3, 5 and 6, marking the null
                        // and zero arguments at those positions as defaulted.
                        q1_2.a(
                            null,
                            dialogShape,
                            v0_2.a.a(surfaceComposer, v0_2.b).A(),
                            0L,
                            dialogElevation,
                            0.0f,
                            null,
                            c_2.b(
                                surfaceComposer,
                                -1925178624,
                                true,
                                DialogContentLambda(
                                    scale,
                                    dialogIcon,
                                    content,
                                    contentPadding,
                                    gap,
                                    buttonPadding,
                                    dialogDismissButton,
                                    confirmButton,
                                    360,
                                    568
                                )
                            ),
                            surfaceComposer,
                            12582912,
                            105
                        )
                        if (r1.n_2.I()) {
                            r1.n_2.S()
                        }
                    }
                    return a0_2.a
                }
            }),
            restartComposer,
            dirty and 0xe or 0xc00 or (dirty shr 12 and 0x380),
            0
        )
        if (r1.n_2.I()) {
            r1.n_2.S()
        }
    }
    // The lambda captures the resolved values rather than the raw parameters and sets bit 0 of
    // changed. A re-run can therefore keep those values instead of resolving defaults again.
    val scope = restartComposer.l()
    if (scope != null) {
        val restartModifier = modifierValue
        val restartDismissButton = dismissValue
        val restartShape = shapeValue
        val restartElevation = elevation
        val restartProperties = propertiesValue
        val restartIcon = iconValue
        scope.a { nextComposer: r1.l_2, _: Int ->
            datePickerDialog(
                onDismissRequest,
                confirmButton,
                restartModifier,
                restartDismissButton,
                restartShape,
                restartElevation,
                restartProperties,
                restartIcon,
                content,
                nextComposer,
                w1_2.a(changed or 1),
                defaults
            )
            a0_2.a
        }
    }
}

/**
 * Lays out its children in rows, starting a new row whenever the next child would exceed
 * the maximum width. Children in a row are separated by [mainAxisSpacing], rows by
 * [crossAxisSpacing].
 */
internal fun AlertDialogFlowRow(
    mainAxisSpacing: Float,
    crossAxisSpacing: Float,
    content: p_2<r1.l_2, Int, a0_2>,
    composer: r1.l_2,
    changed: Int
) {
    val restartComposer = composer.h(413524461)
    var dirty = changed
    // Same three-bit slots: mainAxisSpacing at bits 1-3, crossAxisSpacing at 4-6, content at 7-9.
    if (changed and 6 == 0) {
        dirty = (if (restartComposer.b(mainAxisSpacing)) 4 else 2) or changed
    }
    if (changed and 0x30 == 0) {
        dirty = dirty or if (restartComposer.b(crossAxisSpacing)) 32 else 16
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or if (restartComposer.z(content)) 256 else 128
    }
    // 0x93 selects bit 0 and the low bit of each slot; 146 is that pattern without bit 0.
    if (dirty and 0x93 == 146 && restartComposer.i()) {
        restartComposer.G()
    } else {
        if (r1.n_2.I()) {
            r1.n_2.T(
                413524461,
                dirty,
                -1,
                "com.example.app.ui.survey.composable.AlertDialogFlowRow (SurveyDatePickerDialog.kt:170)"
            )
        }
        restartComposer.w(-1633490746)
        // The measure policy reads only the two spacings, so it is rebuilt when either slot holds
        // 4. A change to content alone keeps the cached policy.
        val invalid = (dirty and 0xe == 4) or (dirty and 0x70 == 32)
        var policy = restartComposer.x()
        if (invalid || policy == r1.l_2.a.a()) {
            policy = object : c0_2 {

                // Children go into rows greedily, in list order. Each child is measured with the
                // incoming constraints unchanged. A child wider than the maximum still gets a row
                // of its own, and that row overflows.
                override fun b(measureScope: e0_2, measurables: List<b0_2>, constraints: Long): d0_2 {
                    val rows = ArrayList<List<q0_2>>()
                    val rowHeights = ArrayList<Int>()
                    val rowYPositions = ArrayList<Int>()

                    var maxRowWidth = 0
                    var totalHeight = 0

                    val currentRow = ArrayList<q0_2>()
                    var currentRowWidth = 0
                    var currentRowHeight = 0

                    // An empty row always accepts the item. Example: max width 300 px, row width
                    // 200, spacing 8 px and an item of 100 give 308 > 300, so a new row starts.
                    fun fitsInRow(item: q0_2): Boolean {
                        return currentRow.isEmpty() ||
                            currentRowWidth + measureScope.c0(mainAxisSpacing) + item.F0() <= o3.b_2.n(constraints)
                    }

                    // Cross spacing is added before every row except the first, so the stored y is
                    // the row top after the gap. Example: two rows of 40 px with 12 px spacing
                    // give y 0 and 52, and a total of 92.
                    fun finishRow() {
                        if (rows.isNotEmpty()) {
                            totalHeight += measureScope.c0(crossAxisSpacing)
                        }
                        rows.add(currentRow.toList())
                        rowHeights.add(currentRowHeight)
                        rowYPositions.add(totalHeight)
                        totalHeight += currentRowHeight
                        maxRowWidth = Math.max(maxRowWidth, currentRowWidth)
                        currentRow.clear()
                        currentRowWidth = 0
                        currentRowHeight = 0
                    }

                    for (measurable in measurables) {
                        val placeable = measurable.S(constraints)

                        if (!fitsInRow(placeable)) finishRow()

                        if (currentRow.isNotEmpty())
                            currentRowWidth += measureScope.c0(mainAxisSpacing)

                        currentRow.add(placeable)
                        currentRowWidth += placeable.F0()
                        currentRowHeight = Math.max(currentRowHeight, placeable.z0())
                    }

                    // Flushes the last row. With no children nothing is recorded, and the size
                    // falls back to the minimum constraints.
                    if (currentRow.isNotEmpty()) finishRow()

                    // The layout is never smaller than the minimum constraints. It can exceed the
                    // maximum width when a single child does.
                    val layoutWidth = Math.max(maxRowWidth, o3.b_2.p(constraints))
                    val layoutHeight = Math.max(totalHeight, o3.b_2.o(constraints))

                    return e0_2.o0(measureScope, layoutWidth, layoutHeight, null, { placementScope: q0_2.a_2 ->
                        rows.forEachIndexed { rowIndex, row ->
                            val sizes = IntArray(row.size)
                            // Every size except the last includes the following spacing, so the
                            // returned positions keep mainAxisSpacing between neighbours within
                            // layoutWidth.
                            for (index in 0 until row.size) {
                                sizes[index] = row[index].F0() +
                                    if (index < row.lastIndex) measureScope.c0(mainAxisSpacing) else 0
                            }
                            val arrangement = androidx.compose.foundation.layout.b_2.a.c()
                            val positions = IntArray(row.size)
                            arrangement.b(measureScope, layoutWidth, sizes, measureScope.layoutDirection, positions)

                            // All items of a row share its top y, so shorter items are not
                            // vertically centred.
                            row.forEachIndexed { index, placeable ->
                                q0_2.a_2.n(placementScope, placeable, positions[index], rowYPositions[rowIndex], 0.0f, 4, null)
                            }
                        }
                        a0_2.a
                    }, 4, null)
                }
            }
            restartComposer.q(policy)
        }
        val measurePolicy = policy as c0_2
        restartComposer.N()
        restartComposer.w(-1323940314)
        val modifier = e_2.a_5
        val compositeKeyHash = i_2.a(restartComposer, 0)
        val localMap = restartComposer.o()
        val nodeFactory = w2.g_2.k1
        val constructor = nodeFactory.a()
        val skippableUpdate = u2.v_2.b(modifier)
        // Moves the content slot from bits 7-9 to 10-12 and adds 6; the call to content shifts it
        // back to bits 1-3. Example: slot value 4 is 256 in dirty, becomes 2048 here, and content
        // receives 4.
        val contentChanged = (dirty shr 6 and 0xe) shl 9 and 0x1c00 or 6
        if (restartComposer.j() == null) {
            i_2.c()
        }
        restartComposer.C()
        if (restartComposer.f()) {
            restartComposer.H(constructor)
        } else {
            restartComposer.p()
        }
        val updater = i3_2.a(restartComposer)
        i3_2.b(updater, measurePolicy, nodeFactory.e())
        i3_2.b(updater, localMap, nodeFactory.g())
        val setCompositeKeyHash = nodeFactory.b()
        if (updater.f() || updater.x() != compositeKeyHash) {
            updater.q(compositeKeyHash)
            updater.O(compositeKeyHash, setCompositeKeyHash)
        }
        skippableUpdate.x0(f2_2.a(f2_2.b(restartComposer)), restartComposer, 0)
        restartComposer.w(2058660585)
        content.invoke(restartComposer, contentChanged shr 9 and 0xe)
        restartComposer.N()
        restartComposer.r()
        restartComposer.N()
        if (r1.n_2.I()) {
            r1.n_2.S()
        }
    }
    val scope = restartComposer.l()
    // Re-invokes with the same arguments and with bit 0 of changed set.
    if (scope != null) {
        scope.a { nextComposer: r1.l_2, _: Int ->
            AlertDialogFlowRow(mainAxisSpacing, crossAxisSpacing, content, nextComposer, w1_2.a(changed or 1))
            a0_2.a
        }
    }
}
