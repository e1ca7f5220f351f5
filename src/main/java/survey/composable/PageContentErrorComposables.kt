/*
 * Button label and a sample error page: errorContent builds a network-error LoadError with zero
 * padding, and wrapperContent places it in a Surface.
 */
package survey.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import jp.lanlebex.card.ui.survey.SurveyScreenError
import jp.lanlebex.jiriri.ZErr

object PageContentErrorComposables {
    /**
     * RowScope content, matching the content slot of FilledTonalButton.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text("もう一度試す", style = MaterialTheme.typography.bodyLarge)
    }
    /**
     * Since the error is a LoadError, PageContentError shows the retry button; empty PaddingValues
     * make both the top and bottom padding 0.
     */
    val errorContent: @Composable () -> Unit = {
        val paddingValues = PaddingValues()
        val err = ZErr.fromType(ZErr.ErrorType.ERR_CANNOT_CONNECT_NETWORK)
        val surveyScreenErr = SurveyScreenError.LoadError(err)
        // The empty lambda is remembered, so the same instance reaches PageContentError.
        val retryAction = remember { {} }
        PageContentError(paddingValues, Modifier, surveyScreenErr, retryAction)
    }
    val wrapperContent: @Composable () -> Unit = {
        Surface(content = errorContent)
    }
}
