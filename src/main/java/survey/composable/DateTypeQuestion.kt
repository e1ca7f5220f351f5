/*
 * Shows a survey answer field for a date or time question, plus a picker dialog whose kind is
 * chosen by the dateType key. Tapping the field sets a saveable flag that composes one of five
 * dialog variants. Each variant keeps its own picker state while it is open. On OK it reports the
 * new text through actionChangeAnswer as a one-element list for the question's index, while the
 * clear button reports an empty string. The field label and the dialog titles pass stored text
 * through formatDateText, which returns the raw text when it cannot parse it, and the full-date
 * pickers get their headline from DatePickerCustomHeadline.
 */
package survey.composable

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import model.DateType
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DecimalStyle
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * initialValue is the stored answer text, with "" meaning unanswered, and it is read again on
 * every recomposition. Nothing here keeps a copy of the answer, so the label and clear button
 * change only once the caller passes the reported value back in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateTypeQuestion(dateType: String, initialValue: String, index: Int, actionChangeAnswer: (Int, List<String>) -> Unit) {

    // 日付のフォーマット
    val datetimeFormat: SimpleDateFormat? = when (dateType) {
        // Patterns for the stored text of the picker types. YYYYMMDD needs one to turn picker
        // millis into text and back, and YYYYMM and MMDD use it only to read today's values; hhmm
        // and unknown keys get null.
        DateType.YYYYMMDD.key() -> SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN)
        DateType.YYYYMM.key() -> SimpleDateFormat("yyyy-MM", Locale.JAPAN)
        // For this type only the date part goes through this pattern; the time is appended
        // separately as " HH:mm".
        DateType.YYYYMMDDhhmm.key() -> SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN)
        DateType.MMDD.key() -> SimpleDateFormat("MM-dd", Locale.JAPAN)
        else -> null
    }

    // DatePicker reports the selected day as midnight UTC, so formatting in UTC keeps the picked
    // day in any device zone. Parsing in UTC likewise yields the UTC midnight the picker expects
    // as its initial selection.
    datetimeFormat?.timeZone = TimeZone.getTimeZone("UTC")

    //変更時の動作
    val onChange: (String) -> Unit = { newValue ->
        actionChangeAnswer(index, mutableListOf(newValue))
    }

    // ダイアログ開閉
    var dialogVisible by rememberSaveable { mutableStateOf(false) }

    // The whole field is the tap target that opens the dialog.
    Surface(
        onClick = { dialogVisible = true },
        modifier = Modifier
            .defaultMinSize(minHeight = 56.dp)
            .fillMaxWidth(),
        shape = MaterialTheme.shapes.extraLarge,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // hhmm gets a name here even though datetimeFormat has no entry for it. Any unknown
            // key falls back to 日時, and the dialog below shows nothing for it.
            val typeName = when (dateType) {
                DateType.YYYYMMDD.key() -> "日付"
                DateType.YYYYMM.key() -> "年月"
                DateType.YYYYMMDDhhmm.key() -> "日時"
                DateType.MMDD.key() -> "日付"
                DateType.hhmm.key() -> "時刻"
                else -> "日時"
            }
            // Unanswered fields show a prompt such as 日付を選択; answered ones show the
            // locale-formatted text, or the raw text if it does not parse.
            val label = if (initialValue.isEmpty()) {
                typeName + "を選択"
            } else {
                initialValue.formatDateText(LocalContext.current, dateType)
            }
            Text(
                text = label,
                modifier = Modifier
                    .weight(1f)
                    .padding(16.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge,
            )
            // 入力済みのときだけクリアボタンを表示
            if (initialValue.isNotEmpty()) {
                // Sends "" rather than clearing local state. Once the caller updates initialValue,
                // the label returns to the prompt and this button disappears.
                IconButton(onClick = { actionChangeAnswer(index, mutableListOf("")) }) {
                    Icon(Icons.Filled.Clear, contentDescription = null)
                }
            }
        }
    }

    //状態変数がtrueの時だけダイアログを表示させる
    if (dialogVisible) {
        // One colour set is shared by both DatePicker uses below.
        val datePickerColors = DatePickerDefaults.colors(
            headlineContentColor = MaterialTheme.colorScheme.primary
        )
        // The state remembered in each branch exists only while the dialog is composed. Closing
        // the dialog discards unconfirmed edits, and the next opening reads initialValue again.
        when (dateType) {
            DateType.YYYYMMDD.key() -> {
                var initialMillis: Long? = null
                // Unparsable or empty text leaves initialMillis null, so the picker falls back to
                // today.
                if (initialValue != "" && datetimeFormat != null) {
                    try {
                        initialMillis = datetimeFormat.parse(initialValue)?.time
                    } catch (e: Exception) {
                        initialMillis = null
                    }
                }

                // The local wall-clock time is read as if it were UTC, so the picker's UTC-based
                // selection lands on the local calendar day.
                val state = rememberDatePickerState(
                    initialSelectedDateMillis = initialMillis
                        ?: LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()
                )
                // YYYYMMDDダイアログ表示
                SurveyDatePickerDialog(
                    onDismissRequest = { dialogVisible = false },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                if (state.selectedDateMillis != null) {
                                    // The !! holds because of the null check just above, and the
                                    // button is also disabled while nothing is selected.
                                    onChange(datetimeFormat?.format(Date(state.selectedDateMillis!!)) ?: "")
                                }
                                dialogVisible = false
                            },
                            enabled = state.selectedDateMillis != null,
                        ) {
                            Text("OK")
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { dialogVisible = false }) {
                            Text("キャンセル")
                        }
                    },
                ) {
                    DatePicker(
                        state = state,
                        headline = { DatePickerCustomHeadline(state) },
                        colors = datePickerColors,
                    )
                }
            }

            // Year and month are edited as plain ints and only turned into "yyyy-MM" text for the
            // title and on OK.
            DateType.YYYYMM.key() -> {
                var year by rememberSaveable {
                    mutableStateOf(
                        if (initialValue != "") {
                            // The elvis applies to the whole if expression, so an answer whose
                            // first piece is not a number opens at year 1900. When unanswered, the
                            // current year comes from formatting now in UTC.
                            initialValue.split("-").firstOrNull()?.toIntOrNull()
                        } else {
                            datetimeFormat?.format(Date())?.split("-")?.firstOrNull()?.toIntOrNull()
                        } ?: 1900
                    )
                }
                var month by rememberSaveable {
                    mutableStateOf(
                        if (initialValue != "") {
                            // The last "-" piece is the month, and it falls back to 1 when it is
                            // not a number.
                            initialValue.split("-").lastOrNull()?.toIntOrNull()
                        } else {
                            datetimeFormat?.format(Date())?.split("-")?.lastOrNull()?.toIntOrNull()
                        } ?: 1
                    )
                }

                // Zero-padding keeps the stored shape, so year 987 with month 3 becomes "0987-03".
                val yearMonth = String.format("%04d-%02d", year, month)

                SurveyDatePickerDialog(
                    onDismissRequest = { dialogVisible = false },
                    confirmButton = {
                        TextButton(onClick = {
                            onChange(yearMonth)
                            dialogVisible = false
                        }) {
                            Text("OK")
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { dialogVisible = false }) {
                            Text("キャンセル")
                        }
                    },
                    title = {
                        Text(yearMonth.formatDateText(LocalContext.current, dateType))
                    },
                ) { horizontalPadding ->
                    YearMonthPicker(
                        Modifier.padding(horizontal = horizontalPadding),
                        year,
                        month,
                        { year = it },
                        { month = it },
                    )
                }
            }

            // A two-step dialog: a calendar picks the date, and "次へ" switches the same dialog to
            // an hour/minute picker, whose OK stores "yyyy-MM-dd HH:mm".
            DateType.YYYYMMDDhhmm.key() -> {
                val datetimes = initialValue.split(" ")
                val dateStr = datetimes.firstOrNull()
                // If the answer has no space, this is the whole string. Its first ":" piece is
                // then not an int, so the time below falls back to now.
                val timeStr = initialValue.split(" ").lastOrNull()

                var initialMillis: Long? = null
                if (initialValue != "" && dateStr != null && datetimeFormat != null) {
                    try {
                        // Only the date part is parsed, with the UTC date pattern, to seed the
                        // calendar.
                        initialMillis = datetimeFormat.parse(dateStr)?.time
                    } catch (e: Exception) {
                        initialMillis = null
                    }
                }
                val state = rememberDatePickerState(
                    initialSelectedDateMillis = initialMillis
                        ?: LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()
                )

                // Hour and minute each fall back to the current local time on their own, so a
                // partly bad time text can mix stored and current values.
                val initialHour = (if (initialValue != "") {
                    timeStr?.split(":")?.firstOrNull()?.toIntOrNull()
                } else {
                    null
                }) ?: LocalTime.now().hour

                var hour by rememberSaveable { mutableStateOf(initialHour) }
                var minute by rememberSaveable {
                    mutableStateOf(
                        (if (initialValue != "") {
                            timeStr?.split(":")?.lastOrNull()?.toIntOrNull()
                        } else {
                            null
                        }) ?: LocalTime.now().minute
                    )
                }
                // 日付選択の後に時刻選択へ進む
                var showDatePicker by rememberSaveable { mutableStateOf(true) }

                // The leading space lets date + time join as "yyyy-MM-dd HH:mm", the pattern
                // formatDateText expects for this type. For example, hour 9 and minute 5 give "
                // 09:05".
                val time = String.format(" %02d:%02d", hour, minute)

                SurveyDatePickerDialog(
                    onDismissRequest = { dialogVisible = false },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                if (showDatePicker) {
                                    // The first OK only moves on to the time step and stores
                                    // nothing yet.
                                    showDatePicker = false
                                } else {
                                    // The date still comes from the calendar state, which stays
                                    // remembered while the time step is shown.
                                    if (state.selectedDateMillis != null) {
                                        val date = datetimeFormat?.format(Date(state.selectedDateMillis!!)) ?: ""
                                        onChange(date + time)
                                    }
                                    dialogVisible = false
                                    // Returning to the date step means the next opening starts
                                    // with the calendar.
                                    showDatePicker = true
                                }
                            },
                            enabled = !showDatePicker || state.selectedDateMillis != null,
                        ) {
                            // The button is enabled in the time step even with no date selected;
                            // in that case OK closes without storing.
                            Text(if (showDatePicker) "次へ" else "OK")
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = {
                            if (showDatePicker) {
                                // Cancel on the date step closes the dialog, while the same button
                                // on the time step only goes back to the calendar. A tap outside
                                // or the back action always closes the whole dialog through
                                // onDismissRequest.
                                dialogVisible = false
                            } else {
                                showDatePicker = true
                            }
                        }) {
                            Text(if (showDatePicker) "キャンセル" else "戻る")
                        }
                    },
                    title = if (showDatePicker) {
                        // The calendar step shows no title because DatePicker draws its own
                        // headline.
                        null
                    } else {
                        {
                            Text(time.formatDateText(LocalContext.current, DateType.hhmm.key()))
                        }
                    },
                ) { horizontalPadding ->
                    if (showDatePicker) {
                        DatePicker(
                            state = state,
                            headline = { DatePickerCustomHeadline(state) },
                            colors = datePickerColors,
                        )
                    } else {
                        // Hour and minute stay in this branch's state, so going back and forth
                        // between steps keeps them.
                        HourMinutePicker(
                            Modifier.padding(horizontal = horizontalPadding),
                            hour,
                            minute,
                            { hour = it },
                            { minute = it },
                        )
                    }
                }
            }

            // MMDD mirrors the YYYYMM branch, with month as the first "-" piece and day as the
            // last, both falling back to 1.
            DateType.MMDD.key() -> {
                var month by rememberSaveable {
                    mutableStateOf(
                        if (initialValue != "") {
                            initialValue.split("-").firstOrNull()?.toIntOrNull()
                        } else {
                            datetimeFormat?.format(Date())?.split("-")?.firstOrNull()?.toIntOrNull()
                        } ?: 1
                    )
                }
                var day by rememberSaveable {
                    mutableStateOf(
                        if (initialValue != "") {
                            initialValue.split("-").lastOrNull()?.toIntOrNull()
                        } else {
                            datetimeFormat?.format(Date())?.split("-")?.lastOrNull()?.toIntOrNull()
                        } ?: 1
                    )
                }

                // For example, month 4 and day 7 give "04-07", which formatDateText can read for
                // the title.
                val monthDay = String.format("%02d-%02d", month, day)

                SurveyDatePickerDialog(
                    onDismissRequest = { dialogVisible = false },
                    confirmButton = {
                        TextButton(onClick = {
                            onChange(monthDay)
                            dialogVisible = false
                        }) {
                            Text("OK")
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { dialogVisible = false }) {
                            Text("キャンセル")
                        }
                    },
                    title = {
                        Text(monthDay.formatDateText(LocalContext.current, dateType))
                    },
                ) { horizontalPadding ->
                    MonthDayPicker(
                        Modifier.padding(horizontal = horizontalPadding),
                        month,
                        day,
                        {
                            // The day is capped when the new month is shorter. Day 30 or 31 moving
                            // to February becomes 29, and day 31 moving to April, June, September
                            // or November becomes 30.
                            month = it
                            // 月の日数を超える日を丸める
                            if (day >= 30 && month == 2) {
                                day = 29
                            } else if (day >= 31) {
                                // Any other month leaves day 31 as it is. February with day 30 or
                                // more was already handled by the first branch.
                                when (month) {
                                    4, 6, 9, 11 -> day = 30
                                }
                            }
                        },
                        { day = it },
                    )
                }
            }

            // Unlike the other branches, each fallback to the current local hour or minute is
            // written inside both arms of the if.
            DateType.hhmm.key() -> {
                val initialHour = if (initialValue != "") {
                    initialValue.split(":").firstOrNull()?.toIntOrNull() ?: LocalTime.now().hour
                } else {
                    LocalTime.now().hour
                }
                var hour by rememberSaveable { mutableStateOf(initialHour) }
                var minute by rememberSaveable {
                    mutableStateOf(
                        if (initialValue != "") {
                            initialValue.split(":").lastOrNull()?.toIntOrNull() ?: LocalTime.now().minute
                        } else {
                            LocalTime.now().minute
                        }
                    )
                }

                // For example, hour 7 and minute 30 give "07:30", the HH:mm shape formatDateText
                // parses for hhmm.
                val hourMinute = String.format("%02d:%02d", hour, minute)

                SurveyDatePickerDialog(
                    onDismissRequest = { dialogVisible = false },
                    confirmButton = {
                        TextButton(onClick = {
                            onChange(hourMinute)
                            dialogVisible = false
                        }) {
                            Text("OK")
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { dialogVisible = false }) {
                            Text("キャンセル")
                        }
                    },
                    title = {
                        Text(hourMinute.formatDateText(LocalContext.current, dateType))
                    },
                ) { horizontalPadding ->
                    HourMinutePicker(
                        Modifier.padding(horizontal = horizontalPadding),
                        hour,
                        minute,
                        { hour = it },
                        { minute = it },
                    )
                }
            }

            else -> {}
        }
    }
}

