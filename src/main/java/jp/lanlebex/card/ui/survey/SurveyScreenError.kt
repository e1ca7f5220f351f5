/*
 * Sorts survey errors into four kinds, each wrapping a ZErr; Serializable so SurveyViewModel can
 * keep them in its saved state.
 */
package jp.lanlebex.card.ui.survey

import java.io.Serializable
import jp.lanlebex.jiriri.ZErr

sealed class SurveyScreenError(val error: ZErr) : Serializable {
    class ServerError(err: ZErr) : SurveyScreenError(err)
    class InvalidServerData(err: ZErr) : SurveyScreenError(err)
    class LoadError(err: ZErr) : SurveyScreenError(err)
    class AppUpdateRequired(err: ZErr) : SurveyScreenError(err)
}
