/*
 * Turns a push payload into one lottery reminder notification. It parses the lottery ids and the
 * expected notify date, loads lottery entries for that time, and keeps those named in the payload.
 * It returns without notifying if any daily entry passes the suppression checks. Otherwise it
 * picks a title, name and cached image, colors parts of the body, and posts under a fixed tag and
 * id, so a new reminder replaces one still shown.
 */
package app.notify

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.card.LotteryEntry
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import imageloader.ImageLoader2
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.jiriri.R
import org.json.JSONArray
import org.json.JSONException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object LotteryReminder {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * 抽選キャンペーンの通知を表示する。
     * pushのデータから抽選IDリストを取得し、対象の抽選を通知で案内する。
     */
    fun showLotteryReminder(ctx: Context, pushIntent: Bundle) {
        // 1. lotteryIdList の取得・検証
        val lotteryIdList = pushIntent.getString("lotteryIdList") ?: return
        // 抽選IDリストはJSON配列形式（例: [0,1,2,3]）
        val lotteryIds = try {
            // A malformed array or a non-numeric element throws JSONException, and the method
            // returns without notifying.
            JSONArray(lotteryIdList).let { IntArray(it.length()) { i -> it.getInt(i) } }
        } catch (e: JSONException) {
            return
        }
        // 2. 通知日時の取得・パース
        val expectedDate = pushIntent.getString("expectedNotifyDate")?.let { d ->
            try {
                // Parsed as Tokyo wall-clock time; a missing key also falls back to now through
                // the outer elvis.
                SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN).apply {
                    timeZone = TimeZone.getTimeZone("Asia/Tokyo")
                }.parse(d)
            } catch (e: ParseException) {
                Date() // パース失敗時は現在時刻で代替
            }
        } ?: Date()
        // 3. DBから有効な抽選リストを取得（同じlotteryIdは重複排除）
        val allLotteryList = CardDatabase.getInstance(ctx).lotteryEntryDAO().findByUser(expectedDate.time).orEmpty().filterIsInstance<LotteryEntry>().distinctBy {
            it.lotteryId
        }
        // 4. Payload記載のIDリストに含まれるキャンペーンだけ抽出
        val lotteryList = allLotteryList.filter { it.lotteryId in lotteryIds }

        //少なくとも一つのアクティブな抽選があれば抑制
        val skip = lotteryList.isNotEmpty() && lotteryList.any {
            // Only EVERY_DAY entries can suppress, and for them a negative startDate suppresses at
            // once.
            if(it.useLimitType == "EVERY_DAY") {
                if(it.startDate >= 0) {
                    val format = SimpleDateFormat("yyyy/MM/dd").apply {
                        timeZone = TimeZone.getTimeZone("Asia/Tokyo")
                    }
                    // Formatting and reparsing with a date-only pattern drops the time and gives
                    // midnight of that Tokyo calendar day, so the two dates compare by day.
                    val today = expectedDate.run {
                        format.format(this)
                    }.run {
                        format.parse(this)
                    } ?: return@any false
                    val start = Date(it.startDate).run {
                        format.format(this)
                    }.run {
                        format.parse(this)
                    }
                    // A start day still ahead suppresses, while a past start day or an undrawable
                    // entry does not. On the start day itself, an available count must be positive
                    // and above its used count. Example: lotteryAvailableCount 3 and lotteryCount
                    // 1 give 3 > 1, so no notification.
                    if(start != null) {
                        if(today < start)
                            return@any true
                        if(today > start || !it.drawable)
                            return@any false
                        if(it.lotteryAvailableCount > 0 && it.lotteryAvailableCount > it.lotteryCount)
                            return@any true
                        if(it.rewardLotteryAvailableCount > 0 && it.rewardLotteryAvailableCount > it.rewardLotteryCount)
                            return@any true
                        false
                    } else
                        false
                } else
                    true
            } else
                false
        }

        if(skip)
            return

        // 5. 通知タイトルの決定
        val title = pushIntent.getString("title") ?: "今日も抽選にチャレンジ！"
        // 6. 通知タップ時のインテント（抽選画面）
        val intent = ActivityMain.getStartIntentForLotteries(ctx)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, and FLAG_ONE_SHOT lets it fire once.
        val pendingIntent = PendingIntent.getActivity(
            ctx,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // 7. 通知アイコン画像の取得（キャッシュにあれば利用、なければ抽選名のみ）
        val largeIconNameAndUri: Pair<String?, Bitmap?> = if(lotteryList.isNotEmpty()) {
            // Tries entries that have an image URL in random order and takes the first with a
            // cached bitmap; if none has one, a random entry gives only its title.
            lotteryList.filter { it.messageVisualContentsUrl != null }.shuffled().firstNotNullOfOrNull { lottery ->
                ImageLoader2.getInstance(ctx).getCachedBitmap(lottery.messageVisualContentsUrl)?.let { lottery.messageTitle to it }
            } ?: lotteryList.random().let { it.messageTitle to null }
        } else
            null to null
        // Null when the chosen messageTitle is null or no entry matched; a random phrase then
        // replaces it and the count suffix is dropped.
        val lotteryName = largeIconNameAndUri.first

        // 8. 通知本文の組み立て
        // 例: "9月28日(日) 抽選キャンペーン毎日実施中！ 他2件"
        val date = DateUtils.formatDateTime(
            ctx,
            expectedDate.time,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_ALL
        ) + " "
        val tails = arrayOf(
            "抽選キャンペーン毎日実施中！",
            "おトクな抽選、毎日満載！",
            "毎日豪華景品が当たるチャンス！",
            "おトクなポイントや賞品が当たる！"
        )
        // Counts drawable entries in the deduplicated list before the payload filter. Example:
        // three drawable entries and a chosen name give " 他2件".
        val others = if(allLotteryList.count { it.drawable } > 1 && lotteryName != null) " 他${allLotteryList.count { it.drawable } - 1}件" else ""
        val lotteryMessage = lotteryName ?: tails.random()
        val msg = SpannableString("$date$lotteryMessage$others")
        // 日付と"他nnn件"の部分をさりげなく表示するため副次テキスト色に変更
        val array = ctx.theme.obtainStyledAttributes(intArrayOf(android.R.attr.textColorSecondary))
        val textColorSecondary = array.getColor(0, 0)
        array.recycle()
        msg.setSpan(ForegroundColorSpan(textColorSecondary), 0 , date.length, 0)
        if(others.isNotEmpty())
            // Example: with a 9-character date prefix and a 14-character name, this span runs from
            // 23 to the end of the text.
            msg.setSpan(ForegroundColorSpan(textColorSecondary), date.length + lotteryMessage.length , date.length + lotteryMessage.length + others.length, 0)
        val boldTitle = SpannableString(title)
        boldTitle.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, 0)
        // 9. NotificationBuilderで通知を構築
        // 本文に日時・抽選名・他件数
        val builder = NotificationCompat.Builder(ctx, "lottery_reminder")
            .setSmallIcon(R.drawable.notification_small)
            .setAutoCancel(true)
            .setDefaults(0)
            .setContentIntent(pendingIntent)
            .setWhen(System.currentTimeMillis())
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setColor(ctx.resources.getColor(R.color.zeetle_accent))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentTitle(boldTitle)
            .setContentText(msg)

        // Falls back to the bundled image when nothing was cached, so the large icon and the big
        // picture are always set.
        val bitmap = largeIconNameAndUri.second ?: BitmapFactory.decodeResource(ctx.resources, R.drawable.lottery_reminder_default)
        builder.setLargeIcon(bitmap)

        // 拡張表示では画像を大きく表示
        builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null as Bitmap?))

        // 10. 通知表示（タグ固定）
        val notification = builder.build()
        val tag = "lottery_reminder"
        val id = 0
        NotificationManagerCompat.from(ctx).notify(tag, id, notification)
    }
}
