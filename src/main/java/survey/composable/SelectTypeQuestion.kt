/*
 * Renders a single- or multiple-choice survey question as a column of tappable rows, optionally
 * ending with an "other" row that holds a free-text field, and reports every change to the caller.
 * Selection lives in a saveable list of option indices plus a saveable text for the other option.
 * Both the row taps and the text field rewrite that list and then rebuild the full answer through
 * actionChangeAnswer. The answer lists the chosen option values in option order, followed by the
 * other text when the other index is selected.
 */
package survey.composable

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.outlined.CheckBoxOutlineBlank
import androidx.compose.material.icons.outlined.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import app.coupon.ValueWrapper

/**
 * answerIndex is passed back unchanged with every new answer, so the caller knows which question
 * the values belong to. focusManager is cleared when a regular option is tapped, and it is also
 * handed to the text field.
 */
@Composable
fun SelectTypeQuestion(
    initialValues: ArrayList<String>,
    optionValueList: Array<ValueWrapper>,
    isMultiple: Boolean,
    hasOtherOption: Boolean,
    answerIndex: Int,
    actionChangeAnswer: (answerIndex: Int, values: ArrayList<String>) -> Unit,
    focusManager: FocusManager,
) {

    // The index optionValueList.size stands for the free-text "other" option.
    val selectedIndices: MutableState<List<Int>> =
        rememberSaveable {
            // Starts empty; the initialization block below fills it from initialValues on the
            // first composition.
            mutableStateOf(listOf())
        }

    val otherText = rememberSaveable {
        mutableStateOf("")
    }

    // Lets toggleIndex move focus into the other text field; it is attached to that field's
    // modifier further down.
    val focusRequester = remember { FocusRequester() }

    // Adds index if it is absent and removes it if present. In single mode, adding clears earlier
    // picks first, so a radio choice replaces the previous one: with [1] selected, tapping 3 gives
    // [3], and tapping 3 again gives []. Selecting the other index while its text is empty
    // requests focus on the field. The result is sorted, so the order does not depend on tap
    // order.
    fun toggleIndex(index: Int) {
        val mutableOptions = selectedIndices.value.toMutableList()
        if (!selectedIndices.value.contains(index)) {
            if (!isMultiple && selectedIndices.value.isNotEmpty()) {
                mutableOptions.clear()
            }
            mutableOptions.add(index)
            if (index == optionValueList.size && otherText.value.isEmpty()) {
                focusRequester.requestFocus()
            }
        } else {
            mutableOptions.remove(index)
        }
        selectedIndices.value = mutableOptions.toMutableList().apply {
            sort()
        }
        // Rebuilds the whole answer from the new selection. For example, options A, B, C with
        // selection [0, 2, 3] and other text "x" yield [A, C, x].
        actionChangeAnswer.invoke(
            answerIndex, ArrayList(
                optionValueList.mapIndexed { i, valueWrapper ->
                    if (selectedIndices.value.contains(i)) valueWrapper.value else null
                }
                    .filterNotNull().toMutableList().apply {
                        if (selectedIndices.value.contains(optionValueList.size)) add(otherText.value)
                    }
            )
        )
    }

    // Called on every edit of the other field. Typing always selects the other index, clearing the
    // rest in single mode, but it never deselects it, even when the text becomes empty. The list
    // needs no re-sort here: the other index is larger than any option index, so appending it to
    // an already sorted list keeps the order.
    fun updateOtherSelection(newValue: String) {
        val mutableOptions = selectedIndices.value.toMutableList()
        if (!mutableOptions.contains(optionValueList.size)) {
            if (!isMultiple && mutableOptions.isNotEmpty()) {
                mutableOptions.clear()
            }
            mutableOptions.add(optionValueList.size)
        }
        selectedIndices.value = mutableOptions.toList()
        actionChangeAnswer.invoke(
            answerIndex, ArrayList(
                optionValueList.mapIndexed { i, valueWrapper ->
                    if (selectedIndices.value.contains(i)) valueWrapper.value else null
                }
                    .filterNotNull().toMutableList().apply {
                        if (selectedIndices.value.contains(optionValueList.size)) {
                            add(newValue)
                        }
                    }
            )
        )
    }

    // A last initial value that matches no option is the free text of the "other" option. The
    // selection is taken from the initial values once, when this question is shown; later it
    // follows the taps, so "other" with no text yet stays selected.
    val initialized = rememberSaveable { mutableStateOf(false) }
    // Runs during composition rather than in an effect, so the first frame already shows the
    // selection. The saved flag keeps later recompositions, and restored state, from overwriting
    // the user's taps with initialValues again.
    if (!initialized.value) {
    initialized.value = true
    // Each option whose value appears anywhere in initialValues is selected, in option order. For
    // example, options A, B, C with initialValues [B, "free"] give the selection [1, 3] and the
    // other text "free".
    selectedIndices.value = optionValueList.mapIndexed { i, valueWrapper ->
        if (initialValues.contains(valueWrapper.value)) i else null
    }.filterNotNull().toMutableList().apply {
        if (initialValues.isNotEmpty() && initialValues.last() !in optionValueList.map { it.value }) {
            otherText.value = initialValues.last()
            add(optionValueList.size)
        }
    }
    }

    // Runs the toggle first and then clears focus for regular options only. The other row keeps
    // focus, so the focus request that toggleIndex makes on its field is not undone.
    fun selectOption(toggle: () -> Unit, index: Int) {
        toggle()
        if (index < optionValueList.size) focusManager.clearFocus()
    }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Row labels are the option values plus the fixed other label when hasOtherOption is set.
        // This gives the other row the index optionValueList.size, which matches the index used in
        // the selection list.
        optionValueList.map { it.value }
            .toMutableList()
            .apply {
                if (hasOtherOption) add("その他")
            }
            .forEachIndexed { i, s ->
                Surface(
                    onClick = { selectOption({ toggleIndex(i) }, i) },
                    modifier = Modifier
                        .defaultMinSize(minHeight = 56.dp)
                        .fillMaxWidth(),
                    shape = MaterialTheme.shapes.medium,
                    color = MaterialTheme.colorScheme.surfaceContainerHigh,
                ) {
                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.Center,
                    ) {
                        Row(
                            modifier = Modifier.padding(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // isMultiple picks checkbox or radio icon shapes. The Crossfade
                            // animates between the selected and unselected icon whenever this
                            // row's membership in the selection changes.
                            val selected = selectedIndices.value.contains(i)
                            val (selectedLabel, unselectedLabel) = if (isMultiple) {
                                Pair(Icons.Filled.CheckBox, Icons.Outlined.CheckBoxOutlineBlank)
                            } else {
                                Pair(Icons.Filled.RadioButtonChecked, Icons.Outlined.RadioButtonUnchecked)
                            }
                            Crossfade(targetState = selected) { isSelected ->
                                if (isSelected) {
                                    Icon(
                                        selectedLabel,
                                        null,
                                        Modifier.size(32.dp),
                                        MaterialTheme.colorScheme.primaryContainer
                                    )
                                } else {
                                    Icon(
                                        unselectedLabel,
                                        null,
                                        Modifier.size(32.dp),
                                        MaterialTheme.colorScheme.outlineVariant
                                    )
                                }
                            }
                            Text(
                                s,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.titleSmall
                            )
                        }
                        // Only the other row gets the text field. It is shown whether or not that
                        // row is selected, and all four container colors are the same bright
                        // surface, so the field looks alike in every state.
                        if (i == optionValueList.size) {
                            val containerColor = MaterialTheme.colorScheme.surfaceBright
                            AnswerTextField(
                                Modifier
                                    .focusRequester(focusRequester)
                                    .fillMaxWidth()
                                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
                                otherText.value,
                                200,
                                true,
                                "自由に入力",
                                focusManager,
                                TextFieldDefaults.colors(
                                    focusedContainerColor = containerColor,
                                    unfocusedContainerColor = containerColor,
                                    disabledContainerColor = containerColor,
                                    errorContainerColor = containerColor
                                )
                            ) { newValue ->
                                otherText.value = newValue
                                // Stores the text before updating the selection, so state and
                                // answer agree on the same value; each edit also selects the other
                                // option.
                                updateOtherSelection(newValue)
                            }
                        }
                    }
                }
            }
    }
}
