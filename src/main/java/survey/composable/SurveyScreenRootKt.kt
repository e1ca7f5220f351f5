/*
 * Builds the Compose screen for a survey. Survey data and the UI state come from SurveyViewModel.
 * An outer AnimatedContent switches between two branches: one renders Answering, Loading and
 * LoadError, the other renders Sending, SendError, Sent and ReviewLink. Answers live in a list in
 * composition. recordAnswer edits that list as questions are answered, saveAnswers sends it, and
 * checkAnswers and createAnswerAction read it. The action on the Sent screen does one of two
 * things. If coupons were issued, it shows a lottery fragment overlay. Otherwise it goes through
 * createAnswerAction, which either moves to the ReviewLink state or leaves through actionBack. The
 * overlay's completion callback runs that same decision and then hides itself.
 */
package survey.composable

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.viewinterop.AndroidViewBinding
import app.view.VisitBanner
import app.coupon.IssuedCoupons
import app.coupon.ReviewLink
import app.coupon.SurveyAnswer
import app.coupon.SurveyQuestion
import app.databinding.SurveyLotteryFragmentBinding
import jp.lanlebex.card.ui.issuedgallery.FragIssuedVisitLottery
import jp.lanlebex.card.ui.survey.SurveyLoadResult
import jp.lanlebex.card.ui.survey.SurveyState
import jp.lanlebex.card.ui.survey.SurveyViewModel

private fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Returns the action for leaving the Sent or lottery screen. It moves to the ReviewLink state only
 * when the link has a non-empty label and URL and the review target question has an answer with at
 * least one text. In every other case it returns actionBack unchanged.
 */
private fun createAnswerAction(
    questions: ArrayList<SurveyQuestion>?,
    answers: MutableList<SurveyAnswer>,
    actionBack: () -> Unit,
    viewModel: SurveyViewModel,
    reviewLink: ReviewLink?
): () -> Unit {
    // The question used here is the first one marked as the review target. Its answer is matched
    // by surveyQuestionId.
    val reviewQuestion = questions?.firstOrNull { it.reviewTargetFlag }
    val reviewAnswer = answers.firstOrNull { it.surveyQuestionId == reviewQuestion?.surveyQuestionId }
    // The answerTextList.isNotEmpty() check is what makes answerTextList[0] in submitAnswer safe
    // to read.
    return if (reviewLink != null &&
        !reviewLink.reviewLabel.isNullOrEmpty() &&
        !reviewLink.reviewUrl.isNullOrEmpty() &&
        reviewQuestion != null &&
        reviewAnswer != null &&
        reviewAnswer.answerTextList.isNotEmpty()
    ) {
        { submitAnswer(viewModel, reviewLink, reviewQuestion, reviewAnswer) }
    } else {
        actionBack
    }
}

/**
 * Builds the ReviewLink state from the link, the question text and only the first answer text,
 * then hands it to the view model. Callers must ensure the answer list is non-empty.
 */
private fun submitAnswer(
    viewModel: SurveyViewModel,
    reviewLink: ReviewLink,
    question: SurveyQuestion,
    answer: SurveyAnswer
) {
    viewModel.setSurveyUiState(
        SurveyState.ReviewLink(
            reviewLabel = reviewLink.reviewLabel,
            reviewUrl = reviewLink.reviewUrl,
            questionText = question.question,
            answerText = answer.answerTextList[0]
        )
    )
}

/**
 * If coupons is non-null and holds at least one entry, the action raises the lottery flag. A null
 * or empty array falls through to the review-link decision instead. For example, arrayOf(c) leads
 * to the overlay, while null leads to onReviewLink(reviewLink).
 */
private fun resolveAction(
    onReviewLink: (ReviewLink?) -> () -> Unit,
    flag: MutableState<Boolean>,
    reviewLink: ReviewLink?,
    coupons: Array<IssuedCoupons>?
): () -> Unit {
    return if (coupons?.isNotEmpty() == true) {
        { showLotteryOverlay(flag) }
    } else {
        onReviewLink(reviewLink)
    }
}

/**
 * Sets the flag only when it is clear, so repeated taps do not write the state again.
 */
private fun showLotteryOverlay(flag: MutableState<Boolean>) {
    if (!isFlagSet(flag)) {
        setBooleanState(flag, true)
    }
}

private fun createBooleanState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

