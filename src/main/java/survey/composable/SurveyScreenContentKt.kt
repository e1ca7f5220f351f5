/*
 * Renders a paged survey whose current page comes from the caller's index: -1 is the start page, 0
 * up to one less than the question count are question pages, and the question count is the
 * confirmation page. The caller owns the index and the answers. This composable turns footer
 * presses and system back into increment, decrement or send callbacks. It sets isBackward just
 * before each callback so that AnimatedContent slides the next page in the matching direction.
 */
package survey.composable

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import app.view.StampFormat

import app.coupon.StampCampaign
import app.coupon.SurveyAnswer
import app.coupon.SurveyQuestion

import java.util.ArrayList

import jp.lanlebex.card.ui.survey.isAnswerValid

@Composable
fun SurveyScreenContent(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    survey: StampCampaign,
    surveyQuestionList: ArrayList<SurveyQuestion>,
    answers: List<SurveyAnswer>,
    actionChangeAnswer: (Int, ArrayList<String>) -> Unit,
    index: Int,
    actionIncrement: (Int) -> Unit,
    actionDecrement: (Int) -> Unit,
    actionSendAnswer: () -> Unit,
    stampFormat: StampFormat?
): Unit {
    // true while moving back; selects the slide direction of the page transition
    var isBackward by rememberSaveable {
        mutableStateOf(false)
    }

    // The lambda receives the current index, not the target one. With three questions, index 2
    // gives a lambda that calls actionIncrement(2). Index 3, the confirmation page, returns
    // actionSendAnswer itself. isBackward is cleared first so the transition that follows slides
    // forward.
    val nextAction: (Int) -> () -> Unit = { newIndex ->
        if (surveyQuestionList.size != newIndex) {
            {
                isBackward = false
                actionIncrement(newIndex)
            }
        } else {
            actionSendAnswer
        }
    }

    // Positions outside the question range, the start page (-1) and the confirmation page (size),
    // always count as answered. Other positions look up the answer whose surveyQuestionId matches
    // the question and validate its text list, using an empty list when no answer exists. The
    // lambda is keyed on both lists, so it is rebuilt whenever either list instance changes.
    val isSelected: (Int) -> Boolean = remember(surveyQuestionList, answers) {
        { position ->
            if (position < 0 || position >= surveyQuestionList.size) {
                true
            } else {
                val question = surveyQuestionList[position]
                val answer = answers.find {
                    surveyQuestionList[position].surveyQuestionId == it.surveyQuestionId
                }

                question.isAnswerValid(answer?.answerTextList ?: ArrayList())
            }
        }
    }

    val getNextTitle: (Int) -> String = remember(surveyQuestionList) {
        {
            when (it) {
                // 初めて
                -1 -> "回答をはじめる"
                // 最後まで答え終わっているときの最終確定ボタン
                surveyQuestionList.size -> "回答する"
                // 次へ ボタン
                else -> "次へ"
            }
        }
    }

    // Returns null only on the start page, so the footer gets no back action there. Every other
    // page gets a lambda that marks the move as backward before calling actionDecrement with the
    // current index.
    val backAction: (Int) -> (() -> Unit)? = { newIndex ->
        when (newIndex) {
            -1 -> null
            else -> {
                {
                    isBackward = true
                    actionDecrement(newIndex)
                }
            }
        }
    }

    // Disabled on the start page, so system back there is left to outer handlers. On every other
    // page it behaves like the footer's back action.
    BackHandler(enabled = index >= 0) {
        isBackward = true
        actionDecrement(index)
    }

    AnimatedContent(
        targetState = index,
        transitionSpec = { // define transitions
            (if (isBackward) {
                // Backward moves bring the new page in from the left while the old page leaves to
                // the right. Forward moves mirror this.
                slideInHorizontally { -it } togetherWith slideOutHorizontally { it }
            } else {
                slideInHorizontally { it } togetherWith slideOutHorizontally { -it }
            }) using SizeTransform()
        }
    ) { targetIndex ->
        SurveyScaffold(
            paddingValues,
            modifier,
            { footerModifier ->
                SurveyFooter(
                    footerModifier,
                    nextAction(targetIndex),
                    getNextTitle(targetIndex),
                    isSelected(targetIndex),
                    backAction(targetIndex)
                )
            },
            { contentPadding ->
                val pageModifier = Modifier.padding(contentPadding).fillMaxSize()
                // The same index ranges as the footer decide which page body is shown.
                when (targetIndex) {
                    -1 -> SurveyStartPage(pageModifier, survey, surveyQuestionList.size, stampFormat)
                    surveyQuestionList.size -> PageContentConfirm(pageModifier, surveyQuestionList, answers)
                    else -> SurveyQuestionPage(
                        pageModifier,
                        targetIndex,
                        surveyQuestionList,
                        answers,
                        actionChangeAnswer
                    )
                }
            }
        )
    }
}
