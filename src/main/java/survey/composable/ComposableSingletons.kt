package survey.composable

import android.util.Log
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.outlined.CheckBoxOutlineBlank
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds lambdas built once; as properties of an object they are created a single time and every
 * use shares the same instance.
 */
object ComposableSingletons {

    // Filled icon when the option is selected, outlined icon otherwise
    val checkLambda: @Composable (Boolean) -> Unit = { checked ->
        // Both branches build the same modifier and differ only in the icon and in the color,
        // primary versus outline.
        if (checked) {
            val strokeWidth = 1.dp
            Icon(
                Icons.Filled.CheckBox, null,
                Modifier.padding(strokeWidth, strokeWidth, strokeWidth, 5.dp).size(32.dp),
                MaterialTheme.colorScheme.primary
            )
        } else {
            val strokeWidth = 1.dp
            Icon(
                Icons.Outlined.CheckBoxOutlineBlank, null,
                Modifier.padding(strokeWidth, strokeWidth, strokeWidth, 5.dp).size(32.dp),
                MaterialTheme.colorScheme.outline
            )
        }
    }

    val answerLambda: @Composable () -> Unit = {
        val range = IntRange(0, 3)
        // The callback is created once and remembered, so later runs reuse the stored one.
        val onAnswer: (Int, List<String>) -> Unit = remember { { index, answer -> logAnswer(index, answer) } }

        ScaleTypeQuestion(
            "",
            range,
            "head",
            "tail",
            1,
            onAnswer
        )
    }

    // index is not used. For an answer of [1, 2] the logged line is "answer=[[1, 2]]", because
    // the list's own text adds the inner brackets.
    private fun logAnswer(index: Int, answer: List<String>) {
        val sb = StringBuilder()
        sb.append("answer=[")
        sb.append(answer)
        sb.append(']')
        Log.i("Survey", sb.toString())
    }

    // answerLambda must stay declared above this property, since object properties initialize in
    // order and a later one would still be null here.
    private val dividerLambda: @Composable () -> Unit = {
        Surface(Modifier.padding(16.dp), content = answerLambda)
    }
}
