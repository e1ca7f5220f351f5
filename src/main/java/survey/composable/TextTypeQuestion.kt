/*
 * Renders a survey free-text answer field. TextTypeQuestion keeps the text in remembered state,
 * picks a limit of 200 or 2000 characters, and sends each edit to the caller's callback and back
 * into that state. AnswerTextField turns line breaks into spaces for single-line fields, shows a
 * warning row once the text passes the limit, and clears focus on IME Done.
 * clearFocusOnKeyboardDismiss also clears focus when the keyboard hides after appearing.
 * placeWithConstraints collapses the warning icon to zero size when its width is unbounded.
 */
package survey.composable

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

// テキストのアンケートで使用するコンポーザブル

@Composable
fun TextTypeQuestion(
    initialValue: String, // 入力欄の初期値。
    isLongAnswer: Boolean, // 長文を選択した場合はtrue、単一行を選択した場合はfalse
    maxLength: Int,
    actionChangeAnswer: (Int, List<String>) -> Unit,// アンケートの回答を確定した時のイベント
    focusManager: FocusManager
) {
    val (text, setText) = remember { mutableStateOf("") }
    // Called during every composition, so the remembered text is set back to initialValue whenever
    // this function recomposes.
    setText(initialValue)

    // 文字数制限数
    // 単一行→200文字まで。複数行(長文)→2000文字まで。
    val limitLength = if (isLongAnswer) 2000 else 200

    // The field's limit is limitLength, chosen by isLongAnswer; the maxLength parameter is only
    // forwarded to actionChangeAnswer.
    AnswerTextField(
        modifier = Modifier.fillMaxWidth(),
        text,
        limitLength,
        !isLongAnswer,
        "回答を入力",
        focusManager,
        onValueChange = { newTextValue ->
            actionChangeAnswer(maxLength, listOf(newTextValue))
            setText(newTextValue)
        }
    )
}

@Composable
fun AnswerTextField(
    modifier: Modifier,
    textValue: String, // 入力欄の値
    maxLength: Int, // 入力欄の最大文字数
    singleLine: Boolean, // 行の数を1行のみにする場合はTrue, 制限なしの場合はFalse
    placeholder: String,
    focusManager: FocusManager,
    colors: TextFieldColors = TextFieldDefaults.colors(),
    onValueChange: (String) -> Unit
) {
    // Input is never truncated; with a limit of 200, 200 characters show no warning while 201 show
    // the warning row and the error state.
    val isPlaceholderShown: Boolean = textValue.length > maxLength

    TextField(
        value = textValue,
        onValueChange = { text ->
            if (singleLine) {
                // Each carriage return and each newline becomes its own space, so "a\r\nb" is
                // reported as "a  b" with two spaces.
                onValueChange(text.replace("\r", " ").replace("\n", " "))
            } else {
                onValueChange(text)
            }
        },
        readOnly = false,
        singleLine = singleLine,
        minLines = if (singleLine) 1 else 4,
        modifier = modifier.clearFocusOnKeyboardDismiss(focusManager = focusManager),
        placeholder = {
            Text(text = placeholder, modifier = Modifier.alpha(0.5f))
        },
        // 最大文字数を超えた場合は入力欄の下に警告を表示する
        supportingText = if (isPlaceholderShown) {
            {
                // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height,
                // which lets the icon and the text be centred against each other.
                Row(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Collapses to zero size if the supporting-text slot measures this row with
                    // unbounded width.
                    Icon(Icons.Default.Warning, null, Modifier.placeWithConstraints())
                    Text(maxLength.toString() + "文字以内にしてください")
                }
            }
        } else {
            null
        },
        isError = isPlaceholderShown,
        // テキストエリアにフォーカスが合って、ソフトウェアキーボードでIMEアクションボタンを押した場合の動作
        keyboardOptions = KeyboardOptions(imeAction = if (singleLine) ImeAction.Done else ImeAction.Default),
        keyboardActions = KeyboardActions(onDone = {
            // テキスト入力欄からキーボードを閉じる。
            focusManager.clearFocus()
        }),
        colors = colors
    )
}

/**
 * フォーカス中に表示されたキーボードが閉じられた時に、
 * テキスト入力欄のフォーカスを外す。
 */
@OptIn(ExperimentalLayoutApi::class)
fun Modifier.clearFocusOnKeyboardDismiss(focusManager: FocusManager): Modifier = composed {
    // Both flags survive recomposition and are only changed by the focus callback and the keyboard
    // effect below.
    var isFocused: Boolean by remember { mutableStateOf(false) }
    var keyboardAppearedSinceLastFocused: Boolean by remember { mutableStateOf(false) }
    // The effect exists only while focused and is keyed on imeIsVisible, so it relaunches each
    // time keyboard visibility flips.
    if (isFocused) {
        val imeIsVisible = WindowInsets.isImeVisible
        LaunchedEffect(imeIsVisible) {
            if (imeIsVisible) {
                keyboardAppearedSinceLastFocused = true
            } else if (keyboardAppearedSinceLastFocused) {
                focusManager.clearFocus()
            }
        }
    }
    onFocusChanged {
        // Ignores events that repeat the current focus state; gaining focus resets the keyboard
        // flag.
        if (isFocused != it.isFocused) {
            isFocused = it.isFocused
            if (isFocused) {
                keyboardAppearedSinceLastFocused = false
            }
        }
    }
}

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.placeWithConstraints(): Modifier = layout { measurable, constraints ->
    // Measure the composable
    val placeable: Placeable

    // Integer.MAX_VALUE is the value Compose uses for an unbounded constraint; the result is a 0×0
    // layout that places nothing.
    if (constraints.maxWidth == Integer.MAX_VALUE) {
        layout(0, 0) {
        }
    } else {
        // With bounded width, the child is measured with the incoming constraints and placed at
        // the origin at its own size.
        placeable = measurable.measure(constraints)

        // Set the size of the layout as big as it wants
        layout(placeable.width, placeable.height) {
            // Controls where the composable will be placed
            placeable.place(0, 0)
        }
    }
}
