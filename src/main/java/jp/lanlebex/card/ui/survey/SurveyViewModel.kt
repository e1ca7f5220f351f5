/*
 * Loads a survey, validates its questions and submits answers. It keeps the load result and the
 * screen state in SavedStateHandle, which exposes them as the surveyData and surveyUiState flows.
 * loadSurvey either uses a survey passed in as qrSurvey or fetches one by surveyId on the IO
 * dispatcher, then routes it through postSurveyLoadResult and updateSurveyData, which also set the
 * UI state. submitAnswers moves the state through Sending to Sent or SendError.
 */
package jp.lanlebex.card.ui.survey

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.api.AppDispatchers
import app.api.SurveyRequest
import app.coupon.StampCampaign
import app.coupon.SurveyAnswer
import app.coupon.SurveyQuestion
import app.coupon.SurveyWithQuestions
import app.core.AppComponent
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import app.coupon2.SurveyRepository
import app.coupon2.UseOutcome

class SurveyViewModel(app: Application, private val savedStateHandle: SavedStateHandle) : AndroidViewModel(app) {

    val surveyData = savedStateHandle.getStateFlow<SurveyLoadResult?>("surveyData", null)
    /**
     * Defaults to -1 when no id was passed; loadSurvey then requests id -1 unless qrSurvey is set.
     */
    val surveyId: Int = (savedStateHandle["surveyId"] as Int?) ?: -1
    /**
     * When present, its questions are used without a network load, and its surveyId is sent along
     * with the answers.
     */
    val qrSurvey : SurveyWithQuestions? = (savedStateHandle["qrSurvey"] as SurveyWithQuestions?)
    val surveyUiState = savedStateHandle.getStateFlow<SurveyState>("surveyUiState", SurveyState.Loading)

    private fun postSurveyLoadResult(survey: StampCampaign?, questions: ArrayList<SurveyQuestion>?) {
        // Null questions skip validation and are posted as a success with a null list.
        val surveyError = questions?.validateSurveyQuestions()
        if(surveyError != null) {
            updateSurveyData(SurveyLoadResult.SurveyLoadFailure(surveyError))
            return
        }
        updateSurveyData(SurveyLoadResult.SurveyLoadSuccess(survey, questions))
    }

    private fun updateSurveyData(data: SurveyLoadResult?) {
        // Writing through the handle is what updates the surveyData flow.
        savedStateHandle["surveyData"] = data
        // A loaded survey is answered (Answering); a failed load shows its error (LoadError).
        when (data) {
            is SurveyLoadResult.SurveyLoadSuccess -> updateSurveyUiState(SurveyState.Answering)
            is SurveyLoadResult.SurveyLoadFailure -> updateSurveyUiState(SurveyState.LoadError(data.surveyScreenErr))
            null -> {}
        }
    }

    private fun updateSurveyUiState(state: SurveyState) {
        savedStateHandle["surveyUiState"] = state
    }

    /**
     * Lets callers set any SurveyState directly, outside the load and send flows.
     */
    fun setSurveyUiState(newState: SurveyState) {
        updateSurveyUiState(newState)
    }

    fun submitAnswers(surveyQuestionAnswerList: ArrayList<SurveyAnswer>) {
        // Sending is set before the request, so it holds while the answer is pending.
        updateSurveyUiState(SurveyState.Sending)
        // Answers are serialized in list order with SurveyAnswer.toJson before the coroutine
        // starts.
        val jsonAnswers = JSONArray().apply {
            surveyQuestionAnswerList.forEach { answer ->
                put(answer.toJson())
            }
        }
        viewModelScope.launch(Dispatchers.Main) {
            async {
                val qrSurveyId = qrSurvey?.surveyId
                SurveyRepository(getApplication()).answerSurvey(surveyId, qrSurveyId, jsonAnswers)
            }.await().also {
                when(it) {
                    is UseOutcome.Success -> {
                        updateSurveyUiState(SurveyState.Sent(it.summary, it.pages, it.items))
                    }
                    is UseOutcome.Failure -> {
                        // Any send failure is reported as ServerError, whatever the ZErr holds.
                        updateSurveyUiState(SurveyState.SendError(SurveyScreenError.ServerError(it.err)))
                    }
                }
            }
        }
    }

    fun loadSurvey() {
        // The UI state resets to Loading on every load, before any result is posted.
        updateSurveyUiState(SurveyState.Loading)
        viewModelScope.launch(Dispatchers.Main) {
            qrSurvey?.let { qrSurvey ->
                postSurveyLoadResult(qrSurvey.survey, ArrayList(qrSurvey.surveyQuestions.asList()))
                return@launch
            } ?: run {
                // Only the request runs on the IO dispatcher; its result is handled back on Main.
                val surveyResult = withContext(AppDispatchers.io()) {
                    AppComponent.get().apiClient().requestByIntAlt(surveyId)
                }
                val e = surveyResult.error
                if (e != null) {
                    val l = ZErr.fromException(e)!!
                    // A request error skips validation and becomes a LoadError failure directly.
                    updateSurveyData(SurveyLoadResult.SurveyLoadFailure(SurveyScreenError.LoadError(l)))
                } else {
                    val surveyRes = (surveyResult.request as SurveyRequest)
                    val surveyList = surveyRes.surveyQuestions
                    // A missing question array stays null, so it passes through as a success
                    // without validation.
                    val surveyQuestionsList = if (surveyList != null) ArrayList(surveyList.asList()) else null
                    postSurveyLoadResult(
                        surveyRes.survey,
                        surveyQuestionsList
                    )
                }
            }
        }
    }

}
