/*
 * Builds the survey's start page and one question page, each a padded column that scrolls. The
 * question page picks its question by index and seeds its answer widget from the stored answer
 * with the same surveyQuestionId. It chooses the widget by comparing questionType with the
 * QuestionType codes. Each widget reports its changes through onChange with the page index, so the
 * answers live with the caller and this page only reads them.
 */
package survey.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import app.coupon.StampCampaign
import app.coupon.SurveyAnswer
import app.coupon.SurveyQuestion
import app.view.StampFormat
import model.QuestionType

/**
 * A state list that lasts across recompositions of the calling composable. It starts empty and is
 * dropped when that composable leaves the composition.
 */
@Composable
fun <T> rememberMutableStateListOf(): SnapshotStateList<T> = remember { mutableStateListOf() }

/**
 * The page before the first question: the survey's title and description and how many questions
 * follow.
 */
@Composable
fun SurveyStartPage(modifier: Modifier, survey: StampCampaign, count: Int, stampFormat: StampFormat?) {
    Column(
        modifier.verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(survey.title ?: "", style = MaterialTheme.typography.headlineSmall)
        if (!survey.description.isNullOrEmpty()) {
            Text(survey.description, style = MaterialTheme.typography.bodyLarge)
        }
        // The count is shown as given: 5 shows as 全5問.
        Text("全${count}問", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * One question: its text, whether it must be answered, its description, and the answer widget of
 * its type, started from the answer given so far. Each change is reported with the question's
 * index.
 */
@Composable
fun SurveyQuestionPage(
    modifier: Modifier,
    index: Int,
    questions: ArrayList<SurveyQuestion>,
    answers: List<SurveyAnswer>,
    onChange: (Int, ArrayList<String>) -> Unit
) {
    // The index must lie within questions, or this lookup throws.
    val question = questions[index]
    // With no stored answer, each widget starts from an empty list. The single-value widgets take
    // its first entry, or an empty string.
    val initialValues = answers.find { it.surveyQuestionId == question.surveyQuestionId }?.answerTextList ?: ArrayList()
    val focusManager = LocalFocusManager.current
    // The text, scale and date widgets report a List, and this wraps each report in a new
    // ArrayList for onChange. SELECT is handed onChange itself.
    val onListChange: (Int, List<String>) -> Unit = { i, values -> onChange(i, ArrayList(values)) }
    Column(
        modifier.verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        if (question.isRequired) {
            Text("必須", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelLarge)
        }
        Text(question.question ?: "", style = MaterialTheme.typography.titleLarge)
        if (!question.description.isNullOrEmpty()) {
            Text(question.description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
        // A questionType that matches none of the four codes shows the question's text but no
        // answer widget.
        when (question.questionType) {
            QuestionType.TEXT.code -> TextTypeQuestion(
                initialValues.firstOrNull() ?: "", question.multiLineFlag, index, onListChange, focusManager
            )
            QuestionType.SELECT.code -> SelectTypeQuestion(
                initialValues, question.optionValueList, question.multiSelectFlag, question.otherFlag, index, onChange, focusManager
            )
            QuestionType.SCALE.code -> {
                // Head and tail may come in either order, as the validation takes them.
                val range = if (question.scaleHead.value < question.scaleTail.value) {
                    IntRange(question.scaleHead.value, question.scaleTail.value)
                } else {
                    // Equal head and tail values also land here and give a one-value range such as
                    // 3..3. A head of 5 with a tail of 1 gives 1..5.
                    IntRange(question.scaleTail.value, question.scaleHead.value)
                }
                ScaleTypeQuestion(
                    initialValues.firstOrNull() ?: "", range, question.scaleHead.title ?: "", question.scaleTail.title ?: "", index, onListChange
                )
            }
            QuestionType.DATE.code -> DateTypeQuestion(question.dateType, initialValues.firstOrNull() ?: "", index, onListChange)
        }
    }
}