/**
 * Turns stored answer text into a locale-aware display string. It picks a parse pattern and
 * DateUtils flags by dateType, parses to millis and lets DateUtils format them. If the type is
 * unknown, parsing throws or parsing gives null, the receiver is returned unchanged.
 */
fun String.formatDateText(ctx: Context, dateType: String): String {

    // 表示する日付の書式フォーマット
    var dateText = this
    // parseText can differ from the receiver, as in the MMDD case, while dateText stays the
    // fallback result.
    var parseText = this

    var sdf: DateFormat? = null
    // flag selects which fields DateUtils shows; it stays 0 when no pattern matches, and then it
    // is never used.
    var flag = 0

    if (dateType == DateType.YYYYMMDD.key()) {
        sdf = SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN)
        flag = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
    } else if (dateType == DateType.YYYYMM.key()) {
        sdf = SimpleDateFormat("yyyy-MM", Locale.JAPAN)
        // FORMAT_NO_MONTH_DAY drops the day, so the parsed first of the month shows as year and
        // month only.
        flag = DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
    } else if (dateType == DateType.YYYYMMDDhhmm.key()) {
        // This pattern matches the date text plus " HH:mm" that the two-step dialog stores.
        sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.JAPAN)
        flag = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME
    } else if (dateType == DateType.MMDD.key()) {
        // 年がないため仮の年を付けて解析する
        parseText = "2020-$this"
        // The yyyy-MM-dd pattern needs a year, so 2020 is prefixed. Since 2020 has a February 29,
        // "02-29" parses as well, and FORMAT_NO_YEAR keeps the year out of the output.
        sdf = SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN)
        flag = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
    } else if (dateType == DateType.hhmm.key()) {
        sdf = SimpleDateFormat("HH:mm", Locale.JAPAN)
        // Only the time is shown; the parsed date part is ignored.
        flag = DateUtils.FORMAT_SHOW_TIME
    }
    // These formats keep the default time zone, and DateUtils formats in the default zone as well,
    // so the parsed fields come back unchanged.
    if (sdf != null) {
        try {
            val timeMillis = sdf.parse(parseText)?.time
            if (timeMillis != null) {
                dateText = DateUtils.formatDateTime(ctx, timeMillis, flag)
            }
        } catch (_: Exception) {
        }
    }

    // Returns either the formatted text or the original receiver.
    return dateText
}