private fun readFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun checkAnswers(
    answers: MutableList<SurveyAnswer>?,
    actionBack: () -> Unit,
    uiState: State<SurveyState>,
    flag: MutableState<Boolean>
) {
    // Confirmation is offered only outside the Sent and ReviewLink states, and only when
    // some answer holds a non-empty text. Answers made up only of empty strings leave at once.
    if (currentSurveyState(uiState) !is SurveyState.Sent &&
        currentSurveyState(uiState) !is SurveyState.ReviewLink &&
        !answers.isNullOrEmpty()
    ) {
        // The first non-empty text found raises the confirmation dialog and returns, so actionBack
        // is not called on that path.
        for (answer in answers) {
            if (answer.answerTextList.isEmpty()) continue
            for (text in answer.answerTextList) {
                if (text.isNotEmpty()) {
                    writeFlag(flag, true)
                    return
                }
            }
        }
    }
    // Reached in three cases: the state is Sent or ReviewLink, there are no answers, or every
    // answer text is empty.
    actionBack()
}

private fun invokeIfTrue(condition: Boolean, action: () -> Unit) {
    if (condition) {
        action()
    }
}

/**
 * tween takes its duration first and its delay second. Entering the survey phase (false to true),
 * the old content fades out over 0–220 ms and the new content fades and scales up from 92% over
 * 220–440 ms. In every other direction the old content fades over 0–90 ms and the new one animates
 * over 90–310 ms.
 */
private fun contentTransform(
    transition: AnimatedContentTransitionScope<Boolean>
): ContentTransform {
    return if (transition.targetState && !transition.initialState) {
        (fadeIn(tween(220, 220)) + scaleIn(tween(220, 220), initialScale = 0.92f)) togetherWith
            fadeOut(tween(220))
    } else {
        (fadeIn(tween(220, 90)) + scaleIn(tween(220, 90), initialScale = 0.92f)) togetherWith
            fadeOut(tween(90))
    }
}

/**
 * Used as the dialog's dismiss handler, so tapping outside the dialog or pressing back leaves it
 * open. Only its buttons close it.
 */
private fun noOp() {
}

/**
 * The page index starts at -1. advancePage and retreatPage keep it between -1 and the number of
 * questions.
 */
private fun createIntState(): MutableState<Int> {
    return mutableStateOf(-1)
}

private fun readInt(state: MutableState<Int>): Int {
    return state.value
}

private fun writeInt(state: MutableState<Int>, value: Int) {
    state.value = value
}

/**
 * Reading .value during composition subscribes the caller, so a state change causes a
 * recomposition.
 */
internal fun currentSurveyState(state: State<SurveyState>): SurveyState {
    return state.value
}

internal fun setFlagPublic(state: MutableState<Boolean>, value: Boolean) {
    setBooleanState(state, value)
}

internal fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    writeFlag(state, value)
}

internal fun readIntPublic(state: MutableState<Int>): Int {
    return readInt(state)
}

