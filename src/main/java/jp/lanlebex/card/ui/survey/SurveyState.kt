package jp.lanlebex.card.ui.survey

import app.coupon.Coupon
import app.coupon.IssuedCoupons
import java.io.Serializable

sealed class SurveyState : Serializable {
    object Idle : SurveyState()
    class ReviewLink(val reviewLabel: String, val reviewUrl: String, val questionText: String, val answerText: String) : SurveyState()
    class SurveyData(val survey: app.coupon.ReviewLink?, val questions: Array<Coupon>?, val extras: Array<IssuedCoupons>?) : SurveyState()
    object Finished : SurveyState()
    class Denied(val surveyScreenErr: SurveyScreenError) : SurveyState()
    class ErrorState(val surveyScreenErr: SurveyScreenError) : SurveyState()
    object Cancelled : SurveyState()

    /**
     * Finished, Cancelled and Denied count as terminal; ErrorState, Idle and the data-carrying
     * states do not.
     */
    val isTerminal: Boolean
        get() = this is Finished || this is Cancelled || this is Denied
}
