package survey.composable

import androidx.compose.ui.e_2
import b1.d0_2
import b1.e0_2
import c3.w_2
import util.range.i_2
import n3.j_2
import n3.t_2
import o3.s_2
import p1.a2_2
import p1.q1_2
import p1.v0_2
import r1.f2_2
import r1.g1_2
import r1.i3_2
import r1.l_2
import r1.n_2
import r1.w1_2
import y1.c_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Draws one selectable item for each value from range.j() to range.k() inclusive, then a row with
 * headLabel and tailLabel. Tapping an item reports through actionChangeAnswer.
 */
@Suppress("UNCHECKED_CAST")
fun ScaleTypeQuestion(
    initialValue: String,
    range: i_2,
    headLabel: String,
    tailLabel: String,
    color: Int,
    actionChangeAnswer: Function2<Int, List<String>, Unit>,
    composer: l_2,
    changed: Int
) {
    var changedFlags = changed
    val currentComposer = composer.h(957426158)
    // Each parameter owns a three-bit slot in changed: initialValue 0x6, range 0x30, headLabel
    // 0x180, tailLabel 0xc00, color 0x6000, actionChangeAnswer 0x30000. An empty slot is filled by
    // comparison. The higher bit (4, 32, 256…) means different and the lower (2, 16, 128…) means
    // same.
    if ((changed and 6) == 0) {
        changedFlags = (if (currentComposer.P(initialValue)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        changedFlags = changedFlags or (if (currentComposer.z(range)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        changedFlags = changedFlags or (if (currentComposer.P(headLabel)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        changedFlags = changedFlags or (if (currentComposer.P(tailLabel)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        changedFlags = changedFlags or (if (currentComposer.d(color)) 16384 else 8192)
    }
    val dirty = if ((0x30000 and changed) == 0) {
        changedFlags or (if (currentComposer.z(actionChangeAnswer)) 131072 else 65536)
    } else {
        changedFlags
    }
    // 0x12493 is 74899, and 74898 is every "same" bit with bit 0 clear. Example: all unchanged
    // gives 2+16+128+1024+8192+65536 = 74898, so the body may be skipped. If initialValue differs,
    // 4 replaces 2, the mask gives 74896, and the body runs.
    if ((0x12493 and dirty) == 74898 && currentComposer.i()) {
        currentComposer.G()
    } else {
        if (n_2.I()) {
            n_2.T(
                957426158,
                dirty,
                -1,
                "jp.lanlebex.card.ui.survey.composable.ScaleTypeQuestion (ScaleTypeQuestion.kt:42)"
            )
        }
        currentComposer.w(1849434622)
        // The selection state is created once, starting at null, and the same object is read back
        // on later passes.
        var selectedIndexValue = currentComposer.x()
        val composerCompanion = l_2.a
        if (selectedIndexValue == composerCompanion.a()) {
            selectedIndexValue = r1.v2_2.j(null, null, 2, null)
            currentComposer.q(selectedIndexValue)
        }
        // The unchecked cast relies on this slot holding only the object stored at 227.
        val selectedIndex = selectedIndexValue as g1_2<Int?>
        currentComposer.N()
        // Runs on every pass that is not skipped, so the selection is set from initialValue each
        // time, not only when the state is created.
        setIndex(selectedIndex, gt.o_2.m(initialValue))
        currentComposer.w(-1746271574)
        // The item callback captures actionChangeAnswer and color, so it is rebuilt when either
        // slot reads "different": 131072 under 0x70000, or 16384 under 0xe000.
        val invalid = ((0x70000 and dirty) == 131072) or ((0xe000 and dirty) == 16384)
        var onItemClickValue = currentComposer.x()
        if (invalid || onItemClickValue == composerCompanion.a()) {
            onItemClickValue = object : Function1<Int, Unit> {
                override fun invoke(index: Int) {
                    onScaleItemClick(actionChangeAnswer, color, selectedIndex, index)
                }
            }
            currentComposer.q(onItemClickValue)
        }
        val onItemClick = onItemClickValue as Function1<Int, Unit>
        currentComposer.N()
        val colorItemDefault = v0_2.a.c(currentComposer, v0_2.b).p().M().k()
        currentComposer.w(1849434622)
        var selectedColorValue = currentComposer.x()
        if (selectedColorValue == composerCompanion.a()) {
            // Starts from colorItemDefault. Its k() is later read as every item's fontSize, and
            // the layout callback writes the reduced value back here.
            selectedColorValue = r1.v2_2.j(o3.r_2.b(colorItemDefault), null, 2, null)
            currentComposer.q(selectedColorValue)
        }
        val selectedColor = selectedColorValue as g1_2<o3.r_2>
        currentComposer.N()

        // Outer column holding the scale row and the label row.
        val arrangement = androidx.compose.foundation.layout.b_2.a
        val columnArrangement = arrangement.n(o3.g_2.u(4))
        val alignment = c2.b_2.a
        val columnAlignment = alignment.f()
        currentComposer.w(-483455358)
        val modifierCompanion = e_2.a_5
        val columnMeasurePolicy = androidx.compose.foundation.layout.e_2.a(columnArrangement, columnAlignment, currentComposer, 54)
        currentComposer.w(-1323940314)
        val columnKeyHash = r1.i_2.a(currentComposer, 0)
        val columnLocalMap = currentComposer.o()
        val nodeCompanion = w2.g_2.k1
        val columnFactory = nodeCompanion.a()
        val columnContent = u2.v_2.b(modifierCompanion)
        if (currentComposer.j() == null) {
            r1.i_2.c()
        }
        currentComposer.C()
        if (currentComposer.f()) {
            currentComposer.H(columnFactory)
        } else {
            currentComposer.p()
        }
        val columnUpdater = i3_2.a(currentComposer)
        i3_2.b(columnUpdater, columnMeasurePolicy, nodeCompanion.e())
        i3_2.b(columnUpdater, columnLocalMap, nodeCompanion.g())
        val columnSetKeyHash = nodeCompanion.b()
        // The key hash is written only when the stored one differs or columnUpdater.f() is true.
        if (columnUpdater.f() || columnUpdater.x() != columnKeyHash) {
            columnUpdater.q(columnKeyHash)
            columnUpdater.O(columnKeyHash, columnSetKeyHash)
        }
        columnContent.invoke(f2_2.a(f2_2.b(currentComposer)), currentComposer, 0)
        currentComposer.w(2058660585)
        val columnScope = b1.f_2.a

        // Row of selectable scale items.
        val scaleRowModifier = b1.n_2.a(androidx.compose.foundation.layout.q_2.h(modifierCompanion, 0.0f, 1, null), b1.p_2.Min)
        val scaleRowAlignment = alignment.a()
        currentComposer.w(693286680)
        val scaleRowMeasurePolicy = androidx.compose.foundation.layout.o_2.a(arrangement.f(), scaleRowAlignment, currentComposer, 48)
        currentComposer.w(-1323940314)
        val scaleRowKeyHash = r1.i_2.a(currentComposer, 0)
        val scaleRowLocalMap = currentComposer.o()
        val scaleRowFactory = nodeCompanion.a()
        val scaleRowContent = u2.v_2.b(scaleRowModifier)
        if (currentComposer.j() == null) {
            r1.i_2.c()
        }
        currentComposer.C()
        if (currentComposer.f()) {
            currentComposer.H(scaleRowFactory)
        } else {
            currentComposer.p()
        }
        val scaleRowUpdater = i3_2.a(currentComposer)
        i3_2.b(scaleRowUpdater, scaleRowMeasurePolicy, nodeCompanion.e())
        i3_2.b(scaleRowUpdater, scaleRowLocalMap, nodeCompanion.g())
        val scaleRowSetKeyHash = nodeCompanion.b()
        if (scaleRowUpdater.f() || scaleRowUpdater.x() != scaleRowKeyHash) {
            scaleRowUpdater.q(scaleRowKeyHash)
            scaleRowUpdater.O(scaleRowKeyHash, scaleRowSetKeyHash)
        }
        scaleRowContent.invoke(f2_2.a(f2_2.b(currentComposer)), currentComposer, 0)
        currentComposer.w(2058660585)
        val scaleRowScope = e0_2.a
        currentComposer.w(58651478)
        var value = range.j()
        val last = range.k()
        // An empty range, where the first value is above last, draws no items.
        if (value <= last) {
            while (true) {
                currentComposer.w(-1633490746)
                // For each item, the tap callback is rebuilt only if onItemClick or this item's
                // value changed. clickedValue is a copy, so each item reports its own number.
                val clickChanged = currentComposer.P(onItemClick) or currentComposer.d(value)
                var onClickValue = currentComposer.x()
                if (clickChanged || onClickValue == l_2.a.a()) {
                    val clickedValue = value
                    onClickValue = object : Function0<Unit> {
                        override fun invoke() {
                            invokeWithIndex(onItemClick, clickedValue)
                        }
                    }
                    currentComposer.q(onClickValue)
                }
                val onClick = onClickValue as Function0<Unit>
                currentComposer.N()
                val itemValue = value
                q1_2.c(
                    onClick,
                    d0_2.c(scaleRowScope, androidx.compose.foundation.layout.q_2.f(e_2.a_5, 0.0f, 1, null), 1.0f, false, 2, null),
                    false,
                    v0_2.a.b(currentComposer, v0_2.b).e(),
                    0L,
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    null,
                    c_2.b(currentComposer, -520741899, true, object : Function2<l_2, Int, Unit> {
                        override fun invoke(itemComposer: l_2, itemChanged: Int) {
                            if ((itemChanged and 3) == 2 && itemComposer.i()) {
                                itemComposer.G()
                            } else {
                                if (n_2.I()) {
                                    n_2.T(
                                        -520741899,
                                        itemChanged,
                                        -1,
                                        "jp.lanlebex.card.ui.survey.composable.ScaleTypeQuestion.<anonymous>.<anonymous>.<anonymous> (ScaleTypeQuestion.kt:88)"
                                    )
                                }
                                val itemArrangement = androidx.compose.foundation.layout.b_2.a.d()
                                val itemAlignment = c2.b_2.a.f()
                                itemComposer.w(-483455358)
                                val itemModifierCompanion = e_2.a_5
                                val itemMeasurePolicy = androidx.compose.foundation.layout.e_2.a(itemArrangement, itemAlignment, itemComposer, 54)
                                itemComposer.w(-1323940314)
                                val itemKeyHash = r1.i_2.a(itemComposer, 0)
                                val itemLocalMap = itemComposer.o()
                                val itemNodeCompanion = w2.g_2.k1
                                val itemFactory = itemNodeCompanion.a()
                                val itemContent = u2.v_2.b(itemModifierCompanion)
                                if (itemComposer.j() == null) {
                                    r1.i_2.c()
                                }
                                itemComposer.C()
                                if (itemComposer.f()) {
                                    itemComposer.H(itemFactory)
                                } else {
                                    itemComposer.p()
                                }
                                val itemUpdater = i3_2.a(itemComposer)
                                i3_2.b(itemUpdater, itemMeasurePolicy, itemNodeCompanion.e())
                                i3_2.b(itemUpdater, itemLocalMap, itemNodeCompanion.g())
                                val itemSetKeyHash = itemNodeCompanion.b()
                                if (itemUpdater.f() || itemUpdater.x() != itemKeyHash) {
                                    itemUpdater.q(itemKeyHash)
                                    itemUpdater.O(itemKeyHash, itemSetKeyHash)
                                }
                                itemContent.invoke(f2_2.a(f2_2.b(itemComposer)), itemComposer, 0)
                                itemComposer.w(2058660585)
                                val itemColumnScope = b1.f_2.a
                                // Read once per item pass. The layout callback below compares the
                                // state against this captured value.
                                val fontSize = readColorState(selectedColor)
                                val labelModifier = androidx.compose.foundation.layout.l_2.k(itemModifierCompanion, 0.0f, o3.g_2.u(4), 1, null)
                                val label = itemValue.toString()
                                val labelStyle = c3.g0_2.e(
                                    v0_2.a.c(itemComposer, v0_2.b).p(), 0L, 0L, null, null, null, null,
                                    null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null,
                                    w_2(false), null, null, null, null, 16252927, null
                                )
                                val centerAlign = j_2.b.a()
                                val overflow = t_2.a.c()
                                val textAlign = j_2.g(centerAlign)
                                itemComposer.w(-1633490746)
                                val fontSizeChanged = itemComposer.e(fontSize)
                                var onTextLayoutValue = itemComposer.x()
                                // Rebuilt whenever fontSize changes, so every new size gets a
                                // callback that holds it.
                                if (fontSizeChanged || onTextLayoutValue == l_2.a.a()) {
                                    onTextLayoutValue = object : Function1<c3.c0_2, Unit> {
                                        // Shrinks the label's font size while its text overflows.
                                        override fun invoke(layoutResult: c3.c0_2) {
                                            // Only a callback whose captured size still equals the
                                            // state acts, so each captured size shrinks by at most
                                            // one step. Example: 20 becomes 18, and only after the
                                            // callback is rebuilt does it become 16.2.
                                            // selectedColor is one state for all items, so one
                                            // long label shrinks every label.
                                            if (o3.r_2.e(fontSize, readColorState(selectedColor)) && (layoutResult.e() || layoutResult.f())) {
                                                val currentSize = readColorState(selectedColor)
                                                s_2.b(currentSize)
                                                writeColorState(selectedColor, s_2.h(o3.r_2.f(currentSize), (o3.r_2.h(currentSize) * 0.9).toFloat()))
                                            }
                                        }
                                    }
                                    itemComposer.q(onTextLayoutValue)
                                }
                                val onTextLayout = onTextLayoutValue as Function1<c3.c0_2, Unit>
                                itemComposer.N()
                                a2_2.b(
                                    label, labelModifier, 0L, fontSize, null, null, null, 0L, null, textAlign, 0L, overflow, false, 1, 0,
                                    onTextLayout, labelStyle, itemComposer, 48, 3120, 22004
                                )
                                // A null selection marks no item. Otherwise only the item equal to
                                // the selection is marked.
                                val selected = getIndex(selectedIndex)
                                w0.o_2.a(
                                    selected != null && selected == itemValue, null, null, null,
                                    ScaleTypeQuestionSingletons.selectedContent(), itemComposer, 24576, 14
                                )
                                itemComposer.N()
                                itemComposer.r()
                                itemComposer.N()
                                itemComposer.N()
                                if (n_2.I()) {
                                    n_2.S()
                                }
                            }
                        }
                    }),
                    currentComposer,
                    0,
                    6,
                    1012
                )
                // Stops on last before incrementing, so value never steps past last, even when
                // last is the largest Int.
                if (value == last) {
                    break
                }
                value++
            }
        }
        currentComposer.N()
        currentComposer.N()
        currentComposer.r()
        currentComposer.N()
        currentComposer.N()

        // Row with the head and tail labels.
        val labelRowModifierCompanion = e_2.a_5
        val labelRowModifier = androidx.compose.foundation.layout.q_2.h(labelRowModifierCompanion, 0.0f, 1, null)
        val labelRowArrangement = androidx.compose.foundation.layout.b_2.a.n(o3.g_2.u(8))
        currentComposer.w(693286680)
        val labelRowMeasurePolicy = androidx.compose.foundation.layout.o_2.a(labelRowArrangement, c2.b_2.a.j(), currentComposer, 6)
        currentComposer.w(-1323940314)
        val labelRowKeyHash = r1.i_2.a(currentComposer, 0)
        val labelRowLocalMap = currentComposer.o()
        val labelRowNodeCompanion = w2.g_2.k1
        val labelRowFactory = labelRowNodeCompanion.a()
        val labelRowContent = u2.v_2.b(labelRowModifier)
        if (currentComposer.j() == null) {
            r1.i_2.c()
        }
        currentComposer.C()
        if (currentComposer.f()) {
            currentComposer.H(labelRowFactory)
        } else {
            currentComposer.p()
        }
        val labelRowUpdater = i3_2.a(currentComposer)
        i3_2.b(labelRowUpdater, labelRowMeasurePolicy, labelRowNodeCompanion.e())
        i3_2.b(labelRowUpdater, labelRowLocalMap, labelRowNodeCompanion.g())
        val labelRowSetKeyHash = labelRowNodeCompanion.b()
        if (labelRowUpdater.f() || labelRowUpdater.x() != labelRowKeyHash) {
            labelRowUpdater.q(labelRowKeyHash)
            labelRowUpdater.O(labelRowKeyHash, labelRowSetKeyHash)
        }
        labelRowContent.invoke(f2_2.a(f2_2.b(currentComposer)), currentComposer, 0)
        currentComposer.w(2058660585)
        val labelRowScope: d0_2 = e0_2.a
        val headModifier = d0_2.c(
            labelRowScope,
            androidx.compose.foundation.layout.q_2.h(labelRowScope.b(labelRowModifierCompanion), 0.0f, 1, null),
            1.0f,
            false,
            2,
            null
        )
        val theme = v0_2.a
        val themeStable = v0_2.b
        val headStyle = theme.c(currentComposer, themeStable).d()
        val headColor = theme.a(currentComposer, themeStable).q()
        // (dirty shr 6) and 0xe moves headLabel's slot down to bits 1–3. For example, 256 shr 6 =
        // 4 and 128 shr 6 = 2.
        a2_2.b(
            headLabel, headModifier, headColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headStyle,
            currentComposer, (dirty shr 6) and 0xe, 0, 65528
        )
        val tailModifier = d0_2.c(
            labelRowScope,
            androidx.compose.foundation.layout.q_2.h(labelRowScope.b(labelRowModifierCompanion), 0.0f, 1, null),
            1.0f,
            false,
            2,
            null
        )
        val tailStyle = theme.c(currentComposer, themeStable).d()
        // Same as for the head label, using tailLabel's 0xc00 slot: 2048 shr 9 = 4 and 1024 shr 9
        // = 2.
        a2_2.b(
            tailLabel, tailModifier, theme.a(currentComposer, themeStable).q(), 0L, null, null, null, 0L, null, j_2.g(j_2.b.b()), 0L, 0, false, 0, 0,
            null, tailStyle, currentComposer, (dirty shr 9) and 0xe, 0, 65016
        )
        currentComposer.N()
        currentComposer.r()
        currentComposer.N()
        currentComposer.N()
        currentComposer.N()
        currentComposer.r()
        currentComposer.N()
        currentComposer.N()
        if (n_2.I()) {
            n_2.S()
        }
    }
    val endRestartGroup = currentComposer.l()
    if (endRestartGroup != null) {
        // Re-runs with the same arguments and the caller's original changed with bit 0 set, passed
        // through w1_2.a. dirty is not passed on.
        endRestartGroup.a { nextComposer: l_2, _: Int ->
            ScaleTypeQuestion(
                initialValue,
                range,
                headLabel,
                tailLabel,
                color,
                actionChangeAnswer,
                nextComposer,
                w1_2.a(changed or 1)
            )
        }
    }
}

private fun invokeWithIndex(onItemClick: Function1<Int, Unit>, index: Int) {
    onItemClick.invoke(index)
}

private fun getIndex(selectedIndex: g1_2<Int?>): Int? = selectedIndex.value

/**
 * readColorState returns k() and writeColorState wraps the value with o3.r_2.b, so the pair
 * round-trips the Long.
 */
private fun readColorState(selectedColor: g1_2<o3.r_2>): Long = selectedColor.value.k()

private fun setIndex(selectedIndex: g1_2<Int?>, value: Int?) {
    selectedIndex.value = value
}

private fun writeColorState(selectedColor: g1_2<o3.r_2>, value: Long) {
    selectedColor.value = o3.r_2.b(value)
}

// Toggles the selected scale value and reports the new answer.
private fun onScaleItemClick(
    actionChangeAnswer: Function2<Int, List<String>, Unit>,
    color: Int,
    selectedIndex: g1_2<Int?>,
    index: Int
) {
    // Tapping the selected value clears it, and tapping any other value selects it. Example: with
    // 3 selected, tapping 3 gives null and reports ""; tapping 5 gives 5 and reports "5".
    val current = getIndex(selectedIndex)
    setIndex(selectedIndex, if (current == null || current != index) index else null)
    // Reads the index after setIndex, so the report reflects the new selection. The array handed
    // to ms.u_2.h always has exactly one element.
    actionChangeAnswer.invoke(color, ms.u_2.h(arrayOf(if (getIndex(selectedIndex) != null) getIndex(selectedIndex).toString() else "")))
}
