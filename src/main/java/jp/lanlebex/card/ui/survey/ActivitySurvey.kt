package jp.lanlebex.card.ui.survey

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import app.coupon.SurveyWithQuestions
import app.view.StampFormat
import survey.composable.SurveyScreen

/**
 * The survey screen: hosts SurveyScreen with its SurveyViewModel, which reads "surveyId" and
 * "qrSurvey" from this intent's extras. The review link copies the answer and opens the review
 * page; leaving the survey finishes the screen.
 */
class ActivitySurvey : AppCompatActivity() {

    private val viewModel: SurveyViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val visitBanner = StampFormat(viewModel.qrSurvey?.survey?.stampFormatId ?: -1)
        setContent {
            MaterialTheme {
                // One page: the sent page shows all the coupons the survey gave together.
                SurveyScreen(viewModel, 1, { finish() }, visitBanner) { url, answer ->
                    openReviewUrl(url, answer)
                }
            }
        }
        if (savedInstanceState == null) {
            viewModel.loadSurvey()
        }
    }

    private fun openReviewUrl(url: String, answer: String) {
        // The answer goes to the clipboard so it can be pasted into the review form.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("answer", answer))
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, surveyId: Int, qrSurvey: SurveyWithQuestions?): Intent {
            return Intent(context, ActivitySurvey::class.java)
                .putExtra("surveyId", surveyId)
                .putExtra("qrSurvey", qrSurvey)
        }
    }
}
