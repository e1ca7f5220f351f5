/*
 * Renders two survey question composables in a compose rule and collects each answer their
 * callback reports. One test checks that the other-choice row deselects after its empty answer is
 * dropped. The other checks that a malformed stored year-month opens the date picker at its
 * fallback.
 */
package survey.composable

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import app.coupon.ValueWrapper
import com.fasterxml.jackson.core.JsonFactory
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyQuestionWidgetsTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * For ("A", "B"), builds [{"value":"A"},{"value":"B"}] and moves the parser onto the opening
     * bracket before parseArray reads it.
     */
    private fun options(vararg values: String): Array<ValueWrapper> {
        val json = values.joinToString(",", "[", "]") { "{\"value\":\"$it\"}" }
        val parser = JsonFactory().createParser(json)
        parser.nextToken()
        return ValueWrapper.parseArray(parser)
    }

    @Test
    fun otherChoiceWithoutTextStaysSelectedWhenItsEmptyAnswerIsDropped() {
        val reported = ArrayList<List<String>>()
        // The caller keeps an answer only while some text is non-empty, as the survey screen does.
        var values by mutableStateOf(arrayListOf("A"))
        rule.setContent {
            MaterialTheme {
                // values starts as ["A"], so option A is selected when the question first shows.
                SelectTypeQuestion(values, options("A", "B"), false, true, 0, { _, v ->
                    reported.add(v)
                    values = if (v.any { it.isNotEmpty() }) v else ArrayList()
                }, LocalFocusManager.current)
            }
        }
        // The row's centre is its text field, so the row is tapped through its click action.
        rule.onNodeWithText("その他").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        // The first tap reports [""], which the callback drops to an empty list; this second tap
        // must report an empty list.
        rule.onNodeWithText("その他").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        // The second tap deselects "other" (still selected after its empty answer was dropped).
        assertEquals(listOf(listOf(""), emptyList<String>()), reported)
    }

    @Test
    fun malformedStoredYearMonthOpensThePickerAtItsFallback() {
        val reported = ArrayList<List<String>>()
        rule.setContent {
            MaterialTheme {
                // "abc-xyz" cannot be read as a YYYYMM value, so the picker has to fall back to a
                // default month.
                DateTypeQuestion("YYYYMM", "abc-xyz", 3) { _, v -> reported.add(v) }
            }
        }
        rule.onNodeWithText("abc-xyz").performClick()
        rule.waitForIdle()
        // Confirming without choosing anything reports the fallback month, 1900-01.
        rule.onNodeWithText("OK").performClick()
        rule.waitForIdle()
        assertEquals(listOf(listOf("1900-01")), reported)
    }
}
