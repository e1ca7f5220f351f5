/*
 * Parses single survey questions from JSON with Jackson, then checks which answers isAnswerValid
 * accepts and that validateSurveyQuestions rejects a question type it does not know.
 */
package jp.lanlebex.card.ui.survey

import app.coupon.SurveyQuestion
import com.fasterxml.jackson.core.JsonFactory
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyValidationTest {
    /**
     * nextToken moves the parser onto the object's start, where parseOrNull expects it; !! fails
     * the test if parsing gives null.
     */
    private fun question(json: String): SurveyQuestion =
        JsonFactory().createParser(json).let { it.nextToken(); SurveyQuestion.parseOrNull(it)!! }

    @Test
    fun aScaleAnswerMustBeANumberWithinHeadAndTailInEitherOrder() {
        // Head 5 and tail 1 run high to low, so the valid range is 1 to 5 either way round.
        val q = question("""{"surveyQuestionId":"1","questionType":"SCALE","question":"q","isRequired":true,
            "scaleHead":{"title":"good","value":5},"scaleTail":{"title":"bad","value":1}}""")
        assertTrue(q.isAnswerValid(arrayListOf("3")))
        assertFalse(q.isAnswerValid(arrayListOf("6")))
        assertFalse(q.isAnswerValid(arrayListOf("x")))
        // An empty answer fails because the question is required.
        assertFalse(q.isAnswerValid(ArrayList()))
    }

    @Test
    fun aChoiceOutsideTheOptionsCountsOnlyWhereOtherIsAllowed() {
        val json = """{"surveyQuestionId":"2","questionType":"SELECT","question":"q","otherFlag":%s,
            "optionValueList":[{"value":"A"},{"value":"B"}]}"""
        assertFalse(question(json.format("false")).isAnswerValid(arrayListOf("C")))
        assertTrue(question(json.format("true")).isAnswerValid(arrayListOf("C")))
        // Two answers, one an option and one not, are rejected even with other allowed.
        assertFalse(question(json.format("true")).isAnswerValid(arrayListOf("A", "C")))
    }

    @Test
    fun anUnknownQuestionTypeAsksForAnAppUpdate() {
        val qs = arrayListOf(question("""{"surveyQuestionId":"3","questionType":"RANKING","question":"q"}"""))
        assertTrue(qs.validateSurveyQuestions() is SurveyScreenError.AppUpdateRequired)
    }
}