/**
 * Replaces the DatePicker headline with the selected date in the device locale. It shrinks its own
 * font until the single line fits.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DatePickerCustomHeadline(state: DatePickerState) {
    // 日付フォーマット
    val selectedMillis = state.selectedDateMillis
    val dateText = if (selectedMillis != null) {
        try {
            // The locale's best pattern for year, full month name and day, with the locale's
            // digits, adapts the field order to the language.
            val locale = Locale.getDefault()
            val formatter = DateTimeFormatter.ofPattern(
                android.text.format.DateFormat.getBestDateTimePattern(locale, "yMMMMd"),
                locale
            ).withDecimalStyle(DecimalStyle.of(locale))
            // Read in UTC because selectedDateMillis is midnight UTC; reading it in a zone behind
            // UTC would show the previous day.
            Instant.ofEpochMilli(selectedMillis).atZone(ZoneId.of("UTC")).toLocalDate().format(formatter)
        } catch (e: Exception) {
            ""
        }
    } else {
        ""
    }

    val fontSize = MaterialTheme.typography.headlineLarge.fontSize
    // Starts at the theme's headline size and is only ever lowered.
    var textSize by remember { mutableStateOf(fontSize) }
    val currentSize = textSize

    // 日付ラベル表示
    val label = dateText.ifEmpty {
        // With no selection, the prompt follows the picker's current mode, calendar or text input.
        when (state.displayMode) {
            DisplayMode.Picker -> "日付を選択"
            DisplayMode.Input -> "日付を入力"
            else -> ""
        }
    }

    Text(
        text = label,
        modifier = Modifier
            .padding(start = 24.dp, end = 12.dp, bottom = 12.dp)
            .semantics {
                // Polite live region, so screen readers announce the new date when the selection
                // changes.
                liveRegion = LiveRegionMode.Polite
                // An empty label is described as なし rather than as the prompt text.
                contentDescription = if (dateText.isEmpty()) "なし" else dateText
            },
        fontSize = currentSize,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        onTextLayout = {
            // はみ出した場合は文字サイズを縮小する
            if (currentSize == textSize && (it.didOverflowWidth || it.didOverflowHeight)) {
                // Each overflow shrinks the size by 10 percent and recomposes, for example 32sp
                // then 28.8sp then 25.92sp, until the text fits. The currentSize check lets only
                // the layout for the latest size trigger a shrink, so stale layout callbacks
                // cannot shrink twice.
                textSize = textSize * 0.9
            }
        },
    )
}
