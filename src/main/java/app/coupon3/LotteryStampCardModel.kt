/*
 * Builds the display model for a lottery stamp card: the period text, the stamp grid parameters,
 * one reward row per stamp reward, and an optional notice. createModel walks the rewards in
 * ascending order of max stamp count. For each one it builds the stamp count label, a validity
 * period phrase and a +precision play count. It also attaches the acquisition date from the
 * matching history slot. For the reward whose max equals the number of acquired stamps, it
 * compares the acquisition day with the lottery's end day to pick a notice. The display dates come
 * from DateUtils, while the day comparison uses a fixed Asia/Tokyo calendar.
 */
package app.coupon3

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.RelativeSizeSpan
import app.card.MessageDetail
import app.model.Category
import app.model.Lottery
import app.model.TimeSlot
import app.model.ValueRange
import app.view.TimeUtil
import jp.lanlebex.card.ui.lottery.LotteryColors
import jp.lanlebex.card.ui.lottery.RewardsView
import jp.lanlebex.card.ui.lottery.StampView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.math.ceil

class LotteryStampCardModel(
        val month: Int?,
        val periodDateText: String,
        val stampViewParams: StampView.StampParams,
        val rewardsViewParams: ArrayList<RewardsView.RewardItem>,
        val notes: String,
        val stampNotice: String?,
        val rewardNotice: String?,
        val footerText: String?
) {
    companion object Factory {
        /**
         * Formats a timestamp as an abbreviated date without year or time. It is used for the
         * acquisition date shown on a reward row.
         */
        private fun formatDate(context: Context, timestamp: Long): String {
            var formatFlags = (DateUtils.FORMAT_SHOW_DATE
                    or DateUtils.FORMAT_NO_YEAR
                    or DateUtils.FORMAT_ABBREV_ALL)

            return DateUtils.formatDateTime(context, timestamp, formatFlags)
        }

        fun formatDateRange(context: Context, startTimestamp: Long, endTimestamp: Long): String {
            val formatFlags = (DateUtils.FORMAT_SHOW_DATE
                    or DateUtils.FORMAT_NO_YEAR
                    or DateUtils.FORMAT_SHOW_TIME
                    or DateUtils.FORMAT_ABBREV_TIME
                    or DateUtils.FORMAT_ABBREV_ALL)

            // Both ends show date and time joined by a wave dash and followed by まで. The end is
            // first passed through TimeUtil.truncateToDay.
            return DateUtils.formatDateTime(context, startTimestamp, formatFlags) + "〜" +
                    DateUtils.formatDateTime(context, TimeUtil.truncateToDay(endTimestamp), formatFlags) +
                    "まで"
        }

        /**
         * @param lottery 抽選
         * @param lotteryStamp スタンプ定義
         * @param lotteryStampRewardList スタンプリワード定義リスト
         * @param lotteryStampHistoryList スタンプ取得履歴リスト
         * @param messageDetail 抽選開催中にカードのペインに表示されているメッセージ
         */
        fun createModel(
                ctx: Context,
                lottery: Lottery,
                lotteryStamp: Category,
                lotteryStampRewardList: List<ValueRange>,
                lotteryStampHistoryList: List<TimeSlot>,
                messageDetail: MessageDetail?,
                debugOnTheDay: Boolean): LotteryStampCardModel {

            // The category priority serves as the total stamp slot count, and each history entry
            // counts as one acquired stamp.
            val stampCount = lotteryStamp.priority
            val acquisitionStamps = lotteryStampHistoryList.size
            // Reward thresholds are the max values in ascending order; for example, max values 5,
            // 3 and 10 give [3, 5, 10].
            val rewardStamps = lotteryStampRewardList.map { it.max }.sorted().toIntArray()

            val rewardsParams = ArrayList<RewardsView.RewardItem>()

            val maxAcquisitionStep = acquisitionStamps
            var debugNotice: String? = null

            lotteryStampRewardList.sortedBy { it.max }.forEach {

                val number = "${it.max}スタンプ"
                var unit = ""
                // The step value selects the period phrase. Step 1 gives a single-day phrase, and
                // a step above 1 includes the day count (step 3 with TOMORROW reads from the next
                // day for 3 days). Step 0 stays empty, and a negative step means the reward has no
                // deadline. An unknown format gives empty text.
                if (it.step > -1) {
                    // ウェルカム型(リワード自体に期限が有る)
                    if (it.step == 1) {
                        unit = when (it.format) {
                            "TODAY" -> "スタンプ獲得の当日"
                            "TOMORROW" -> "スタンプ獲得の翌日"
                            else -> ""
                        }
                    } else if (it.step > 1) {
                        unit = when (it.format) {
                            "TODAY" -> "獲得日から" + it.step + "日間"
                            "TOMORROW" -> "獲得の翌日から" + it.step + "日間"
                            else -> ""
                        }
                    }
                } else {
                    // リワードに期限がない
                    unit = when (it.format) {
                        "TODAY" -> "獲得日から最終日まで"
                        "TOMORROW" -> "獲得の翌日から最終日まで"
                        else -> ""
                    }
                }

                val precision = "+${it.precision}回"
                // Rewards with step -1 or lower count as bonus rewards, identified by their min
                // value. This list is rebuilt on every iteration.
                val bonusIndexes = lotteryStampRewardList.filter { element -> element.step <= -1 }.map { element -> element.min }
                val text: SpannableString

                // Once an earlier row's index matches a bonus min, the text gets the さらに prefix,
                // and its first 4 characters (three kana plus a space) are shrunk to 60% size. The
                // first row never gets the prefix because rewardsParams is still empty then.
                if (rewardsParams.isNotEmpty() && rewardsParams.any { bonusIndexes.contains(it.index) } ) {
                    text = SpannableString("さらに $precision")

                    val showLabelLength = 4
                    val smallTextRatio = 0.6f
                    text.setSpan(RelativeSizeSpan(smallTextRatio), 0, showLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    text = SpannableString(precision)
                }

                // 該当リワードのスタンプ取得履歴
                val timeSlot = lotteryStampHistoryList.find { slot ->
                    slot.durationMinutes == it.min
                }

                val formattedDate = if (timeSlot != null) formatDate(ctx, timeSlot.timestamp) else null
                rewardsParams.add(RewardsView.RewardItem(it.min, number, unit, text, formattedDate))

                // Only the reward whose max equals the acquired stamp count is checked. For
                // example, with 3 stamps acquired, only the 3-stamp reward can set the notice, and
                // a later reward with the same max overwrites it.
                if (timeSlot != null && it.max == maxAcquisitionStep) {
                    // 獲得日の「日」を取りたいから同じ時間帯表記で日換算

                    val fmt = SimpleDateFormat("yyyy/MM/dd")
                    fmt.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
                    // 実スタンプのタイムスロット開始（取得日）
                    val startDate = fmt.parse(fmt.format(Date(timeSlot.timestamp)))
                    startDate?.let { start ->

                        val endDate = TimeUtil.truncateToDay(lottery.endDate)

                        fmt.parse(fmt.format(Date(endDate)))?.let { end ->
                            // 同日だと0
                            var dayCounter = ceil(((end.time - start.time) / (24f * 60f * 60f * 1000f))).toFloat()

                            if (dayCounter >= 0) {
                                // A TOMORROW reward loses one day. So a TOMORROW reward acquired
                                // on the last day drops to -1 and gets the today-only notice.
                                // Otherwise, a step of 3 with a count of 1 satisfies 1 < 2 and
                                // gets the notice that the period exceeds the stamp deadline.
                                if (it.format == "TOMORROW") {
                                    dayCounter -= 1
                                }
                                if (dayCounter < 0) {
                                    // 当日
                                    debugNotice = "スタンプ期限が今日までのため、チャレンジ回数の増加はありません。"
                                } else if (it.step > 0 && dayCounter < it.step - 1) {
                                    debugNotice = "リワードの期間がスタンプ期限を超えるため、回数が増えるのはスタンプ期限までになります。"
                                }
                            }
                        }
                    }
                }
            }

            // The month comes from LotteryColors.getSameMonth for the lottery range. The message
            // title and visual contents URL fill the stamp and reward notice fields, and
            // debugNotice becomes the footer text.
            return LotteryStampCardModel(
                    LotteryColors.getSameMonth(lottery.startDate, lottery.endDate),
                    formatDateRange(ctx, lottery.startDate, lottery.endDate),

                    StampView.StampParams(stampCount, acquisitionStamps, rewardStamps, debugOnTheDay),
                    rewardsParams,
                    lotteryStamp.description,
                    messageDetail?.messageTitle,
                    messageDetail?.visualContentsUrl,
                    debugNotice
            )
        }
    }
}
