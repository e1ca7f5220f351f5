/*
 * Confirmation-page content lambdas, one of which feeds PageContentConfirm with questions parsed
 * from SurveyQuestionJson and a fixed answer list. scaffoldContent wraps surveyListContent in a
 * Surface, so calling it renders the whole page on a themed background; itemContent and
 * spacerContent are separate LazyItemScope pieces.
 */
package survey.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.coupon.SurveyAnswer
import app.coupon.SurveyQuestion
import app.survey.SurveyQuestionJson

object PageContentConfirmComposables {
    /**
     * A header row with padding of 16 start, 8 top, 16 end and 24 bottom, so more room sits below
     * the heading than above it.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Text(
            "内容の確認",
            Modifier.padding(16.dp, 8.dp, 16.dp, 24.dp),
            style = MaterialTheme.typography.headlineLarge
        )
    }
    val spacerContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(12.dp))
    }
    /**
     * A null result from parseList becomes an empty ArrayList, so PageContentConfirm always
     * receives a list.
     */
    val surveyListContent: @Composable () -> Unit = {
        val modifier = Modifier.fillMaxSize()
        val questions = SurveyQuestion.parseList(SurveyQuestionJson.createParser())
        PageContentConfirm(
            modifier,
            if (questions != null) ArrayList(questions.toList()) else ArrayList<SurveyQuestion>(),
            listOf(
                SurveyAnswer("3f3c8d51-9fd0-4e12-80e7-8d1f1c4db4fd", arrayListOf("あああ")),
                SurveyAnswer("2b583751-1230-6efe-97af-16340b73bde1", arrayListOf("\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044\u3044")),
                SurveyAnswer("9b93748c-c0f7-4c17-993f-2a36388492c7", arrayListOf("ううう", "ううう", "\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046\u3046")),
                SurveyAnswer("b23363dd-ef7e-45e1-8af6-5c63d0687f1d", arrayListOf("えええ")),
                SurveyAnswer("bf716aa7-df49-4e60-ab9d-617a983c7fce", arrayListOf("1"))
            )
        )
    }
    /**
     * Nests surveyListContent inside a Surface.
     */
    val scaffoldContent: @Composable () -> Unit = {
        Surface(content = surveyListContent)
    }
}