/**
 * pageCount is passed on to the Sent page and to the lottery fragment's arguments.
 * actionOpenSurveyReviewUrl receives the review URL and the answer text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SurveyScreen(
    viewModel: SurveyViewModel,
    pageCount: Int,
    actionBack: () -> Unit,
    visitBanner: VisitBanner,
    actionOpenSurveyReviewUrl: (String, String) -> Unit,
) {
    // 画面状態
    val loadSurveyData by viewModel.surveyData.collectAsState()
    // Both values stay null until the load result is a SurveyLoadSuccess.
    val surveyData = (loadSurveyData as? SurveyLoadResult.SurveyLoadSuccess)?.header
    val surveyQuestionList = (loadSurveyData as? SurveyLoadResult.SurveyLoadSuccess)?.questions
    // rememberSaveable keeps the current page across configuration changes.
    val pageIndex = rememberSaveable { createIntState() }
    // This one list is shared by recordAnswer, checkAnswers, createAnswerAction and saveAnswers.
    val answers = rememberMutableStateListOf<SurveyAnswer>()
    val actionLoadSurvey: () -> Unit = {
        viewModel.loadSurvey()
    }

    // q is the question's index in surveyQuestionList, and answer holds the texts entered for it.
    val nextPageAction: (Int, ArrayList<String>) -> Unit = { q, answer ->
        recordAnswer(surveyQuestionList, answers, q, answer)
    }
    val appBarState = rememberTopAppBarState()
    // advancePage and retreatPage reset this state's heightOffset so the bar is fully shown on
    // each new page.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(appBarState)
    val surveyUiState = viewModel.surveyUiState.collectAsState()
    val advanceAction: (Int) -> Unit = { p ->
        advancePage(surveyQuestionList, appBarState, pageIndex, p)
    }
    val retreatAction: (Int) -> Unit = { p ->
        retreatPage(appBarState, pageIndex, p)
    }
    // The lambda is rebuilt only when viewModel or answers change. It reads the list when called,
    // so it always sends the latest answers. It also serves as the retry action on SendError.
    val finishAction: () -> Unit = remember(viewModel, answers) {
        {
            saveAnswers(viewModel, answers)
        }
    }
    // Drives the lottery overlay and survives configuration changes.
    val showLottery = rememberSaveable { createFlagState() }
    val contentAction: (ReviewLink?) -> () -> Unit = { reviewLink ->
        createAnswerAction(surveyQuestionList, answers, actionBack, viewModel, reviewLink)
    }
    val completeAction: (ReviewLink?, Array<IssuedCoupons>?) -> () -> Unit = { reviewLink, coupons ->
        resolveAction(contentAction, showLottery, reviewLink, coupons)
    }
    // Drives the stop-confirmation dialog and survives configuration changes.
    val showStopConfirm = rememberSaveable { createBooleanState() }
    val onBackPressed: () -> Unit = {
        checkAnswers(answers, actionBack, surveyUiState, showStopConfirm)
    }
    // The when has no else branch, so adding a new SurveyState subtype requires a branch here.
    val backEnabled = when (currentSurveyState(surveyUiState)) {
        is SurveyState.Answering,
        is SurveyState.Loading,
        is SurveyState.LoadError,
        is SurveyState.SendError -> true
        is SurveyState.Sent,
        is SurveyState.Sending,
        is SurveyState.ReviewLink -> false
    }
    // The handler is always registered, so in the Sent, Sending and ReviewLink states system back
    // is consumed and nothing happens.
    BackHandler {
        invokeIfTrue(backEnabled, onBackPressed)
    }
    val topBar: @Composable () -> Unit = {
        SurveyScreenTopBar(readIntPublic(pageIndex), surveyQuestionList?.size, onBackPressed, scrollBehavior)
    }
    // 画面表示
    AnimatedContent(
        targetState = currentSurveyState(surveyUiState).isSurveyPhase,
        transitionSpec = { contentTransform(this) }
    ) { isSurveyPhase ->
        if (isSurveyPhase) {
            Scaffold(
                modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection),
                topBar = topBar,
            ) { padding ->
                // 回答中の画面状態だけを保持する
                var surveyState by remember { mutableStateOf<SurveyState>(SurveyState.Loading) }
                // The copy is taken only while the view-model state is in the survey phase. During
                // the exit animation the previous value therefore stays in place.
                if (currentSurveyState(surveyUiState).isSurveyPhase) {
                    surveyState = currentSurveyState(surveyUiState)
                }
                AnimatedContent(targetState = surveyState) { state ->
                    when (state) {
                        // アンケート回答
                        is SurveyState.Answering -> {
                            // Nothing is drawn in Answering until both the header and the
                            // questions have loaded.
                            if (surveyData != null && surveyQuestionList != null) {
                                SurveyScreenContent(
                                    padding,
                                    Modifier,
                                    surveyData,
                                    surveyQuestionList,
                                    answers,
                                    nextPageAction,
                                    readIntPublic(pageIndex),
                                    advanceAction,
                                    retreatAction,
                                    finishAction,
                                    visitBanner
                                )
                            }
                        }
                        // 通信
                        is SurveyState.Loading -> PageContentLoading(
                            padding,
                        )
                        is SurveyState.LoadError -> PageContentError(
                            padding,
                            Modifier,
                            state.surveyScreenErr,
                            actionLoadSurvey
                        )
                        else -> {}
                    }
                }
            }
        } else {
            // 回答後の画面状態だけを保持する
            var resultState by remember { mutableStateOf<SurveyState>(SurveyState.Sending) }
            // Mirrors the survey branch: the last result-phase state stays on screen while this
            // branch animates out.
            if (!currentSurveyState(surveyUiState).isSurveyPhase) {
                resultState = currentSurveyState(surveyUiState)
            }
            AnimatedContent(targetState = resultState) { state ->
                when (state) {
                    is SurveyState.Sending -> Scaffold(
                        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                        content = ComposableSingletons2.paddingLambda,
                    )
                    is SurveyState.SendError -> Scaffold(
                        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                        topBar = topBar,
                    ) { padding ->
                        PageContentError(padding, Modifier, state.surveyScreenErr, finishAction)
                    }
                    is SurveyState.Sent -> Scaffold(
                        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                    ) { padding ->
                        PageContentSent(
                            padding,
                            Modifier,
                            pageCount,
                            state.coupons,
                            completeAction(state.reviewLink, state.issuedCoupons)
                        )
                    }
                    is SurveyState.ReviewLink -> Scaffold(
                        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                        topBar = topBar,
                    ) { padding ->
                        PageContentReviewRequest(
                            padding,
                            Modifier,
                            state.reviewLabel,
                            state.questionText,
                            {
                                // Opens the review URL with the answer text and then leaves the
                                // screen.
                                actionOpenSurveyReviewUrl(state.reviewUrl, state.answerText)
                                actionBack()
                            },
                            {
                                // Leaves the screen without opening the review URL.
                                actionBack()
                            }
                        )
                    }
                    else -> {}
                }
            }
        }
    }
    AnimatedVisibility(
        visible = isFlagSet(showLottery),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // This update block runs again on each recomposition. The callback is reassigned every
        // time, and the arguments null check limits initialization to the first pass.
        AndroidViewBinding(SurveyLotteryFragmentBinding::inflate) {
            fragmentContainer.getFragment<FragIssuedVisitLottery>().apply {
                callback = object : FragIssuedVisitLottery.Callback {
                    override fun onComplete() {
                        // The state is read when the callback fires. If it is no longer Sent,
                        // reviewLink is null and contentAction falls back to actionBack.
                        val data = currentSurveyState(surveyUiState) as? SurveyState.Sent
                        contentAction(data?.reviewLink).invoke()
                        setFlagPublic(showLottery, false)
                    }
                }
                parentFragmentManager
                if (arguments == null) {
                    val data = currentSurveyState(surveyUiState) as? SurveyState.Sent
                    // Only the first IssuedCoupons entry is used. Its serial IDs become a
                    // LongArray, and a missing entry gives an empty array.
                    val coupons = data?.issuedCoupons?.firstOrNull()
                    val couponSerialIdList = coupons?.issuedCoupons?.map { it.couponSerialId }?.toLongArray() ?: longArrayOf()
                    initArguments(couponSerialIdList, pageCount)
                    setOnCloseListener(null)
                }
            }
        }
    }
    // 回答途中で戻る際の確認ダイアログ
    if (readFlag(showStopConfirm)) {
        AlertDialog(
            onDismissRequest = { noOp() },
            confirmButton = {
                TextButton(onClick = {
                    setFlag(showStopConfirm, false)
                    actionBack()
                }, content = ComposableSingletons2.stopAnswerButtonLambda)
            },
            modifier = Modifier.fillMaxWidth(),
            dismissButton = {
                TextButton(onClick = {
                    setFlag(showStopConfirm, false)
                }, content = ComposableSingletons2.cancelButtonLambda)
            },
            title = ComposableSingletons2.confirmStopLambda,
            text = ComposableSingletons2.discardAnswersLambda,
        )
    }
}

// =====================================================================
// アンケート回答
// =====================================================================
private fun recordAnswer(questions: ArrayList<SurveyQuestion>?, answers: MutableList<SurveyAnswer>, q: Int, answer: ArrayList<String>) {
    // A null question list or an out-of-range index is ignored.
    if (questions == null || q < 0 || q >= questions.size) return
    val answerData = SurveyAnswer(questions[q].surveyQuestionId, answer)

    // The list keeps at most one entry per surveyQuestionId when changes go through this method.
    // An existing entry is replaced if any text is non-empty and removed otherwise. For example,
    // q=0 with ["a"] replaces the entry, and q=0 with [""] removes it. A question with no existing
    // entry is appended as given.
    val index = answers.indexOfFirst { it.surveyQuestionId == answerData.surveyQuestionId }
    if (index >= 0) {
        // 今の回答を入れ替え or 削除
        if (!answer.isNullOrEmpty() && answer.any { it.isNotEmpty() }) {
            answers[index] = answerData
        } else {
            answers.removeAt(index)
        }
    } else {
        // 今の回答を追加
        answers.add(answerData)
    }
}
/**
 * Moves forward only when p equals the current index, so a call from a page that is no longer
 * current has no effect. With 3 questions the index goes -1, 0, 1, 2, 3 and then stays at 3,
 * because p < count fails.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun advancePage(questions: ArrayList<SurveyQuestion>?, appBarState: TopAppBarState, pageIndex: MutableState<Int>, p: Int) {
    val count = questions?.size ?: 0
    if (p == readInt(pageIndex) && p < count) {
        writeInt(pageIndex, readInt(pageIndex) + 1)
        appBarState.heightOffset = 0f
    }
}
/**
 * Moves back only from the current page and stops at -1. From 0 it goes to -1, and at -1 the check
 * p > -1 fails.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun retreatPage(appBarState: TopAppBarState, pageIndex: MutableState<Int>, p: Int) {
    if (p == readInt(pageIndex) && p > -1) {
        writeInt(pageIndex, readInt(pageIndex) - 1)
        appBarState.heightOffset = 0f
    }
}
/**
 * Copies the list at call time into the ArrayList that submitAnswers takes.
 */
private fun saveAnswers(viewModel: SurveyViewModel, list: List<SurveyAnswer>) {
    viewModel.submitAnswers(ArrayList(list))
}
private fun createFlagState(): MutableState<Boolean> {
    return mutableStateOf(false)
}
/**
 * Reading .value here during composition makes AnimatedVisibility follow changes to the flag.
 */
private fun isFlagSet(state: MutableState<Boolean>): Boolean {
    return state.value
}
