/*
 * Holds a survey load outcome: the header and question list on success, or a SurveyScreenError on
 * failure; Serializable so it fits saved state.
 */
package jp.lanlebex.card.ui.survey

import app.coupon.StampCampaign
import app.coupon.SurveyQuestion
import java.io.Serializable

sealed class SurveyLoadResult : Serializable {
    class SurveyLoadSuccess(val header: StampCampaign?, val questions: ArrayList<SurveyQuestion>?) : SurveyLoadResult()
    class SurveyLoadFailure(val surveyScreenErr: SurveyScreenError) : SurveyLoadResult()
}
