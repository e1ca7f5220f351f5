/*
 * Keeps one composable lambda per UI slot, and each one forwards directly to a render function in
 * its own object.
 */
package survey.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Composable lambda instances shared by the survey screen.
internal object ComposableSingletons2 {
    /**
     * PaddingValues arrives as the lambda's argument and is forwarded unchanged.
     */
    val paddingLambda: @Composable (PaddingValues) -> Unit = { PaddingLambda.renderPadding(it) }
    /**
     * These two RowScope receiver lambdas pass their receiver on as the scope argument, which fits
     * button content slots.
     */
    val stopAnswerButtonLambda: @Composable RowScope.() -> Unit = { StopAnswerButtonLambda.renderStopAnswerButton(this) }
    val cancelButtonLambda: @Composable RowScope.() -> Unit = { CancelButtonLambda.renderCancelButton(this) }
    val confirmStopLambda: @Composable () -> Unit = { ConfirmStopLambda.renderConfirmStop() }
    val discardAnswersLambda: @Composable () -> Unit = { DiscardAnswersLambda.renderDiscardAnswers() }
}
