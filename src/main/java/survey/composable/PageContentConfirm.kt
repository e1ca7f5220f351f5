/*
 * Lays out the confirm page as a lazy list: a fixed header item, one entry per question, then a
 * fixed spacer item. Each entry finds its answer by surveyQuestionId and drops the empty texts.
 * DATE answers are formatted with the question's dateType, and the texts are joined one per line
 * under the question's text.
 */
package survey.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.coupon.SurveyAnswer
import app.coupon.SurveyQuestion
import model.QuestionType

/**
 * The end page: every question with the answer given, before the answers are sent. Date answers
 * are shown as formatted dates; a question without an answer shows "未回答".
 */
@Composable
fun PageContentConfirm(modifier: Modifier, questions: ArrayList<SurveyQuestion>, answers: List<SurveyAnswer>) {
    val ctx = LocalContext.current
    LazyColumn(modifier) {
        item(content = PageContentConfirmComposables.itemContent)
        // A question with no matching answer, or with only empty texts, ends up with a null or
        // empty list and shows 未回答. For example, answerTextList ["", ""] filters down to an empty
        // list.
        items(questions) { question ->
            val texts = answers.find { it.surveyQuestionId == question.surveyQuestionId }?.answerTextList
                ?.filter { it.isNotEmpty() }
                ?.map { if (question.questionType == QuestionType.DATE.code) it.formatDateText(ctx, question.dateType) else it }
            Column(
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(question.question ?: "", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall)
                // Several texts, as a multi-select answer gives, each take their own line: ["A",
                // "B"] shows as two lines.
                Text(if (texts.isNullOrEmpty()) "未回答" else texts.joinToString("\n"), style = MaterialTheme.typography.bodyLarge)
            }
        }
        // The spacer is the last item, so the final question can scroll clear of the list's end.
        item(content = PageContentConfirmComposables.spacerContent)
    }
}
