/*
 * Builds the state of a message's survey button. When a survey exists, the label shows its
 * deadline and the button is open until the survey is completed. Otherwise the label is null and
 * the button is closed, though the listener is still attached.
 */
package app.coupon3

import android.content.Context
import android.text.format.DateUtils
import app.card.MessageDetail
import app.view.TimeUtil

class SurveyItem(val isOpen: Boolean, val surveyButtonClickListener: () -> Unit, val label: String?) {
	companion object Factory {
		private fun formatDeadline(context: Context, endDate: Long): String {
			// The end date is converted by TimeUtil.toMillis before formatting, and "まで" is
			// appended to the formatted date.
			val surveyDeadline = DateUtils.formatDateTime(context, TimeUtil.toMillis(endDate), 540695)
			return "$surveyDeadline まで"
		}

		fun create(ctx: Context, message: MessageDetail, onSurveyButtonClicked: () -> Unit): SurveyItem {
			// Only a positive surveyId counts as having a survey.
			return if (message.surveyId > 0)
				SurveyItem(
						label = formatDeadline(ctx, message.surveyEndDate),
						isOpen = !message.surveyIsCompleted,
						surveyButtonClickListener = onSurveyButtonClicked)
			else
				SurveyItem(
						label = null,
						isOpen = false,
						surveyButtonClickListener = onSurveyButtonClicked)
		}
	}
}
