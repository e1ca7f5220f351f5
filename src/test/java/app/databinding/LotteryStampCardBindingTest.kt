/*
 * Builds a LotteryStampCardModel for a May lottery in Tokyo time, binds it to frag_lottery_stamp,
 * and checks the month, the notes, the end-date text, the reward row and the notice in the amount
 * text. bind fixes one reward at the third stamp and lets each test choose the format, the step
 * and when the stamps were got. Views the binding does not expose are read by reflection from the
 * generated Impl class. One notice test sets the stamps on the last day with the TOMORROW format;
 * the other sets a step of 7 from May 29.
 */
package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.coupon3.LotteryStampCardModel
import app.model.Category
import app.model.Lottery
import app.model.TimeSlot
import app.model.ValueRange
import jp.lanlebex.jiriri.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.TimeZone

/** frag_lottery_stamp shows a LotteryStampCardModel: the month, the notes, each reward, and the notice on a reward's span. */
@RunWith(RobolectricTestRunner::class)
class LotteryStampCardBindingTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * Clears the calendar first so that minutes, seconds and millis are zero. month is 1-based
     * here and converted to Calendar's 0-based month.
     */
    private fun tokyo(month: Int, day: Int, hour: Int) =
        Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo")).apply { clear(); set(2026, month - 1, day, hour, 0) }.timeInMillis

    /** A May lottery of 5 stamps with one reward (+2 draws) at the third stamp, which was got at [acquired]. */
    private fun bind(format: String, step: Int, acquired: Long?): LotteryRewardDialogBinding {
        val lottery = Lottery().apply { startDate = tokyo(5, 1, 0); endDate = tokyo(5, 31, 23) }
        val stamp = Category().apply { priority = 5; description = "Five stamps this month" }
        val reward = ValueRange().apply { min = 3; max = 3; this.step = step; precision = 2; this.format = format }
        // With acquired set, three history entries numbered 1 to 3 through durationMinutes all
        // carry that timestamp; with null there is no history.
        val history = if (acquired == null) emptyList() else (1..3).map { TimeSlot().apply { durationMinutes = it; timestamp = acquired } }
        val model = LotteryStampCardModel.createModel(context, lottery, stamp, listOf(reward), history, null, false)
        val binding = DataBindingUtil.inflate<LotteryRewardDialogBinding>(LayoutInflater.from(context), R.layout.frag_lottery_stamp, null, false)
        binding.setRewardData(model)
        binding.executePendingBindings()
        return binding
    }

    /**
     * Reads the named private field of LotteryRewardDialogBindingImpl, for views the binding class
     * does not expose.
     */
    private fun view(binding: LotteryRewardDialogBinding, name: String): View =
        LotteryRewardDialogBindingImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.get(binding) as View

    /**
     * Collects the text of every TextView under view, depth first in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheMonthNotesAndRewards() {
        val binding = bind("TODAY", -1, null)
        assertEquals("5月", (view(binding, "monthView") as TextView).text.toString())
        assertEquals("Five stamps this month", binding.notesText.text.toString())
        assertTrue(binding.periodDateText.text.endsWith("まで"))
        assertTrue(texts(view(binding, "rewardsView")).containsAll(listOf("3スタンプ", "獲得日から最終日まで", "+2回")))
        // With no history, the amount text is expected to stay hidden.
        assertEquals(View.GONE, view(binding, "amountText").visibility)
    }

    @Test
    fun aNextDayRewardGotOnTheLastDayAddsNoDraws() {
        // The stamps are got at 10:00 on May 31, the lottery's last day, with the TOMORROW format
        // and step 1.
        val amount = view(bind("TOMORROW", 1, tokyo(5, 31, 10)), "amountText") as TextView
        assertEquals(View.VISIBLE, amount.visibility)
        assertEquals("スタンプ期限が今日までのため、チャレンジ回数の増加はありません。", amount.text.toString())
    }

    @Test
    fun aRewardSpanPastTheLotteryEndIsNoticed() {
        // Step 7, counted from stamps got on May 29, reaches past the May 31 end set in bind.
        val amount = view(bind("TODAY", 7, tokyo(5, 29, 10)), "amountText") as TextView
        assertEquals("リワードの期間がスタンプ期限を超えるため、回数が増えるのはスタンプ期限までになります。", amount.text.toString())
    }
}
