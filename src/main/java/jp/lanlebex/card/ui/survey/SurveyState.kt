/*
 * Defines the closed set of states a survey screen moves through, from loading and answering to
 * sending, the result and the two error kinds. Every state is Serializable, so a state can be put
 * into a Bundle or Intent extra.
 */
package jp.lanlebex.card.ui.survey

import app.coupon.Coupon
import app.coupon.IssuedCoupons
import java.io.Serializable

sealed class SurveyState : Serializable {
    object Sending : SurveyState()
    class ReviewLink(val reviewLabel: String, val reviewUrl: String, val questionText: String, val answerText: String) : SurveyState()
    /**
     * All three payloads are nullable, so consumers must handle a sent result with no review link
     * or no coupons.
     */
    class Sent(val reviewLink: app.coupon.ReviewLink?, val coupons: Array<Coupon>?, val issuedCoupons: Array<IssuedCoupons>?) : SurveyState()
    object Answering : SurveyState()
    class LoadError(val surveyScreenErr: SurveyScreenError) : SurveyState()
    class SendError(val surveyScreenErr: SurveyScreenError) : SurveyState()
    object Loading : SurveyState()

    /**
     * Loading, Answering and LoadError are the survey's own phase; Sending, SendError and the
     * data-carrying states are not.
     */
    val isSurveyPhase: Boolean
        get() = this is Answering || this is Loading || this is LoadError
}
