package survey.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * Draws one selectable item for each value from range.first to range.last inclusive, then a row
 * with headLabel and tailLabel. Tapping an item reports through actionChangeAnswer.
 */
@Composable
fun ScaleTypeQuestion(
    initialValue: String,
    range: IntRange,
    headLabel: String,
    tailLabel: String,
    answerIndex: Int,
    actionChangeAnswer: (Int, List<String>) -> Unit
) {
    // The selection state is created once, starting at null, and the same object is read back
    // on later passes.
    val selectedIndex = remember { mutableStateOf<Int?>(null) }
    // Runs on every pass that is not skipped, so the selection is set from initialValue each
    // time, not only when the state is created.
    setIndex(selectedIndex, initialValue.toIntOrNull())
    // The item callback captures actionChangeAnswer and answerIndex, so it is rebuilt when either
    // changes.
    val onItemClick: (Int) -> Unit = remember(actionChangeAnswer, answerIndex) {
        { index -> onScaleItemClick(actionChangeAnswer, answerIndex, selectedIndex, index) }
    }
    val fontSizeDefault = MaterialTheme.typography.titleMedium.fontSize
    // Starts from the titleMedium size. It is read as every item's fontSize, and the layout
    // callback writes the reduced value back here.
    val sharedFontSize = remember { mutableStateOf(fontSizeDefault) }

    // Outer column holding the scale row and the label row.
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Row of selectable scale items.
        Row(
            Modifier.fillMaxWidth().height(IntrinsicSize.Min),
            verticalAlignment = Alignment.Bottom
        ) {
            // An empty range, where the first value is above last, draws no items.
            for (itemValue in range) {
                // For each item, the tap callback is rebuilt only if onItemClick or this item's
                // value changed, so each item reports its own number.
                val onClick = remember(onItemClick, itemValue) { { invokeWithIndex(onItemClick, itemValue) } }
                Surface(
                    onClick = onClick,
                    modifier = Modifier.fillMaxSize().weight(1f),
                    shape = MaterialTheme.shapes.large
                ) {
                    Column(
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Read once per item pass. The layout callback below compares the state
                        // against this captured value.
                        val fontSize = readFontSizeState(sharedFontSize)
                        // Rebuilt whenever fontSize changes, so every new size gets a callback
                        // that holds it.
                        val onTextLayout: (androidx.compose.ui.text.TextLayoutResult) -> Unit = remember(fontSize) {
                            { layoutResult ->
                                // Shrinks the label's font size while its text overflows. Only a
                                // callback whose captured size still equals the state acts, so each
                                // captured size shrinks by at most one step. Example: 20 becomes
                                // 18, and only after the callback is rebuilt does it become 16.2.
                                // The size is one state for all items, so one long label shrinks
                                // every label.
                                if (fontSize == readFontSizeState(sharedFontSize) &&
                                    (layoutResult.didOverflowHeight || layoutResult.didOverflowWidth)) {
                                    val currentSize = readFontSizeState(sharedFontSize)
                                    writeFontSizeState(sharedFontSize, currentSize * 0.9)
                                }
                            }
                        }
                        Text(
                            itemValue.toString(),
                            Modifier.padding(vertical = 4.dp),
                            fontSize = fontSize,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Visible,
                            maxLines = 1,
                            onTextLayout = onTextLayout,
                            style = MaterialTheme.typography.titleMedium.copy(
                                platformStyle = PlatformTextStyle(includeFontPadding = false)
                            )
                        )
                        // A null selection marks no item. Otherwise only the item equal to the
                        // selection is marked.
                        val selected = getIndex(selectedIndex)
                        AnimatedVisibility(
                            selected != null && selected == itemValue,
                            content = ScaleTypeQuestionSingletons.selectedContent()
                        )
                    }
                }
            }
        }

        // Row with the head and tail labels.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                headLabel,
                Modifier.alignByBaseline().fillMaxWidth().weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                tailLabel,
                Modifier.alignByBaseline().fillMaxWidth().weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

private fun invokeWithIndex(onItemClick: (Int) -> Unit, index: Int) {
    onItemClick.invoke(index)
}

private fun getIndex(selectedIndex: MutableState<Int?>): Int? = selectedIndex.value

private fun readFontSizeState(fontSize: MutableState<TextUnit>): TextUnit = fontSize.value

private fun setIndex(selectedIndex: MutableState<Int?>, value: Int?) {
    selectedIndex.value = value
}

private fun writeFontSizeState(fontSize: MutableState<TextUnit>, value: TextUnit) {
    fontSize.value = value
}

// Toggles the selected scale value and reports the new answer.
private fun onScaleItemClick(
    actionChangeAnswer: (Int, List<String>) -> Unit,
    answerIndex: Int,
    selectedIndex: MutableState<Int?>,
    index: Int
) {
    // Tapping the selected value clears it, and tapping any other value selects it. Example: with
    // 3 selected, tapping 3 gives null and reports ""; tapping 5 gives 5 and reports "5".
    val current = getIndex(selectedIndex)
    setIndex(selectedIndex, if (current == null || current != index) index else null)
    // Reads the index after setIndex, so the report reflects the new selection. The list always
    // has exactly one element.
    actionChangeAnswer.invoke(answerIndex, listOf(if (getIndex(selectedIndex) != null) getIndex(selectedIndex).toString() else ""))
}
